/*
 * Fetches the names of users linked to one need, posting the need id and list type from
 * preferences to needusers.php, and shows them in a plain text list. The title depends on the same
 * type: "Viewed by" for activeViews and "Followed by" otherwise. The task fills the adapter's list
 * directly and reports through flag whether the server answered OK.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The followers (pref likeType "activeNeeds") or viewers ("activeViews") of the need in pref likeId.
 */
public class LikedUsers extends AppCompatActivity {
	TextView title, emptyText;
	ListView likedList;
	ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	SharedPreferences sharePref;
	/**
	 * Written only in doInBackground and read in onPostExecute; AsyncTask runs these in order, so
	 * the read sees the write.
	 */
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liked_users);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		title = (TextView) findViewById(R.id.title);
		emptyText = (TextView) findViewById(R.id.emptyText);
		likedList = (ListView) findViewById(R.id.likedList);
		title.setText(sharePref.getString("likeType", "").equals("activeViews") ? "Viewed by" : "Followed by");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		likedList.setAdapter(adapter);
		new getUsers().execute();
	}

	class getUsers extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(LikedUsers.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			flag = false;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("need_id", sharePref.getString("likeId", ""));
				jsonObj.put("type", sharePref.getString("likeType", ""));
				JSONObject jsonObject = JSONfunctions.postJSON("needusers.php", jsonObj);
				if (jsonObject.getString("status").equals("OK")) {
					JSONArray resArray = jsonObject.getJSONArray("results");
					// Cleared only once the status is OK, so a failed request keeps the names
					// already shown.
					names.clear();
					for (int i = 0; i < resArray.length(); i++) {
						names.add(resArray.getJSONObject(i).getString("name"));
					}
					// Set after the whole loop. A row without a name throws, leaves flag false and
					// shows the error toast, though the names added before it stay in the list.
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
				// The empty text shows only for a successful response with zero names.
				emptyText.setVisibility(names.size() == 0 ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(LikedUsers.this, "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
