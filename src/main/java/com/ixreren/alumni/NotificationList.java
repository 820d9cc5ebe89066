/*
 * Fetches the user's notifications once when the screen opens and shows each one as a message and
 * date row. The request is a JSON post of the user id, and the response's results object holds the
 * notifications array. The list and the no-data text are set only after the task ends, and the
 * dialog blocks input until then.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard's Alerts (bell): the user's notifications from notifications.php, newest first;
 * their number is the bell's badge (profilepic.php's notification_count).
 */
public class NotificationList extends AppCompatActivity {
	ListView notificationList;
	TextView noData;
	SharedPreferences sharePref;
	ArrayList<HashMap<String, String>> arrayListMap = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) toolbar.findViewById(R.id.title)).setText("Notifications");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The toolbar's up arrow just closes this screen.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		notificationList = (ListView) findViewById(R.id.notificationList);
		noData = (TextView) findViewById(R.id.noData);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		new getNotifications().execute();
	}

	class getNotifications extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(NotificationList.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("user_id", sharePref.getString("userId", ""));
				JSONObject json1 = JSONfunctions.postJSON("notifications.php", jo);
				// Cleared only after the post returns, so if the post throws, the list keeps what
				// it had.
				arrayListMap.clear();
				if (json1.getString("status").equals("OK")) {
					// Rows keep the array's order, and only message and date are kept from each
					// entry.
					JSONArray list = json1.getJSONObject("results").getJSONArray("notifications");
					for (int i = 0; i < list.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("message", list.getJSONObject(i).getString("message"));
						map.put("date", list.getJSONObject(i).getString("date"));
						arrayListMap.add(map);
					}
				}
			} catch (Exception e) {
				// Failures are only logged. The screen then shows whatever was collected, or the
				// no-data text if nothing was.
				MyApplication.getInstance().trackException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Shown whenever there are no rows, whether the server returned none, the status
			// wasn't OK or the request failed.
			noData.setVisibility(arrayListMap.size() == 0 ? View.VISIBLE : View.GONE);
			notificationList.setAdapter(new SimpleAdapter(NotificationList.this, arrayListMap, R.layout.notification_row,
					new String[] { "message", "date" }, new int[] { R.id.message, R.id.date }));
		}
	}
}
