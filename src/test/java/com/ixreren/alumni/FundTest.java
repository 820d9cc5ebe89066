/*
 * Robolectric tests for the fundraising screens reached from the dashboard drawer: active and
 * expired projects, project details, the donate dialog, payment callbacks, the donors list and its
 * adapter, and the user's own donations. The helpers fundraising and details open a screen and
 * idle the main looper, and row and text are shared from EventsTest. Payment outcomes are
 * delivered by calling the details screen's onPaymentSuccess and onPaymentError directly, after
 * setting the fields the donation step would have set. Tests change BackendServer.data,
 * Utils.MasterUrl1 or ClassmateFragment.gd to reach failure and edge paths. They restore the URL
 * and the view after swapping them.
 */
package com.ixreren.alumni;

import static com.ixreren.alumni.EventsTest.row;
import static com.ixreren.alumni.EventsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.AlumniClassRecyclerHolder;
import com.ixreren.adapter.DonarListAdapter;
import com.ixreren.backend.BackendServer;
import com.ixreren.fragments.ClassmateFragment;
import com.ixreren.helpers.Utils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fundraising (drawer "Fundraising"): projects, donating, donors, my donations. */
public class FundTest extends AppTest {
	private FundraisingActivity fundraising() throws Exception {
		// Drawer row 15 opens fundraising; next() yields that screen, cast to FundraisingActivity.
		row((RecyclerView) dashboard().findViewById(R.id.drawerList), 15).performClick();
		return (FundraisingActivity) next();
	}

	private FundraisingDetails details(RecyclerView projects, int n) throws Exception {
		// A project opens from the row's relativeMain view. Idling after the start lets the
		// details request finish before any value is read.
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
		// Progress is shown as a whole percent, 25% for the first active project.
		assertEquals("25%", text(row(active, 0), R.id.pProgress));
		((TabLayout) fund.findViewById(R.id.tabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView expired = fund.findViewById(R.id.container).findViewById(R.id.recyclerView);
		assertEquals(1, expired.getAdapter().getItemCount());
		FundraisingDetails details = details(expired, 0);
		// Opening details stores the project's id under project_id, here "3" for the only expired
		// project.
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
		// With no amount entered, addMoney only toasts and the dialog stays up.
		dialog.findViewById(R.id.addMoney).performClick();
		assertEquals("Please enter your amount", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		JSONArray donations = BackendServer.data.getJSONObject("events").getJSONArray("donations");
		// An unpaid donation with donor id 3 on project 1 is appended as the third entry, index 2.
		// It stands for what the donation step leaves before payment.
		donations.put(new org.json.JSONObject().put("donor_id", "3").put("user_id", "101").put("project_id", "1").put("amount", "1000")
				.put("anonymous", "0").put("paid", "0").put("date", "2026-12-12").put("transaction_id", ""));
		// donorId and amountValues are set by hand to the values the donate flow would hold when
		// the payment callbacks run.
		details.donorId = "3";
		details.amountValues = "1000";
		// A payment error toasts its code and message and leaves the row's paid flag at "0".
		details.onPaymentError(0, "Payment cancelled");
		assertEquals("Payment failed: 0 Payment cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals("0", donations.getJSONObject(2).getString("paid"));
		// Success writes the payment id into the pending row's transaction_id and reopens the
		// details. There collected reads 126000, which includes the 1000 just paid.
		details.onPaymentSuccess("pay_T1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Payment Successful: pay_T1", ShadowToast.getTextOfLatestToast());
		assertEquals("pay_T1", donations.getJSONObject(2).getString("transaction_id"));
		Activity reloaded = next();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("126000", text(reloaded.getWindow().getDecorView(), R.id.collected));
	}

	/** Recording a completed payment fails (no answer): the screen says so and is not reloaded as if recorded. */
	@Test
	public void failedRecordingIsShown() throws Exception {
		FundraisingDetails details = details((RecyclerView) fundraising().findViewById(R.id.projectList), 0);
		details.acc_flag = true; // as donateamount.php left it
		details.donorId = "1";
		String url = Utils.MasterUrl1;
		// Nothing listens on port 1 of localhost, so the recording request gets no answer. The URL
		// is restored before the asserts so later requests are not affected.
		Utils.MasterUrl1 = "http://localhost:1/api/";
		details.onPaymentSuccess("pay_T2");
		shadowOf(Looper.getMainLooper()).idle();
		Utils.MasterUrl1 = url;
		assertEquals("Error in payment: the donation was not recorded", ShadowToast.getTextOfLatestToast());
		// The screen is not finishing and nothing was started, so a failed recording is not
		// treated like a recorded donation.
		assertFalse(details.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Offline on a device with no Bluetooth network; then a project whose details fail: its donors open nothing. */
	@Test
	public void detailsOfflineOrFailedOpenNoDonors() throws Exception {
		RecyclerView projects = fundraising().findViewById(R.id.projectList);
		offline();
		details(projects, 0);
		Intent off = shadowOf(app).getNextStartedActivity();
		assertEquals(NoInternetConnection.class.getName(), off.getComponent().getClassName());
		// The offline screen receives "23" in the findActvity extra.
		assertEquals("23", off.getStringExtra("findActvity"));

		// Giving the first project an id the backend has no details for makes the details load
		// fail. Tapping image5 then opens no donors list.
		BackendServer.data.getJSONObject("events").getJSONArray("projects").getJSONObject(0).put("id", "9");
		details(projects, 0).findViewById(R.id.image5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).getNextStartedActivity(); // the offline screen again
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Donor rows bound again into a holder that showed another row (as a scrolled list reuses them):
	 * one's own row then Ravi's, who has no picture; then Meera, anonymous. Then a search.
	 */
	@Test
	public void reusedDonorRowsShowOnlyTheirDonor() throws Exception {
		JSONArray donations = BackendServer.data.getJSONObject("events").getJSONArray("donations");
		// Two paid donations on project 1 are added, one by user 101 with anonymous "0" and one by
		// 103 with anonymous "1", so the list holds three donors.
		for (String[] d : new String[][] { { "101", "0" }, { "103", "1" } })
			donations.put(new org.json.JSONObject().put("donor_id", "3").put("user_id", d[0]).put("project_id", "1").put("amount", "1000")
					.put("anonymous", d[1]).put("paid", "1").put("date", "2026-12-12").put("transaction_id", "pay_T" + d[0]));
		details((RecyclerView) fundraising().findViewById(R.id.projectList), 0).findViewById(R.id.image5).performClick();
		Activity donors = next();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = donors.findViewById(R.id.recyclerView);
		DonarListAdapter adapter = (DonarListAdapter) list.getAdapter();
		AlumniClassRecyclerHolder holder = (AlumniClassRecyclerHolder) list.getChildViewHolder(row(list, 1));
		// Position 1 is the current user's own row, so its button reads My Profile instead of
		// Call.
		assertEquals("My Profile", holder.call.getText().toString());
		// The drawable stands for a photo left from an earlier row. Binding position 0, a donor
		// with no picture, must clear it and set the button back to Call.
		holder.alumImg.setImageDrawable(new ColorDrawable(0)); // Asha's picture
		adapter.onBindViewHolder(holder, 0);
		assertEquals("Ravi Kumar", text(holder.itemView, R.id.alumni_name_dr));
		assertEquals("Call", holder.call.getText().toString());
		assertNull(holder.alumImg.getDrawable());
		// Position 2 is the anonymous donation, and clicking its row starts nothing.
		adapter.onBindViewHolder(holder, 2);
		holder.relativeLayout1.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		// filter toggles the static ClassmateFragment.gd view, so a fresh View is put there for
		// the test and the original is restored at the end.
		View gd = ClassmateFragment.gd;
		ClassmateFragment.gd = new View(donors);
		// A query matching no donor makes the view INVISIBLE. The empty query brings back all
		// three donors and makes it VISIBLE.
		adapter.filter("nobody");
		assertEquals(View.INVISIBLE, ClassmateFragment.gd.getVisibility());
		adapter.filter("");
		assertEquals(View.VISIBLE, ClassmateFragment.gd.getVisibility());
		assertEquals(3, adapter.getItemCount());
		ClassmateFragment.gd = gd;
	}

	@Test
	public void donorsMoreOpensTheDonorsList() throws Exception {
		FundraisingDetails details = details((RecyclerView) fundraising().findViewById(R.id.projectList), 0);
		details.findViewById(R.id.image5).performClick();
		Activity donors = next();
		assertTrue(donors instanceof DonarsListActivity);
		shadowOf(Looper.getMainLooper()).idle();
		// The toolbar title gives the donor count in parentheses, one with the unchanged data.
		assertEquals("Donors (1)", text(donors.findViewById(R.id.toolbar), R.id.title));
		assertEquals("Ravi Kumar", text(row((RecyclerView) donors.findViewById(R.id.recyclerView), 0), R.id.alumni_name_dr));
	}

	@Test
	public void myDonationsShowsTheUsersDonationsOrNoData() throws Exception {
		FundraisingActivity fund = fundraising();
		fund.findViewById(R.id.bell).performClick();
		Activity mine = next();
		// The bell opens my donations. With no donation by user 101 the noData view is visible.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.noData).getVisibility());

		// Assigning the first donation to user 101 gives one row, whose amount is shown with the
		// "Rs. " prefix.
		BackendServer.data.getJSONObject("events").getJSONArray("donations").getJSONObject(0).put("user_id", "101");
		fund.findViewById(R.id.bell).performClick();
		mine = next();
		RecyclerView list = mine.findViewById(R.id.recyclerView);
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("Rs. 5000", text(row(list, 0), R.id.amount));
	}
}
