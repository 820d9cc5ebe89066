/*
 * Fetches the signed-in user's trips and shows them in a vertical list. onCreateView wires the
 * RecyclerView, reads the stored user id and starts getTrips. getTrips shows a blocking progress
 * dialog, posts the user id, and turns each returned trip into a string map in arrayHashMap on the
 * background thread. onPostExecute then hands that list to a fresh MyTripsAdapter. The list is
 * read only after doInBackground returns, so the two threads never work on it at the same time.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.MyTripsAdapter;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard's Trips tab: the alumni trips from mytrips.php, shown through MyTripsAdapter.
 */
public class MyTripsDrawerFragment extends Fragment {

	RecyclerView tripsList;
	SharedPreferences sharePref;
	/**
	 * Rows handed to the adapter; each map holds the same ten string keys copied from one trip
	 * object.
	 */
	ArrayList<HashMap<String, Object>> arrayHashMap = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mytrips_drawer_fragment, container, false);
		tripsList = (RecyclerView) view.findViewById(R.id.tripsList);
		tripsList.setLayoutManager(new LinearLayoutManager(getActivity()));
		sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		// The task starts on every view creation, so recreating the view reloads the trips.
		new getTrips().execute();
		return view;
	}

	class getTrips extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				JSONObject jo = new JSONObject();
				jo.put("user_id", sharePref.getString("userId", ""));

				JSONObject json1 = JSONfunctions.postJSON("mytrips.php", jo);

				// Cleared before the status check, so a non-OK reply leaves an empty list; if a
				// trip lacks one of the keys, getString throws and the rows added before it are
				// kept.
				arrayHashMap.clear();
				if (json1.getString("status").equals("OK")) {
					JSONArray trips = json1.getJSONObject("results").getJSONArray("trips");
					for (int i = 0; i < trips.length(); i++) {
						JSONObject trip = trips.getJSONObject(i);
						HashMap<String, Object> map = new HashMap<>();
						for (String key : new String[] { "user_id", "name", "pic", "degree", "college", "location",
								"from_full_date", "to_full_date", "from_day_name", "to_day_name" })
							map.put(key, trip.getString(key));
						arrayHashMap.add(map);
					}
				}
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// A new adapter is set even when loading failed, so the dialog always closes and the
			// list shows whatever rows were parsed, possibly none.
			tripsList.setAdapter(new MyTripsAdapter(getActivity(), arrayHashMap));
		}
	}
}
