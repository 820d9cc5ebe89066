/*
 * Fetches the full alumni directory in the background and shows it once the fetch ends. The task
 * fills the shared list and the count, and it sets flag only when the load returns a count.
 * onPostExecute then either sets the count text and an AClassRecyclerAdapter over the list, or
 * shows an error toast.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AClassRecyclerAdapter;
import com.ixreren.helpers.DirectoryCatSetters;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The "All" tab of AlumniDirectory: every alumnus from alldirectory.php, in swipe rows.
 */
public class AllDirectory extends Fragment {
	RecyclerView recyclerView;
	TextView countText;
	SharedPreferences sharePref;
	ArrayList<DirectoryCatSetters> list = new ArrayList<DirectoryCatSetters>();
	/**
	 * Set from the server reply; stays "0" until a load succeeds.
	 */
	String count = "0";
	/**
	 * Set by the background step and read on the UI thread after it.
	 */
	boolean flag = false;

	public AllDirectory() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.directory_tab_recycler, container, false);
		sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		countText = (TextView) rootView.findViewById(R.id.directoryCount);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.directoryRecycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Runs each time the view is created, so returning to the tab fetches again.
		new getList().execute();
		return rootView;
	}

	/**
	 * Keeps a blocking dialog up during the request so the tab cannot be used before the list
	 * arrives.
	 */
	class getList extends AsyncTask<Void, String, String> {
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
				JSONObject param = new JSONObject();
				param.put("user_id", sharePref.getString("userId", ""));
				// Fills list from the "alumni_list" array; a non-null result is the "count" value
				// and marks success.
				String cnt = DirectoryCatSetters.load("alldirectory.php", param, "count", "alumni_list", list);
				if (cnt != null) {
					count = cnt;
					flag = true;
				}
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
			// Any exception leaves flag false and lands in the error toast.
			if (flag) {
				countText.setText("Total Profiles : " + count);
				recyclerView.setAdapter(new AClassRecyclerAdapter(getActivity(), list, getResources(), "cat"));
			} else {
				Toast.makeText(getActivity(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
