/*
 * Shows report reasons from the report_reasons string array. Tapping one stores it in reason and
 * starts reportUser. That task posts the reporter, the reported id, the section and the reason as
 * JSON to reportuser.php behind a progress dialog. Whatever the outcome, onPostExecute toasts msg
 * and finishes, so one tap closes the screen.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;

import org.json.JSONObject;

/**
 * Report of a member: the reasons to report; the one picked is sent to reportuser.php with the
 * reporter, the reported id (pref "reportId") and the section (extra "reportsection").
 */
public class UserReportListSections extends AppCompatActivity {
	SharedPreferences sharePref;
	/**
	 * msg starts as the connection notice and is replaced only by the server's "message"; if the
	 * post or parsing fails it keeps this text, which is then toasted.
	 */
	String reason, msg = "Please check internet connection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinner_list);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		final ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_layout, R.id.spinnerTarget,
				getResources().getStringArray(R.array.report_reasons)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// reason is read by the background task, so it has to be set before execute().
				reason = (String) listView.getItemAtPosition(position);
				new reportUser().execute();
			}
		});
	}

	class reportUser extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(UserReportListSections.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("user_id", sharePref.getString("userId", ""));
				json.put("report_id", sharePref.getString("reportId", ""));
				// A missing extra gives null, and JSONObject.put with a null value removes the
				// key, so no section field is sent.
				json.put("section", getIntent().getStringExtra("reportsection"));
				json.put("reason", reason);
				msg = JSONfunctions.postJSON("reportuser.php", json).getString("message");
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
			Toast.makeText(UserReportListSections.this, msg, Toast.LENGTH_SHORT).show();
			// Finishes whether or not the report succeeded.
			finish();
		}
	}
}
