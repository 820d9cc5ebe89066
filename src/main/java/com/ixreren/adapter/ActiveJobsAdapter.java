/*
 * Binds each job map to an ActiveJobsRecyclerItems row and wires its buttons. Fields come from the
 * map by string key, and each click listener captures the row's map. The shared "app" prefs play
 * two roles: their "userId" decides whether the applications row shows, and they carry the job's
 * share text over to JobView.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.DonarsListActivity;
import com.ixreren.alumni.JobView;
import com.ixreren.alumni.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Jobs of ActiveJobs, one ActiveJobsRecyclerItems row each. "View Job" and Apply open JobView (extras
 * "tit", "jobID"; pref "shareContentJobs"); Share sends the job's text; the applications count (own
 * jobs) opens their applicants.
 */
public class ActiveJobsAdapter extends RecyclerView.Adapter<ActiveJobsRecyclerItems> {
	/**
	 * Used both as the Context for the row Intents and to start them.
	 */
	Activity activity;
	/**
	 * One map per job, read by key; its size is the row count.
	 */
	ArrayList<HashMap<String, String>> data;
	SharedPreferences sharePref;

	public ActiveJobsAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		// Read at bind time for "userId", and written on a view click under "shareContentJobs".
		sharePref = a.getSharedPreferences("app", Activity.MODE_PRIVATE);
	}

	@Override
	public ActiveJobsRecyclerItems onCreateViewHolder(ViewGroup parent, int viewType) {
		return ActiveJobsRecyclerItems.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.active_jobs_row, parent, false));
	}

	@Override
	public void onBindViewHolder(ActiveJobsRecyclerItems holder, int position) {
		final HashMap<String, String> job = data.get(position);
		holder.jobTit.setText(job.get("title"));
		holder.jobCmpany.setText(job.get("company"));
		holder.jobPostAgo.setText(job.get("posted_ago"));
		holder.jobExpi.setText("Expires on " + job.get("expiry"));
		holder.jobDomain.setText(job.get("domain"));
		holder.jobExp.setText(job.get("experience"));
		holder.jobLoc.setText(job.get("location"));
		holder.jobSal.setText(job.get("salary"));
		holder.appcount.setText(job.get("app_count") + " Applications");
		// The map must hold "applied", since equals is called on its value directly; only "1"
		// shows "Applied".
		holder.apply.setText(job.get("applied").equals("1") ? "Applied" : "Apply");
		// The applications row shows only when the job's poster id equals the signed-in user's
		// stored id, so only one's own jobs expose applicants.
		holder.rel.setVisibility(job.get("posted_by").equals(sharePref.getString("userId", "")) ? View.VISIBLE : View.GONE);
		holder.appcount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, DonarsListActivity.class);
				i.putExtra("job_id", job.get("id"));
				activity.startActivity(i);
			}
		});
		View.OnClickListener view = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the share text is stored before JobView
				// starts.
				sharePref.edit().putString("shareContentJobs", job.get("share_content")).commit();
				Intent i = new Intent(activity, JobView.class);
				i.putExtra("tit", job.get("page"));
				i.putExtra("jobID", job.get("id"));
				activity.startActivity(i);
			}
		};
		// View Job and Apply share one listener, so both open the same JobView screen.
		holder.viewJob.setOnClickListener(view);
		holder.apply.setOnClickListener(view);
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.application_heading));
				i.putExtra(Intent.EXTRA_TEXT, job.get("share_content"));
				// The chooser lets the user pick the sharing app each time instead of a saved
				// default.
				activity.startActivity(Intent.createChooser(i, "Share Using"));
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}
}
