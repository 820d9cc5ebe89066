/*
 * Loads the user's classmates into AlumniDirectory's shared list and shows them in a ListView. It
 * also offers two links that open ProfileViews, after first writing which group to show into
 * preferences. getList posts the stored userId through DirectoryCatSetters.load. On success,
 * onPostExecute shows the count and builds the adapter, keeping it in AlumniDirectory's static
 * adapter1 as well as on the list view.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.ixreren.adapter.AluminiClassAdapter;
import com.ixreren.alumni.AlumniDirectory;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.ProfileViews;
import com.ixreren.alumni.R;
import com.ixreren.helpers.DirectoryCatSetters;

import org.json.JSONObject;

/**
 * The "Classmate" tab of AlumniDirectory: the classmates from classdirectory.php, and the way to
 * the active and inactive classmates (ProfileViews).
 */
public class ClassmateFragment extends Fragment {
	/**
	 * The list view. Its adapter's name filter shows it while any name matches and hides it
	 * while none does.
	 */
	public static View gd;
	/**
	 * The count header reads "Classmates : " plus the loaded count.
	 */
	TextView countText;
	SharedPreferences sharePref;
	/**
	 * flag is only ever set to true; it tells onPostExecute whether a count came back.
	 */
	boolean flag = false;

	public ClassmateFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.directory_tab_list, container, false);
		sharePref = getActivity().getSharedPreferences("app", Context.MODE_PRIVATE);
		countText = (TextView) rootView.findViewById(R.id.directoryCount);
		gd = rootView.findViewById(R.id.directoryList);
		// The layout is shared with the Location tab, which leaves these links as the layout has
		// them; only this tab makes them visible.
		rootView.findViewById(R.id.classmateLinks).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.activeClassmates).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so "aClassmate" is already "1" when ProfileViews
				// starts and reads it.
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("aClassmate", "1");
				editor.commit();
				startActivity(new Intent(getActivity(), ProfileViews.class));
			}
		});
		rootView.findViewById(R.id.inactiveClassmates).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The inactive link writes "0" under the same key before opening the same screen.
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("aClassmate", "0");
				editor.commit();
				startActivity(new Intent(getActivity(), ProfileViews.class));
			}
		});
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
				// Rows from "classmates" go into AlumniDirectory's static
				// CustomListViewValuesArr1; a null count means the load failed.
				String cnt = DirectoryCatSetters.load("classdirectory.php", param, "classmates_count", "classmates", AlumniDirectory.CustomListViewValuesArr1);
				if (cnt != null) {
					// The count is kept in AlumniDirectory's static class_cnt so it outlives this
					// fragment.
					AlumniDirectory.class_cnt = cnt;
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
				countText.setText("Classmates : " + AlumniDirectory.class_cnt);
				// The new adapter is stored in AlumniDirectory's static adapter1 as well as set on
				// the list, so code holding that static field reaches the same adapter.
				AlumniDirectory.adapter1 = new AluminiClassAdapter(getActivity(), AlumniDirectory.CustomListViewValuesArr1, getResources(), "class");
				((ListView) gd).setAdapter(AlumniDirectory.adapter1);
			} else {
				Toast.makeText(getActivity(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
