/*
 * Fetches a list of people and shows it in a RecyclerView, choosing by whether the job_id extra is
 * present. Without it, the activity loads project donors from projectdonors.php under
 * results.donors; with it, job applicants from jobapplications.php under results.applications.
 * Each entry becomes a DirectoryCatSetters in people. The adapter is set only when the status is
 * OK and every entry parsed. Each request carries user_id and project_id from prefs, plus job_id.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.DonarListAdapter;
import com.ixreren.helpers.DirectoryCatSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The donors of the project of pref "project_id" (projectdonors.php), shown by DonarListAdapter;
 * the title counts pref "donor_count". Also the applicants of a job (extra "job_id",
 * jobapplications.php), shown by ApplicationViewAdapter.
 */
public class DonarsListActivity extends AppCompatActivity {
	SharedPreferences sharePref;
	ArrayList<DirectoryCatSetters> people = new ArrayList<DirectoryCatSetters>();
	RecyclerView recyclerView;
	/**
	 * Null when the extra is absent, and that null chooses the title, the endpoint, the results
	 * key and the adapter.
	 */
	String jobId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_donations);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		jobId = getIntent().getStringExtra("job_id");
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText(jobId == null ? "Donors (" + sharePref.getString("donor_count", "") + ")" : "Applications");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		new getPeople().execute();
	}

	class getPeople extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(DonarsListActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("user_id", sharePref.getString("userId", ""));
				postDataParams.put("project_id", sharePref.getString("project_id", ""));
				// A null jobId puts null, which removes the key, so donor requests carry no
				// job_id.
				postDataParams.put("job_id", jobId);
				JSONObject jsonResponse = JSONfunctions.postJSON((jobId == null ? "projectdonors.php" : "jobapplications.php"), postDataParams);
				if (!jsonResponse.getString("status").equals("OK"))
					return null;
				JSONArray listArray = jsonResponse.getJSONObject("results").getJSONArray(jobId == null ? "donors" : "applications");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject cur = listArray.getJSONObject(i);
					DirectoryCatSetters d = new DirectoryCatSetters();
					d.setAl_cat_id(cur.getString("user_id"));
					d.setAl_name(cur.getString("name"));
					d.setAl_deg(cur.getString("degree"));
					d.setCollegeName(cur.getString("college"));
					d.setAl_loc(cur.getString("location"));
					d.setAl_pos(cur.getString("position"));
					// "Empty" means no picture and is kept as it is; any other value is a file
					// name, prefixed with Utils.profileUrl.
					d.setAl_img(cur.getString("pic").equals("Empty") ? "Empty" : Utils.profileUrl + cur.getString("pic"));
					d.setAl_ver(cur.getString("verified"));
					d.setMobNo(cur.getString("mobile"));
					d.setCountry_code(cur.getString("country_code"));
					d.setCall_option(cur.getString("call_option"));
					d.setAl_app(cur.getString("app"));
					// optString returns an empty string for a missing key, so these two fields are
					// optional. Each getString above throws on a missing key and ends the whole
					// list.
					d.setAnonymous_status(cur.optString("anonymous"));
					d.setApplied_on(cur.optString("applied_on"));
					people.add(d);
				}
				// Returned only after every entry has parsed. onPostExecute sets the adapter only
				// for a non-null result, so a failure leaves the list blank with no message.
				return "OK";
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (result != null)
				recyclerView.setAdapter(jobId == null ? new DonarListAdapter(DonarsListActivity.this, people, getResources(), "")
						: new com.ixreren.adapter.ApplicationViewAdapter(DonarsListActivity.this, people, getResources(), ""));
		}
	}
}
