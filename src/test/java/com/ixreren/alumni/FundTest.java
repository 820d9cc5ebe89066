package com.ixreren.alumni;

import static com.ixreren.alumni.EventsTest.row;
import static com.ixreren.alumni.EventsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.backend.BackendServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fundraising (drawer "Fundraising"): projects, donating, donors, my donations. */
public class FundTest extends AppTest {
	private FundraisingActivity fundraising() throws Exception {
		row((RecyclerView) dashboard().findViewById(R.id.drawerList), 15).performClick();
		return (FundraisingActivity) next();
	}

	private FundraisingDetails details(RecyclerView projects, int n) throws Exception {
		row(projects, n).findViewById(R.id.relativeMain).performClick();
		FundraisingDetails details = (FundraisingDetails) next();
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}

	@Test
	public void drawerFundraisingShowsActiveAndExpiredProjectsAndDetails() throws Exception {
		FundraisingActivity fund = fundraising();
		RecyclerView active = fund.findViewById(R.id.projectList);
		assertEquals(2, active.getAdapter().getItemCount());
		assertEquals("25%", text(row(active, 0), R.id.pProgress));
		((TabLayout) fund.findViewById(R.id.tabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView expired = fund.findViewById(R.id.container).findViewById(R.id.recyclerView);
		assertEquals(1, expired.getAdapter().getItemCount());
		FundraisingDetails details = details(expired, 0);
		assertEquals("3", app.getSharedPreferences("app", 0).getString("project_id", ""));
		View screen = details.getWindow().getDecorView();
		assertEquals("200000", text(screen, R.id.collected));
		assertEquals("1", text(screen, R.id.donars));
	}

	/**
	 * An empty amount is refused. A payment's outcome comes from Razorpay's servers, which can't be
	 * had here, so it is given as Razorpay gives it, for a donation donateamount.php registered.
	 */
	@Test
	public void donationIsRecordedOnlyOnPaymentSuccess() throws Exception {
		FundraisingDetails details = details((RecyclerView) fundraising().findViewById(R.id.projectList), 0);
		details.findViewById(R.id.donate).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.addMoney).performClick();
		assertEquals("Please enter your amount", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		JSONArray donations = BackendServer.data.getJSONObject("events").getJSONArray("donations");
		donations.put(new org.json.JSONObject().put("donor_id", "3").put("user_id", "101").put("project_id", "1").put("amount", "1000")
				.put("anonymous", "0").put("paid", "0").put("date", "2026-12-12").put("transaction_id", ""));
		details.donorId = "3";
		details.amountValues = "1000";
		details.onPaymentError(0, "Payment cancelled");
		assertEquals("Payment failed: 0 Payment cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals("0", donations.getJSONObject(2).getString("paid"));
		details.onPaymentSuccess("pay_T1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Payment Successful: pay_T1", ShadowToast.getTextOfLatestToast());
		assertEquals("pay_T1", donations.getJSONObject(2).getString("transaction_id"));
		Activity reloaded = next();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("126000", text(reloaded.getWindow().getDecorView(), R.id.collected));
	}

	@Test
	public void donorsMoreOpensTheDonorsList() throws Exception {
		FundraisingDetails details = details((RecyclerView) fundraising().findViewById(R.id.projectList), 0);
		details.findViewById(R.id.image5).performClick();
		Activity donors = next();
		assertTrue(donors instanceof DonarsListActivity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Donors (1)", text(donors.findViewById(R.id.toolbar), R.id.title));
		assertEquals("Ravi Kumar", text(row((RecyclerView) donors.findViewById(R.id.recyclerView), 0), R.id.alumni_name_dr));
	}

	@Test
	public void myDonationsShowsTheUsersDonationsOrNoData() throws Exception {
		FundraisingActivity fund = fundraising();
		fund.findViewById(R.id.bell).performClick();
		Activity mine = next();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.noData).getVisibility());

		BackendServer.data.getJSONObject("events").getJSONArray("donations").getJSONObject(0).put("user_id", "101");
		fund.findViewById(R.id.bell).performClick();
		mine = next();
		RecyclerView list = mine.findViewById(R.id.recyclerView);
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("Rs. 5000", text(row(list, 0), R.id.amount));
	}
}
