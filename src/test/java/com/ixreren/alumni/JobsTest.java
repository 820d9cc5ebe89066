/*
 * Drives the Careers screens through Robolectric. Each test opens the job list from the dashboard
 * drawer, then follows a row into the applicants list, a job's page, the apply dialog or the share
 * chooser. It checks views, toasts, started intents and the JSON in BackendServer.data that the
 * app reads and writes. jobs() and view() chain the navigation, so tests call jobs() first and
 * pass its RecyclerView on to view(); row and text lookups come from EventsTest.
 */
package com.ixreren.alumni;

import static com.ixreren.alumni.EventsTest.row;
import static com.ixreren.alumni.EventsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.ApplicationRecyclerItems;
import com.ixreren.adapter.ApplicationViewAdapter;
import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Careers (drawer "Careers"): the jobs, a job's page, applying and sharing. */
public class JobsTest extends AppTest {
	/**
	 * Clicks drawer row 8, which must start JobsMainActivity, then idles the main looper so tasks
	 * posted to the main thread have run before the list is returned and read.
	 */
	private RecyclerView jobs() throws Exception {
		row((RecyclerView) dashboard().findViewById(R.id.drawerList), 8).performClick();
		Activity main = next();
		assertTrue(main instanceof JobsMainActivity);
		shadowOf(Looper.getMainLooper()).idle();
		return main.findViewById(R.id.recyclerView);
	}

	/**
	 * Clicks the view button of row n and casts the next activity to JobView, so a row that opens
	 * any other screen fails with a ClassCastException.
	 */
	private JobView view(RecyclerView jobs, int n) throws Exception {
		row(jobs, n).findViewById(R.id.view_job).performClick();
		return (JobView) next();
	}

	@Test
	public void drawerCareersShowsJobsWithApplicantCounts() throws Exception {
		RecyclerView jobs = jobs();
		// Three jobs are listed: row 1 has one applicant, and row 2 is a job the signed-in user
		// has already applied to.
		assertEquals(3, jobs.getAdapter().getItemCount());
		assertEquals("Data Analyst", text(row(jobs, 1), R.id.job_tit));
		assertEquals("1 Applications", text(row(jobs, 1), R.id.appcount));
		assertEquals("Applied", text(row(jobs, 2), R.id.apply));

		// Tapping the count opens the applicants list, and idling lets it fill before row 0 is
		// read.
		row(jobs, 1).findViewById(R.id.appcount).performClick();
		Activity applicants = next();
		shadowOf(Looper.getMainLooper()).idle();
		View first = row((RecyclerView) applicants.findViewById(R.id.recyclerView), 0);
		assertEquals("Ravi Kumar", text(first, R.id.alumni_name_dr));
		assertEquals("Applied On: 2026-12-01", text(first, R.id.appliedon));

		// Per applicant: message, and More → View Profile.
		first.findViewById(R.id.message).performClick();
		assertTrue(next() instanceof SampleMessageInnerList);
		first.findViewById(R.id.more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.viewProfile).performClick();
		assertTrue(next() instanceof ProfilePage);
	}

	/** Meera's row, her picture shown, bound again for Ravi, who has none: no picture is left. */
	@Test
	public void applicantWithoutPictureInAReusedRowShowsNone() throws Exception {
		// Appends a second application, from user 103, to the array behind row 1's applicants, so
		// the list has two rows whose holder can be rebound.
		BackendServer.data.getJSONObject("events").getJSONObject("applications").getJSONArray("2")
				.put(new JSONObject().put("user_id", "103").put("applied_on", "2026-12-02"));
		row(jobs(), 1).findViewById(R.id.appcount).performClick();
		Activity applicants = next();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = applicants.findViewById(R.id.recyclerView);
		// Takes row 1's holder and plants a drawable in it, so the rebind that follows has to
		// clear it.
		ApplicationRecyclerItems holder = (ApplicationRecyclerItems) list.getChildViewHolder(row(list, 1));
		holder.alumImg.setImageDrawable(new ColorDrawable(0));
		((ApplicationViewAdapter) list.getAdapter()).onBindViewHolder(holder, 0);
		// Rebound to position 0, whose applicant has no picture, the row shows the new name and
		// the planted drawable must be gone.
		assertEquals("Ravi Kumar", text(holder.itemView, R.id.alumni_name_dr));
		assertNull(holder.alumImg.getDrawable());
	}

	/** Offline, on a device with no Bluetooth network, a job opens the offline screen. */
	@Test
	public void jobViewOfflineShowsNoInternet() throws Exception {
		RecyclerView jobs = jobs();
		// The connection is dropped only after the list has loaded, so only the job view runs
		// without it.
		offline();
		view(jobs, 0);
		// The offline screen is checked through the last started intent, together with the extra
		// it carries.
		Intent off = shadowOf(app).getNextStartedActivity();
		assertEquals(NoInternetConnection.class.getName(), off.getComponent().getClassName());
		assertEquals("30", off.getStringExtra("findActvity"));
	}

	@Test
	public void jobViewShowsThePageAndWhetherApplied() throws Exception {
		RecyclerView jobs = jobs();
		JobView job = view(jobs, 0);
		// The page URL is Utils.jobUrl plus the job's slugged title and its id.
		assertEquals(Utils.jobUrl + "android-developer/101", shadowOf((WebView) job.findViewById(R.id.job_web)).getLastLoadedUrl());
		assertEquals("Apply", text(job.findViewById(R.id.toolbar), R.id.bell));

		// Row 2 is already applied to, so the toolbar button reads APPLIED and a tap only shows a
		// toast.
		job = view(jobs, 2);
		assertEquals("APPLIED", text(job.findViewById(R.id.toolbar), R.id.bell));
		job.findViewById(R.id.bell).performClick();
		assertEquals("Already you have applied to this job", ShadowToast.getTextOfLatestToast());

		// A check that cannot be made does not mark the job applied.
		String url = Utils.MasterUrl;
		// The static API base points at a port with nothing listening while job 0 opens, and is
		// restored at once so later requests reach the backend again; the failed check must leave
		// the button at Apply.
		Utils.MasterUrl = "http://localhost:1/api/";
		job = view(jobs, 0);
		Utils.MasterUrl = url;
		assertEquals("Apply", text(job.findViewById(R.id.toolbar), R.id.bell));
	}

	@Test
	public void applyConfirmsThenTheJobShowsApplied() throws Exception {
		RecyclerView jobs = jobs();
		JobView job = view(jobs, 0);
		// Apply opens a confirm dialog whose OK sends the application; idling delivers the
		// response and its toast.
		job.findViewById(R.id.bell).performClick();
		((Button) ShadowDialog.getLatestDialog().findViewById(R.id.ok)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Job applied successfully", ShadowToast.getTextOfLatestToast());
		// On success the job page finishes and JobsMainActivity starts again, and its reloaded
		// list must show the job as applied with one application.
		assertTrue(job.isFinishing());
		Activity main = next();
		assertTrue(main instanceof JobsMainActivity);
		shadowOf(Looper.getMainLooper()).idle();
		jobs = main.findViewById(R.id.recyclerView);
		assertEquals("Applied", text(row(jobs, 0), R.id.apply));
		assertEquals("1 Applications", text(row(jobs, 0), R.id.appcount));
		// The backend now records user 101 as the first applicant under key "1".
		assertEquals("101", BackendServer.data.getJSONObject("events").getJSONObject("applications").getJSONArray("1")
				.getJSONObject(0).getString("user_id"));
		assertEquals("APPLIED", text(view(jobs, 0).findViewById(R.id.toolbar), R.id.bell));
	}

	@Test
	public void shareSendsTheJobText() throws Exception {
		JobView job = view(jobs(), 1);
		// Share starts a chooser whose wrapped ACTION_SEND intent carries title, company and city
		// as one line.
		job.findViewById(R.id.shareIcon).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Data Analyst at Numbers Inc, Bengaluru", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
