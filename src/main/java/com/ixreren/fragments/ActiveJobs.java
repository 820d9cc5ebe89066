/*
 * Loads the user's job list once when the fragment's view is created and shows it in a
 * RecyclerView. getJobs posts the stored userId to loadjobs.php and fills its own private list on
 * the background thread. Only when the whole response parsed does onPostExecute swap that list
 * into jobs, which the adapter reads, on the UI thread.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.ActiveJobsAdapter;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** The active jobs (loadjobs.php) with their applicant counts. */
public class ActiveJobs extends Fragment {

	// set by YearListRegister ("005")
	public static TextView searchText;
	/**
	 * The adapter holds this exact list, so it is only ever cleared and refilled, never
	 * reassigned.
	 */
	ArrayList<HashMap<String, String>> jobs = new ArrayList<HashMap<String, String>>();
	ActiveJobsAdapter adapter;
	TextView empText;
	SharedPreferences sharePref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.active_jobs, container, false);
		searchText = (TextView) view.findViewById(R.id.searchText);
		empText = (TextView) view.findViewById(R.id.empText);
		sharePref = getActivity().getSharedPreferences("app", getActivity().MODE_PRIVATE);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new ActiveJobsAdapter(getActivity(), jobs);
		recyclerView.setAdapter(adapter);
		new getJobs().execute();
		return view;
	}

	class getJobs extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * A per-task buffer keeps background parsing away from the adapter's list until the UI
		 * thread copies it over.
		 */
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("user_id", sharePref.getString("userId", ""));
				JSONObject jsonResponse = JSONfunctions.postJSON("loadjobs.php", postDataParams);
				// A status other than "OK" returns null, so the screen keeps what it showed and no
				// message appears.
				if (!jsonResponse.getString("status").equals("OK"))
					return null;
				JSONArray listArray = jsonResponse.getJSONObject("results").getJSONArray("jobs");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject cur = listArray.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					// Every key is required. If a job lacks any one of them, getString throws, the
					// catch returns null, and none of the jobs from this response are shown.
					for (String k : new String[] { "id", "title", "page", "company", "posted_ago", "expiry", "domain", "experience",
							"location", "salary", "share_content", "app_count", "applied", "posted_by" })
						map.put(k, cur.getString(k));
					list.add(map);
				}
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
			if (result != null) {
				jobs.clear();
				jobs.addAll(list);
				adapter.notifyDataSetChanged();
				// The empty-state text appears only when a successful load returned zero jobs; a
				// failed load leaves it unchanged.
				empText.setVisibility(jobs.size() == 0 ? View.VISIBLE : View.GONE);
			}
		}
	}
}
