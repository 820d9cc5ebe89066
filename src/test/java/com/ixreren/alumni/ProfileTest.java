/*
 * Drives the app's own-profile screens through Robolectric against the test backend, checking both
 * what each screen shows and what it writes back. Most tests start from the profile reached
 * through the dashboard's drawer and move from screen to screen with next(). Before reading
 * toasts, snackbars or the backend's stored data, they idle the main looper so that asynchronous
 * requests can finish. Small helpers bundle the recurring steps: opening a picker and choosing a
 * row, posting a form and taking the profile it reopens, choosing from the add-education dialog,
 * and checking field errors. Several tests point a static server URL at an unreachable local port
 * inside try/finally so that a request fails, then restore it so that later tests see the real
 * address.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.backend.BackendServer;
import com.ixreren.fragments.Academic;
import com.ixreren.fragments.EducationinfoCollege;
import com.ixreren.helpers.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** My profile: the drawer's My Profile, its academic edit, work and education rows, pictures. */
public class ProfileTest extends AppTest {

	/** Logs user 101 in and taps My Profile in the dashboard's drawer. */
	private Activity profile() throws Exception {
		return myProfile(dashboard());
	}

	/**
	 * Kept apart from profile() so that a test can reopen the profile from a dashboard it already
	 * has, for example after back or up has returned there.
	 */
	private Activity myProfile(Activity dashboard) throws Exception {
		RecyclerView drawer = dashboard.findViewById(R.id.drawerList);
		drawer.scrollToPosition(12);
		// RecyclerView only binds holders for laid-out positions. Without the scroll and this
		// idle, findViewHolderForAdapterPosition(12) could return null and the click below would
		// throw.
		idle();
		drawer.findViewHolderForAdapterPosition(12).itemView.performClick();
		return next();
	}

	/**
	 * Runs every task queued on the main looper, which Robolectric holds paused. Posted callbacks,
	 * such as finished requests, toasts and layout passes, take effect only after this call.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads a TextView's text as a String. The cast throws ClassCastException if id is not a
	 * TextView, and an id absent from the layout gives a NullPointerException.
	 */
	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * getChildAt counts only the child views currently laid out, so n is a visible row index, not
	 * an adapter position. A row that is not laid out comes back null.
	 */
	private View row(Activity a, int list, int n) {
		return ((ListView) a.findViewById(list)).getChildAt(n);
	}

	/**
	 * Lets a test check what an update actually sent to the backend for user 101, rather than what
	 * the screen displays.
	 */
	private JSONObject academic() throws Exception {
		return AccountTest.user("101").getJSONObject("academic");
	}

	@Test
	public void drawerOpensOwnProfileWithWorkAndEducation() throws Exception {
		Activity p = profile();
		assertTrue(p instanceof UserProfile);
		assertEquals("Asha Menon", text(p, R.id.userName));
		assertEquals("Team Lead at Larkspur Systems", text(p, R.id.company).trim());
		assertEquals("Lives in Chennai, India", text(p, R.id.location).trim());
		assertEquals("Kovai Tech", text(p, R.id.collegeName));
		assertEquals("B.E. - Mechanical", text(p, R.id.degreeYear));
		assertEquals("2010", text(p, R.id.batchYear));
		assertEquals("asha@example.org", text(p, R.id.email));
		assertEquals("-NA-", text(p, R.id.phone));
		// getCount is the adapter's item count. Row 1 is the second work entry, and its years
		// appear joined as from - to.
		assertEquals(2, ((ListView) p.findViewById(R.id.workRecycler)).getCount());
		assertEquals("Bluefin Labs", text(row(p, R.id.workRecycler, 1), R.id.wrk_info_cmpy));
		assertEquals("2012 - 2016", text(row(p, R.id.workRecycler, 1), R.id.wrk_info_frm));
		assertEquals("M.A.", text(row(p, R.id.educationRecycler, 0), R.id.wrk_info_des));
		assertEquals(Utils.profileUrl + "asha.jpg", app.getSharedPreferences("app", 0).getString("profilePic", ""));
	}

	@Test
	public void academicLoadsPicksAndUpdatesTheProfile() throws Exception {
		Activity p = profile();
		p.findViewById(R.id.editGeneral).performClick();
		Activity a = next();
		assertEquals("Kovai Tech", text(a, R.id.college));
		assertEquals("B.E.", text(a, R.id.edit_deg));
		assertEquals("Mechanical", text(a, R.id.course));
		assertEquals("10MEC01", text(a, R.id.rollNo));

		a.findViewById(R.id.college).performClick();
		Activity colleges = next();
		ListView list = colleges.findViewById(R.id.listSearch);
		// performItemClick(null, 1, 1) passes position 1 and id 1 without a row view. The college
		// picker must finish itself after writing its choice into the editor.
		list.performItemClick(null, 1, 1);
		assertTrue(colleges.isFinishing());
		assertEquals("Kovai Arts", text(a, R.id.college));

		// The degree and year pickers are the account area's screens: they are opened, and their
		// pick is written back as they write it (DegreeList gives the degree's token).
		a.findViewById(R.id.edit_deg).performClick();
		assertTrue(next() instanceof DegreeList);
		// Setting both the static EditText and degreestr stands in for a pick: the label is what
		// the screen shows, and the token is what the update later sends.
		Academic.editDeg.setText("B.A.");
		Academic.degreestr = "ba";
		a.findViewById(R.id.edit_grd_yr).performClick();
		// The year picker is recognised only by the checkProfession extra the academic screen
		// attaches to it.
		assertEquals("0023", next().getIntent().getStringExtra("checkProfession"));
		Academic.editGrdYr.setText("2014");

		a.findViewById(R.id.course).performClick();
		Activity courses = next();
		list = courses.findViewById(R.id.listSearch);
		// After the degree change the course list holds three entries, and position 1 is the one
		// asserted below.
		assertEquals(3, list.getCount());
		list.performItemClick(null, 1, 1);
		assertEquals("History", text(a, R.id.course));

		// Post sends the update asynchronously, so the looper is idled before the toast and the
		// reopened profile are checked.
		a.findViewById(R.id.post).performClick();
		idle();
		assertEquals("Academic Information Updated Successfully", ShadowToast.getTextOfLatestToast());
		Activity updated = next();
		assertTrue(updated instanceof UserProfile);
		// The profile joins the degree label and the course with " - ", so the new token's label
		// and the picked course must both have been saved.
		assertEquals("B.A. - History", text(updated, R.id.degreeYear));
		assertEquals("Kovai Arts", text(updated, R.id.collegeName));
		assertEquals("2014", text(updated, R.id.batchYear));
		// and so does Asha's trip on the dashboard
		HomeDashboardActivity hda = org.robolectric.Robolectric.buildActivity(HomeDashboardActivity.class).setup().get();
		((TabLayout) hda.findViewById(R.id.tabs)).getTabAt(2).select();
		// Selecting the third tab loads the trips list, and idling lets it bind before the holder
		// at adapter position 1 is read.
		idle();
		View trip = ((RecyclerView) hda.findViewById(R.id.tripsList)).findViewHolderForAdapterPosition(1).itemView;
		// The trip row joins degree, course and year with spaces, which shows that the dashboard
		// reads the updated record as well.
		assertEquals("B.A. History 2014", text(trip, R.id.degreeYear));
		assertEquals("Kovai Arts", text(trip, R.id.collegeName));
		// the loaded specialisation is sent back with the update
		assertEquals("Thermal", academic().getString("special"));
	}

	/** Update checks its picks in order, and a failed request is not reported as a success. */
	@Test
	public void academicUpdateRulesAndFailure() throws Exception {
		Activity p = profile();
		p.findViewById(R.id.editGeneral).performClick();
		Activity a = next();
		// Clearing the static course field makes the course check refuse the post. The refusal
		// shows as a snackbar, and no activity starts.
		Academic.courseEd.setText("");
		a.findViewById(R.id.post).performClick();
		idle();
		assertEquals("Please select the course", text(a, R.id.snackbar_text));
		assertNull(shadowOf(app).getNextStartedActivity());

		Academic.courseEd.setText("ECE");
		// Nothing listens on local port 1, so the request fails. The finally block restores the
		// URL even if the click throws, keeping later tests on the real server.
		String url = Utils.MasterUrl1;
		Utils.MasterUrl1 = "http://localhost:1/api/";
		try {
			a.findViewById(R.id.post).performClick();
			idle();
		} finally {
			Utils.MasterUrl1 = url;
		}
		// After the failure no profile opens, and the stored course still has its loaded value, so
		// nothing was written.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("Mechanical", academic().getString("course"));
	}

	@Test
	public void rowsDeleteAfterConfirmAndEditWithTheirId() throws Exception {
		Activity p = profile();
		row(p, R.id.workRecycler, 0).findViewById(R.id.wrk_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle();
		assertEquals("Work information Deleted Successfully", ShadowToast.getTextOfLatestToast());
		p = next();
		assertEquals(1, ((ListView) p.findViewById(R.id.workRecycler)).getCount());
		assertEquals("Bluefin Labs", text(row(p, R.id.workRecycler, 0), R.id.wrk_info_cmpy));

		row(p, R.id.educationRecycler, 1).findViewById(R.id.wrk_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		row(p, R.id.educationRecycler, 1).findViewById(R.id.wrk_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle();
		assertEquals("Education information Deleted Successfully", ShadowToast.getTextOfLatestToast());
		p = next();
		assertEquals(1, ((ListView) p.findViewById(R.id.educationRecycler)).getCount());
		assertEquals("M.A.", text(row(p, R.id.educationRecycler, 0), R.id.wrk_info_des));

		row(p, R.id.workRecycler, 0).findViewById(R.id.wrk_edit).performClick();
		Activity edit = next();
		assertTrue(edit instanceof EditListWrk);
		assertEquals("202", edit.getIntent().getStringExtra("id"));
		row(p, R.id.educationRecycler, 0).findViewById(R.id.wrk_edit).performClick();
		edit = next();
		assertTrue(edit instanceof EditListEdu);
		assertEquals("301", edit.getIntent().getStringExtra("id"));
		// The education edit also leaves its id in preferences under workInfoId, where the edit
		// screen can read it.
		assertEquals("301", app.getSharedPreferences("app", 0).getString("workInfoId", ""));
	}

	/** A row view handed back for another item shows that item. */
	@Test
	public void recycledRowShowsItsNewItem() throws Exception {
		Activity p = profile();
		ListView work = p.findViewById(R.id.workRecycler);
		// The view built for item 0 is handed back as convertView for item 1. The assertion fails
		// if the adapter reuses that view without rebinding the company, or the description for
		// education.
		View recycled = work.getAdapter().getView(0, null, work);
		assertEquals("Bluefin Labs", text(work.getAdapter().getView(1, recycled, work), R.id.wrk_info_cmpy));
		ListView edu = p.findViewById(R.id.educationRecycler);
		recycled = edu.getAdapter().getView(0, null, edu);
		assertEquals("Higher Secondary", text(edu.getAdapter().getView(1, recycled, edu), R.id.wrk_info_des));
	}

	/** Another member's work rows (John Mathew, 104): a recycled row shows its new entry, domain and all. */
	@Test
	public void anotherMembersRecycledRowShowsItsNewItem() throws Exception {
		// Appends a work entry with an empty domain after member 104's existing one, so it becomes
		// item 1 of that member's list.
		AccountTest.user("104").getJSONArray("work").put(new JSONObject().put("item_id", "403").put("company", "Kovai Motors")
				.put("domain", "").put("from_year", "2010").put("to_year", "2012").put("location", "Coimbatore")
				.put("postion", "Trainee").put("service", "").put("type", "work"));
		// userId and alumid are set separately; with alumid at 104, ProfilePageNotActive shows
		// that member's work list.
		app.getSharedPreferences("app", 0).edit().putString("userId", "101").putString("alumid", "104").commit();
		Activity p = org.robolectric.Robolectric.buildActivity(ProfilePageNotActive.class).setup().get();
		idle();
		ListView work = p.findViewById(R.id.workRecycler);
		// Item 1 is drawn into the view built for item 0, and then item 0 back into that same
		// view. The domain's visibility must therefore be set both ways: GONE for the empty
		// domain, VISIBLE again for a filled one.
		View row = work.getAdapter().getView(1, work.getAdapter().getView(0, null, work), work);
		assertEquals("Kovai Motors", text(row, R.id.wrk_info_cmpy));
		assertEquals(View.GONE, row.findViewById(R.id.wrk_inf_dom).getVisibility());
		row = work.getAdapter().getView(0, row, work);
		assertEquals("Ashok Leyland", text(row, R.id.wrk_info_cmpy));
		assertEquals(View.VISIBLE, row.findViewById(R.id.wrk_inf_dom).getVisibility());
	}

	/** A member saved without a name: the profiles show an empty name instead of crashing. */
	@Test
	public void emptyNameShowsEmpty() throws Exception {
		HomeDashboardActivity d = dashboard();
		// The names are blanked after the dashboard exists, so the empty value is read only by the
		// three profile screens, each of which must show it as an empty string.
		AccountTest.user("101").put("name", "");
		AccountTest.user("104").put("name", "");
		assertEquals("", text(myProfile(d), R.id.userName));
		app.getSharedPreferences("app", 0).edit().putString("alumid", "104").commit();
		Activity p = org.robolectric.Robolectric.buildActivity(ProfilePageNotActive.class).setup().get();
		idle();
		assertEquals("", text(p, R.id.userName));
		p = org.robolectric.Robolectric.buildActivity(com.ixreren.fragments.UserProfileFragment.class).setup().get();
		idle();
		assertEquals("", text(p, R.id.userName));
	}

	/** UserProfileFragment (no screen opens it) shows the loaded profile. */
	@Test
	public void profileFragmentShowsCompanyAndLocation() throws Exception {
		// dashboard() is called only for the state it leaves behind; its result is unused. The
		// company and location fields hold the bare values, without the prefixes UserProfile adds.
		dashboard();
		com.ixreren.fragments.UserProfileFragment f = org.robolectric.Robolectric
				.buildActivity(com.ixreren.fragments.UserProfileFragment.class).setup().get();
		idle();
		assertEquals("Larkspur Systems", f.company.getText().toString());
		assertEquals("Chennai, India", f.location.getText().toString());
	}

	/** AcademicRecyclerAdapter (no screen hosts it): an update that fails after one that worked shows no success. */
	@Test
	public void academicRowFailedUpdateIsNotASuccess() throws Exception {
		Activity d = dashboard();
		// Builds the adapter directly with one filled row and binds holder 0 into a throwaway
		// FrameLayout parent, since no screen creates it.
		com.ixreren.helpers.EditProfileSetters e = new com.ixreren.helpers.EditProfileSetters();
		e.setA_rollno("10MEC01");
		e.setA_year("2010");
		e.setA_degree("be");
		e.setA_course("Mechanical");
		e.setA_special("Thermal");
		java.util.ArrayList<Object> rows = new java.util.ArrayList<>();
		rows.add(e);
		com.ixreren.adapter.AcademicRecyclerAdapter a = new com.ixreren.adapter.AcademicRecyclerAdapter(d, rows, d.getResources());
		RecyclerView.ViewHolder h = a.onCreateViewHolder(new android.widget.FrameLayout(d), 0);
		a.onBindViewHolder(h, 0);
		h.itemView.findViewById(R.id.edit_update).performClick();
		idle();
		assertEquals("Academic Information Updated Successfully", ShadowToast.getTextOfLatestToast());
		// reset clears the toast record, so any toast the failing second update shows would make
		// shownToastCount nonzero.
		ShadowToast.reset();
		String url = Utils.MasterUrl;
		Utils.MasterUrl = "http://localhost:1/api/";
		try {
			h.itemView.findViewById(R.id.edit_update).performClick();
			idle();
		} finally {
			Utils.MasterUrl = url;
		}
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** An education adapter made with type "other" hides the rows' edit button. */
	@Test
	public void otherEducationRowsHaveNoEdit() throws Exception {
		Activity d = dashboard();
		// The position setter supplies what the row shows as the degree.
		com.ixreren.helpers.WorkInfoSetters w = new com.ixreren.helpers.WorkInfoSetters();
		w.setWf_from("2013");
		w.setWf_to("2015");
		w.setWf_domain("Economics");
		w.setWf_location("Coimbatore");
		w.setWf_position("M.A.");
		w.setWf_company("Kovai Arts");
		java.util.ArrayList<Object> rows = new java.util.ArrayList<>();
		rows.add(w);
		ListView list = new ListView(d);
		View row = new com.ixreren.adapter.EducationNesterListViewAdapter(d, rows, d.getResources(), "other").getView(0, null, list);
		// With type other, the edit button is INVISIBLE, so it keeps its space instead of
		// collapsing as GONE would.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.wrk_edit).getVisibility());
	}

	/** The classmates' next page that fails is asked for again, not skipped. */
	@Test
	public void failedClassmatesPageIsNotSkipped() throws Exception {
		dashboard();
		// With aClassmate at 0, ProfileViews loads a first page of eight entries.
		app.getSharedPreferences("app", 0).edit().putString("aClassmate", "0").commit();
		ProfileViews views = org.robolectric.Robolectric.buildActivity(ProfileViews.class).setup().get();
		idle();
		RecyclerView list = views.findViewById(R.id.alumCat);
		assertEquals(8, list.getAdapter().getItemCount());
		String url = Utils.MasterUrl1;
		Utils.MasterUrl1 = "http://localhost:1/api/";
		try {
			// Loadmore is an inner class, so it is created through the activity instance. The
			// failing call adds nothing, and the successful call that follows must still bring
			// eight more, for 8 + 8 = 16 items.
			views.new Loadmore().execute();
			idle();
		} finally {
			Utils.MasterUrl1 = url;
		}
		views.new Loadmore().execute();
		idle();
		assertEquals(16, list.getAdapter().getItemCount());
	}

	@Test
	public void academicAddEducationOpensEducationinfoCollege() throws Exception {
		Activity p = profile();
		p.findViewById(R.id.editGeneral).performClick();
		// The academic editor's add-education button opens EducationinfoCollege directly, without
		// going through a dialog.
		next().findViewById(R.id.addEducation).performClick();
		assertTrue(next() instanceof EducationinfoCollege);
	}

	/** The next started activity of the app, skipping the permission request; null if that was one. */
	private Activity nextInApp() throws Exception {
		// peekNextStartedActivity leaves the intent queued. Only an implicit intent, one with no
		// component, is removed here; explicit ones are left for next() to take.
		android.content.Intent i = shadowOf(app).peekNextStartedActivity();
		if (i != null && i.getComponent() == null) {
			shadowOf(app).getNextStartedActivity();
			return null;
		}
		return next();
	}

	@Test
	public void headerPictureZoomsBackAndUpLeaveAndOfflineShowsNotice() throws Exception {
		Activity p = profile();
		// The collapsing image opens the zoom screen with the stored picture URL, and its close
		// button finishes it.
		p.findViewById(R.id.collapsingImage).performClick();
		Activity zoom = next();
		assertTrue(zoom instanceof CartZoomingActivity);
		assertEquals(Utils.profileUrl + "asha.jpg", ((CartZoomingActivity) zoom).imgPath);
		zoom.findViewById(R.id.close).performClick();
		assertTrue(zoom.isFinishing());

		// The header itself opens the capture screen instead of the zoom screen.
		p.findViewById(R.id.htab_header).performClick();
		assertTrue(next() instanceof CaptureProcessActivity);

		// Back and the toolbar's up button both finish the profile and start the dashboard again.
		p.onBackPressed();
		assertTrue(p.isFinishing());
		Activity d = next();
		assertTrue(d instanceof HomeDashboardActivity);
		p = myProfile(d);
		Toolbar bar = p.findViewById(R.id.htab_toolbar);
		// The up button has no id here, so every ImageButton child of the toolbar is clicked.
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof ImageButton)
				bar.getChildAt(i).performClick();
		assertTrue(p.isFinishing());
		d = next();
		assertTrue(d instanceof HomeDashboardActivity);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network and both Wi-Fi and mobile DISCONNECTED, the drawer still opens
		// UserProfile, which then starts NoInternetConnection with the findActvity extra set to
		// 44.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		assertTrue(myProfile(d) instanceof UserProfile);
		Activity offline = next();
		assertTrue(offline instanceof NoInternetConnection);
		assertEquals("44", offline.getIntent().getStringExtra("findActvity"));
		// a device without a mobile radio
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(myProfile(d) instanceof UserProfile);
		assertTrue(next() instanceof NoInternetConnection);
	}

	/** Taps Ravi Kumar (verified, 102) in the directory reached from the drawer. */
	private Activity memberProfile() throws Exception {
		// Drawer position 1 opens the directory. Item 1 is scrolled into view and the looper
		// idled, so its holder exists before its inner relativeLayout1 is clicked.
		RecyclerView drawer = dashboard().findViewById(R.id.drawerList);
		drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
		RecyclerView all = next().findViewById(R.id.directoryRecycler);
		all.scrollToPosition(1);
		idle();
		all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeLayout1).performClick();
		return next();
	}

	@Test
	public void verifiedMemberShowsTheirProfileAndMessages() throws Exception {
		Activity p = memberProfile();
		assertTrue(p instanceof ProfilePage);
		assertEquals("Ravi Kumar", text(p, R.id.userName));
		p.findViewById(R.id.message).performClick();
		// The intent is taken from the queue of started activities, so the message screen itself
		// is never built.
		android.content.Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(SampleMessageInnerList.class.getName(), message.getComponent().getClassName());
		assertEquals("102", message.getStringExtra("id"));
	}

	@Test
	public void reportSendsThePickedReasonAndReturns() throws Exception {
		// The report screen opens from the view with id camera. Choosing Spam at position 2 sends
		// the report, shows a toast and finishes the screen. The backend records the reporter, the
		// reported member, the section and the reason, which are joined here into one string to
		// compare.
		memberProfile().findViewById(R.id.camera).performClick();
		Activity r = next();
		ListView reasons = r.findViewById(R.id.list);
		assertEquals("Spam", reasons.getItemAtPosition(2));
		reasons.performItemClick(null, 2, 2);
		idle();
		assertEquals("Reported successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());
		JSONObject report = BackendServer.data.getJSONObject("profile").getJSONArray("reports").getJSONObject(0);
		assertEquals("101 102 profile Spam", report.getString("user_id") + " " + report.getString("report_id") + " "
				+ report.getString("section") + " " + report.getString("reason"));
	}

	private void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	// Work and education entries: added and edited from the profile, and the required fields

	/** Taps field id of form a, then row n of the picker it opens. */
	private void pick(Activity a, int id, int n) throws Exception {
		// The picker is taken with next(), and row n is clicked by position and id. The picker
		// writes back into form a, so a must be the form that opened it.
		a.findViewById(id).performClick();
		((ListView) next().findViewById(R.id.listSearch)).performItemClick(null, n, n);
	}

	/** Saves form a and gives the profile it opens. */
	private Activity save(Activity a, String toast) throws Exception {
		// Asserts the toast and that the form finished before taking the next started activity, so
		// a refused save fails here rather than later.
		a.findViewById(R.id.post).performClick();
		idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		return next();
	}

	/** What a work or education row shows: position, company, years, domain, location. */
	private String entry(View row) {
		// Joins five fields with "|" so that one string comparison checks a whole row.
		// wrk_info_frm already holds both years as from - to.
		return text(row, R.id.wrk_info_des) + "|" + text(row, R.id.wrk_info_cmpy) + "|" + text(row, R.id.wrk_info_frm)
				+ "|" + text(row, R.id.wrk_inf_dom) + "|" + text(row, R.id.wrk_info_loc);
	}

	/** The screen of the "Add Education" dialog's choice n. */
	private Activity addEducation(Activity p, int n) throws Exception {
		p.findViewById(R.id.e_Edit).performClick();
		// Choosing a dialog item may first queue a permission request. nextInApp skips such
		// entries until an activity appears, and the queue is then cleared so that leftover
		// intents cannot reach a later next().
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(n);
		idle();
		Activity shown;
		do
			shown = nextInApp();
		while (shown == null);
		shadowOf(app).clearNextStartedActivities();
		return shown;
	}

	private Activity edit(Activity p, int list, int n) throws Exception {
		// Opens the edit screen of visible row n of the given list.
		row(p, list, n).findViewById(R.id.wrk_edit).performClick();
		return next();
	}

	@Test
	public void personalDetailsSaveAndShowOnTheProfile() throws Exception {
		profile().findViewById(R.id.imageEdit).performClick();
		Activity e = next();
		assertEquals("1990-04-12", text(e, R.id.dob));
		assertEquals("B+", text(e, R.id.blood_group));
		type(e, R.id.maritialStatus, "Single");
		type(e, R.id.key_skill, "Kotlin");
		e.findViewById(R.id.blood_group).performClick();
		Activity groups = next();
		((ListView) groups.findViewById(R.id.listSearch)).performItemClick(null, 2, 2);
		assertEquals("O+", text(e, R.id.blood_group));
		Activity p = save(e, "Your information is updated");
		assertEquals("Single", text(p, R.id.maritialStatus));
		assertEquals("O+", text(p, R.id.blood_group));
		assertEquals("Kotlin", text(p, R.id.key_skill));
		assertEquals("12 Lake Road, Chennai", text(p, R.id.address));
	}

	@Test
	public void contactDetailsSaveAndShowOnTheProfile() throws Exception {
		// The mobile field comes preloaded; the email and phone are replaced, and the profile
		// shows the new values.
		profile().findViewById(R.id.cEdit).performClick();
		Activity e = next();
		assertEquals("9876543210", text(e, R.id.mobile));
		type(e, R.id.email, "asha.m@example.org");
		type(e, R.id.phone, "0422 245678");
		Activity p = save(e, "Your information is updated");
		assertEquals("asha.m@example.org", text(p, R.id.email));
		assertEquals("0422 245678", text(p, R.id.phone));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		// After the change, tapping login on the screen that start() gives still reaches the
		// dashboard. A freshly built Login then rejects the old password with a toast and accepts
		// the new one.
		profile().findViewById(R.id.cPwd).performClick();
		Activity c = next();
		type(c, R.id.currentPassword, "secret1");
		type(c, R.id.newPassword, "newpass1");
		type(c, R.id.confirmPassword, "newpass1");
		c.findViewById(R.id.post).performClick();
		idle();
		assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(c.isFinishing());
		start().findViewById(R.id.login).performClick();
		assertTrue(next() instanceof HomeDashboardActivity);
		Activity l = org.robolectric.Robolectric.buildActivity(Login.class).setup().get();
		login(l, "9876543210", "secret1");
		assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
		login(l, "9876543210", "newpass1");
		assertTrue(next() instanceof HomeDashboardActivity);
	}

	@Test
	public void removedPictureLeavesTheProfileWithout() throws Exception {
		// Remove stores the literal Empty as profilePic. A newly built dashboard then leaves
		// ProfilePicUrl as the bare profileUrl, with no file name appended.
		profile().findViewById(R.id.htab_header).performClick();
		Activity c = next();
		assertEquals(Utils.profileUrl + "asha.jpg", ((CaptureProcessActivity) c).imgPath);
		c.findViewById(R.id.remove).performClick();
		idle();
		assertEquals("Profile picture removed", ShadowToast.getTextOfLatestToast());
		assertTrue(next() instanceof UserProfile);
		assertEquals("Empty", app.getSharedPreferences("app", 0).getString("profilePic", ""));
		// the dashboard's header has no picture either
		org.robolectric.Robolectric.buildActivity(HomeDashboardActivity.class).setup();
		idle();
		assertEquals(Utils.profileUrl, Utils.ProfilePicUrl);
	}

	/** Missing required fields, a wrong current password and unequal new passwords are refused. */
	@Test
	public void editsRefuseMissingFieldsAndWrongPasswords() throws Exception {
		Activity p = profile();
		// Each case opens a form, empties one required field and posts; the field's error is set
		// and nothing starts. The loop leaves e on the password form, which the rest of the test
		// reuses.
		int[][] cases = { { R.id.imageEdit, R.id.dob }, { R.id.cPwd, R.id.currentPassword } };
		Activity e = null;
		for (int[] c : cases) {
			p.findViewById(c[0]).performClick();
			e = next();
			type(e, c[1], "");
			e.findViewById(R.id.post).performClick();
			idle();
			assertEquals("This item should not be empty", ((TextView) e.findViewById(c[1])).getError().toString());
			assertNull(shadowOf(app).getNextStartedActivity());
		}
		type(e, R.id.currentPassword, "secret1");
		type(e, R.id.newPassword, "newpass1");
		type(e, R.id.confirmPassword, "newpass2");
		e.findViewById(R.id.post).performClick();
		// The mismatch is caught without a request, so the toast is read with no idle. A wrong
		// current password needs the server's answer, and afterwards the first stored user still
		// has the original password.
		assertEquals("New passwords do not match", ShadowToast.getTextOfLatestToast());
		type(e, R.id.currentPassword, "wrong");
		type(e, R.id.confirmPassword, "newpass1");
		e.findViewById(R.id.post).performClick();
		idle();
		assertEquals("Current password is wrong", ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
		assertEquals("secret1", BackendServer.data.getJSONArray("users").getJSONObject(0).getString("password"));
	}

	@Test
	public void addWorkShowsOnTheProfile() throws Exception {
		// Picker rows 4 and 5 give 2010 and 2012, and domain row 1 gives Banking. The new entry is
		// appended as work row 2, after the two that already exist.
		Activity p = profile();
		p.findViewById(R.id.w_Edit).performClick();
		Activity w = next();
		type(w, R.id.company, "Orchid Soft");
		type(w, R.id.designation, "Architect");
		type(w, R.id.location, "Pune");
		pick(w, R.id.prf_dom, 1);
		pick(w, R.id.input_from, 4);
		pick(w, R.id.input_to, 5);
		p = save(w, "Work information Saved Successfully");
		assertEquals("Architect|Orchid Soft|2010 - 2012|Banking|Pune", entry(row(p, R.id.workRecycler, 2)));
	}

	@Test
	public void editWorkShowsOnTheProfile() throws Exception {
		// Editing work row 1 preloads its designation and domain. Domain row 0 is Software, and
		// the fields not touched keep their stored values.
		Activity w = edit(profile(), R.id.workRecycler, 1);
		assertEquals("Developer", text(w, R.id.designation));
		assertEquals("Telecom", text(w, R.id.prf_dom));
		type(w, R.id.designation, "Engineering Manager");
		pick(w, R.id.prf_dom, 0);
		Activity p = save(w, "Work information Saved Successfully");
		assertEquals("Engineering Manager|Bluefin Labs|2012 - 2016|Software|Bengaluru", entry(row(p, R.id.workRecycler, 1)));
	}

	@Test
	public void addEducationAtOurCollegeShowsOnTheProfile() throws Exception {
		// Dialog choice 0 fills college, degree and graduation year from pickers; degree row 1 is
		// M.E. and year row 5 is 2012. Choice 1 takes the same fields as typed text instead.
		Activity e = addEducation(profile(), 0);
		pick(e, R.id.college, 0);
		pick(e, R.id.edit_deg, 1);
		pick(e, R.id.edit_grd_yr, 5);
		type(e, R.id.course, "CSE");
		type(e, R.id.location, "Coimbatore");
		type(e, R.id.input_from, "2010");
		Activity p = save(e, "Education information Saved Successfully");
		assertEquals("M.E.|Kovai Tech|2010 - 2012|CSE|Coimbatore", entry(row(p, R.id.educationRecycler, 2)));
	}

	@Test
	public void addEducationAtAnotherCollegeShowsOnTheProfile() throws Exception {
		Activity e = addEducation(profile(), 1);
		type(e, R.id.college, "Delhi School of Economics");
		type(e, R.id.edit_deg, "M.Phil.");
		type(e, R.id.course, "Economics");
		type(e, R.id.location, "Delhi");
		type(e, R.id.input_from, "2015");
		type(e, R.id.edit_grd_yr, "2017");
		Activity p = save(e, "Education information Saved Successfully");
		assertEquals("M.Phil.|Delhi School of Economics|2015 - 2017|Economics|Delhi", entry(row(p, R.id.educationRecycler, 2)));
	}

	@Test
	public void editEducationShowsOnTheProfile() throws Exception {
		// Only the location changes. The other four fields of education row 1 must come back
		// exactly as stored.
		Activity e = edit(profile(), R.id.educationRecycler, 1);
		assertEquals("Kochi", text(e, R.id.location));
		type(e, R.id.location, "Madurai");
		Activity p = save(e, "Education information Saved Successfully");
		assertEquals("Higher Secondary|St. Anne's Higher Secondary School|2006 - 2008|Science|Madurai",
				entry(row(p, R.id.educationRecycler, 1)));
	}

	/** Save on form a marks each of the missing fields and sends nothing. */
	private void refused(Activity a, int... missing) {
		// String.valueOf turns a missing error into "null", so an unmarked field fails the
		// comparison instead of throwing.
		a.findViewById(R.id.post).performClick();
		idle();
		for (int id : missing)
			assertEquals("This item should not be empty", String.valueOf(((EditText) a.findViewById(id)).getError()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void workAndEducationFormsRefuseAMissingRequiredField() throws Exception {
		// An empty work form must mark company, designation and start year. The other-college form
		// must mark college, degree and graduation year, and neither form may start an activity.
		Activity p = profile();
		p.findViewById(R.id.w_Edit).performClick();
		refused(next(), R.id.company, R.id.designation, R.id.input_from);
		refused(addEducation(p, 1), R.id.college, R.id.edit_deg, R.id.edit_grd_yr);
	}
}
