package com.ixreren.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bazaar items adapter. Only its Deleteimage callback is used (MyDonations hands one to
 * MydonarsAdapter), so it has no rows of its own.
 */
public abstract class MyBazaarAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface Deleteimage {
		void delete(String pid, int position);
		void changeStaus(String pid, int position);
	}
}
