package com.ixreren.fragments;

import android.app.ProgressDialog;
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
	boolean flag = false;

	public CurrentLocation() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.directory_tab_list, container, false);
		sharePref = getActivity().getSharedPreferences("app", 0);
		countText = (TextView) rootView.findViewById(R.id.directoryCount);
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
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(Utils.MasterUrl1 + "locationdirectory.php");
				post.setHeader("Content-type", "application/json");
				post.setEntity(new StringEntity(param.toString()));
				HttpResponse response = client.execute(post);
				JSONObject jsonObject = new JSONObject(EntityUtils.toString(response.getEntity()));
				AlumniDirectory.CustomListViewValuesArr3.clear();
				if (jsonObject.getString("status").equals("OK")) {
					JSONObject masterList = jsonObject.getJSONObject("results");
					AlumniDirectory.yr_cnt = masterList.getString("alumni_count");
					JSONArray jsonArray = masterList.getJSONArray("alumni");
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
						AlumniDirectory.CustomListViewValuesArr3.add(map);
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
				countText.setText("Alumni in your city : " + AlumniDirectory.yr_cnt);
				AlumniDirectory.adapter3 = new AlumniCatAdapter(getActivity(), AlumniDirectory.CustomListViewValuesArr3, getResources(), "location");
				((ListView) gd).setAdapter(AlumniDirectory.adapter3);
			} else {
				Toast.makeText(getActivity(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
