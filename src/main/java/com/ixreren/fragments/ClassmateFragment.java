package com.ixreren.fragments;

import android.app.ProgressDialog;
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
import com.ixreren.helpers.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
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
	TextView countText;
	SharedPreferences sharePref;
	boolean flag = false;

	public ClassmateFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.directory_tab_list, container, false);
		sharePref = getActivity().getSharedPreferences("app", 0);
		countText = (TextView) rootView.findViewById(R.id.directoryCount);
		gd = rootView.findViewById(R.id.directoryList);
		rootView.findViewById(R.id.classmateLinks).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.activeClassmates).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("aClassmate", "1");
				editor.commit();
				startActivity(new Intent(getActivity(), ProfileViews.class));
			}
		});
		rootView.findViewById(R.id.inactiveClassmates).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(Utils.MasterUrl1 + "classdirectory.php");
				post.setHeader("Content-type", "application/json");
				post.setEntity(new StringEntity(param.toString()));
				HttpResponse response = client.execute(post);
				JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
				AlumniDirectory.CustomListViewValuesArr1.clear();
				if (jsonObject.getString("status").equals("OK")) {
					JSONObject masterList = jsonObject.getJSONObject("results");
					AlumniDirectory.class_cnt = masterList.getString("classmates_count");
					JSONArray jsonArray = masterList.getJSONArray("classmates");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject ja = jsonArray.getJSONObject(i);
						DirectoryCatSetters map = new DirectoryCatSetters();
						map.setAl_name(ja.getString("name"));
						map.setAl_deg(ja.getString("education"));
						map.setAl_loc(ja.getString("location"));
						if (ja.getString("pic").length() == 0) {
							map.setAl_img("Empty");
						} else {
							map.setAl_img(Utils.profileUrl + ja.getString("pic"));
						}
						map.setAl_app(ja.getString("app_status"));
						map.setAl_cat_id(ja.getString("p_id"));
						map.setAl_pos(ja.getString("work"));
						map.setAl_ver(ja.getString("u_status"));
						map.setMobNo(ja.getString("mobile"));
						map.setCountry_code(ja.getString("country_code"));
						AlumniDirectory.CustomListViewValuesArr1.add(map);
					}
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
				AlumniDirectory.adapter1 = new AluminiClassAdapter(getActivity(), AlumniDirectory.CustomListViewValuesArr1, getResources(), "class");
				((ListView) gd).setAdapter(AlumniDirectory.adapter1);
			} else {
				Toast.makeText(getActivity(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
