/*
 * Loads the alumni of the user's city once per view creation and shows them in a ListView. getList
 * posts the stored userId through DirectoryCatSetters.load, which fills AlumniDirectory's static
 * CustomListViewValuesArr3. When a count comes back, onPostExecute shows it and builds an adapter
 * in "location" mode, keeping it in AlumniDirectory's static adapter3.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixreren.adapter.AlumniCatAdapter;
import com.ixreren.alumni.AlumniDirectory;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.helpers.DirectoryCatSetters;

import org.json.JSONObject;

/**
 * The "Location" tab of AlumniDirectory: the alumni of the user's city from locationdirectory.php.
 */
public class CurrentLocation extends Fragment {
	/**
	 * The list view. Its adapter's name filter shows it while any name matches and hides it
	 * while none does.
	 */
	public static View gd;
	TextView countText;
	SharedPreferences sharePref;
	/**
	 * flag is only ever set to true; it tells onPostExecute whether a count came back.
	 */
	boolean flag = false;

	public CurrentLocation() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.directory_tab_list, container, false);
		sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		countText = (TextView) rootView.findViewById(R.id.directoryCount);
		// gd is static, so it always refers to the list of the most recently created view of this
		// tab.
		gd = rootView.findViewById(R.id.directoryList);
		new getList().execute();
		return rootView;
	}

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
				// The response keys here are "alumni_count" and "alumni"; a null count marks a
				// failed load.
				String cnt = DirectoryCatSetters.load("locationdirectory.php", param, "alumni_count", "alumni", AlumniDirectory.CustomListViewValuesArr3);
				if (cnt != null) {
					// The city count is kept in AlumniDirectory's static yr_cnt.
					AlumniDirectory.yr_cnt = cnt;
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
			if (flag) {
				countText.setText("Alumni in your city : " + AlumniDirectory.yr_cnt);
				// The adapter is also stored in AlumniDirectory's static adapter3, so the same
				// adapter is reachable from there.
				AlumniDirectory.adapter3 = new AlumniCatAdapter(getActivity(), AlumniDirectory.CustomListViewValuesArr3, getResources(), "location");
				((ListView) gd).setAdapter(AlumniDirectory.adapter3);
			} else {
				Toast.makeText(getActivity(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
