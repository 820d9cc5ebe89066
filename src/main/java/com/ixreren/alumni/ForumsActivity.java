/*
 * Lists the forums from forums.php in a RecyclerView and lets the user join or leave one. Each
 * forum is kept as a map of all its JSON fields, and the adapter reads what it needs from the map.
 * A tap in the adapter calls clickforums with the row and a status, which posts to joinforum.php
 * and, on "OK", reloads the whole list. Both tasks take the user id from the "app" preferences.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.ForumsListAdapter;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The forums (communities), listed by ForumsListAdapter; JOIN and exit go to joinforum.php and the
 * list is loaded again.
 */
public class ForumsActivity extends AppCompatActivity implements ForumsListAdapter.ClickForums {
	RecyclerView forumsList;
	/**
	 * Filled by getForums and handed to the adapter by reference.
	 */
	ArrayList<HashMap<String, String>> arrayListHashmap = new ArrayList<HashMap<String, String>>();
	ForumsListAdapter adapter;
	SharedPreferences sharePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forums);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		forumsList = (RecyclerView) findViewById(R.id.forumsList);
		forumsList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ForumsListAdapter(this, arrayListHashmap, this);
		forumsList.setAdapter(adapter);
		MyApplication.getInstance().trackScreenView("Forums Screen - Android");
		new getForums().execute();
	}

	@Override
	public void clickforums(int position, String status) {
		// The forum id comes from the row's "forum_id" field; the status is passed through as the
		// adapter gave it.
		new joinForum(arrayListHashmap.get(position).get("forum_id"), status).execute();
	}

	class getForums extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * True only when the status is "OK" and every row has been copied.
		 */
		boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ForumsActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jsonObject = JSONfunctions.postJSON("forums.php", new JSONObject().put("user_id", sharePref.getString("userId", "")));
				if (jsonObject.getString("status").equals("OK")) {
					JSONArray resArray = jsonObject.getJSONArray("results");
					// The list is cleared only after an "OK" status, so a failed request keeps the
					// old rows; a parse error part way leaves a partial list.
					arrayListHashmap.clear();
					for (int i = 0; i < resArray.length(); i++) {
						JSONObject jsObj = resArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// Every key of the row is copied, with its value as text, so new server
						// fields reach the adapter without code changes here.
						for (Iterator<String> keys = jsObj.keys(); keys.hasNext();) {
							String key = keys.next();
							map.put(key, jsObj.getString(key));
						}
						arrayListHashmap.add(map);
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
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ForumsActivity.this, "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class joinForum extends AsyncTask<Void, String, String> {
		/**
		 * message starts empty, so a failed request compares unequal to "OK" and shows the toast.
		 */
		String forumId, status, message = "";

		joinForum(String forumId, String status) {
			this.forumId = forumId;
			this.status = status;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("user_id", sharePref.getString("userId", ""));
				jsonObj.put("forum_id", forumId);
				jsonObj.put("status", status);
				// The response's status is the only thing read.
				message = JSONfunctions.postJSON("joinforum.php", jsonObj).getString("status");
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On success the full list is loaded again, refreshing the changed forum's row.
			if (message.equals("OK")) {
				new getForums().execute();
			} else {
				Toast.makeText(ForumsActivity.this, "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
