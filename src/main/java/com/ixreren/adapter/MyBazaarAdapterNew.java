package com.ixreren.adapter;

/**
 * Bazaar items adapter. Only its Deleteimage callback is used (MyDonations hands one to
 * MydonarsAdapter), so it has no rows of its own.
 */
public class MyBazaarAdapterNew {

	public interface Deleteimage {
		void delete(String pid, int position);
		void changeStaus(String pid, int position);
	}
}
