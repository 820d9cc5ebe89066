/*
 * Collects one work entry in a form, validates it and posts it, and holds a reusable task that
 * submits any profile form. The domain and year pickers are separate activities, so their results
 * come back through the static fields prfDom, tokenDomain and year rather than through activity
 * results. onCreate resets tokenDomain, and year is set just before each year picker starts.
 * request() turns the fields into JSON, and Save posts it, reports the reply and, on success,
 * closes the form.
 */
package com.ixreren.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.alumni.JobFunctionalArea;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SelectYearWorkInfo;
import com.ixreren.alumni.UserProfile;
import com.ixreren.helpers.JSONfunctions;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a work entry to the own profile (UserProfile's w_Edit): the domain from JobFunctionalArea,
 * the years from SelectYearWorkInfo; saved, the profile is shown again. EditListWrk edits one.
 */
public class Workinfo extends AppCompatActivity {

	// job domain, set by JobFunctionalArea
	public static EditText prfDom;
	public static String tokenDomain = "";
	// the year field SelectYearWorkInfo writes into
	public static EditText year;
	protected EditText company, position, location, from, to;
	/**
	 * Both are protected so a subclass can point the same form at another endpoint and pass a
	 * different domainsedit value to the picker.
	 */
	protected String domainsedit = "0", save = "addworkinfo.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_info);
		((TextView) findViewById(R.id.title)).setText("Work");
		((TextView) findViewById(R.id.post)).setText("Save");
		company = (EditText) findViewById(R.id.company);
		position = (EditText) findViewById(R.id.designation);
		prfDom = (EditText) findViewById(R.id.prf_dom);
		location = (EditText) findViewById(R.id.location);
		from = (EditText) findViewById(R.id.input_from);
		to = (EditText) findViewById(R.id.input_to);
		// tokenDomain is static, so it is cleared on each open to keep a domain picked on an
		// earlier visit out of this entry.
		tokenDomain = "";
		prfDom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Workinfo.this, JobFunctionalArea.class);
				i.putExtra("domainsedit", domainsedit);
				startActivity(i);
			}
		});
		View.OnClickListener pickYear = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both year fields; recording the tapped view tells the picker
				// whether to fill from or to.
				year = (EditText) v;
				Intent i = new Intent(Workinfo.this, SelectYearWorkInfo.class);
				i.putExtra("checkProfession", "0w");
				startActivity(i);
			}
		};
		from.setOnClickListener(pickYear);
		to.setOnClickListener(pickYear);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean reg = true;
				// Only company, position and from are required; location and to may be empty.
				for (EditText s : new EditText[] { company, position, from }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					try {
						// request() is built only after validation passes.
						new Save(Workinfo.this, save, request(), true).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	protected JSONObject request() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("user_id", getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""));
		json.put("company", company.getText().toString().trim());
		json.put("position", position.getText().toString().trim());
		// The domain sent is tokenDomain, not the text shown in prfDom.
		json.put("domain", tokenDomain);
		json.put("location", location.getText().toString().trim());
		// The years are sent untrimmed, unlike the text fields above.
		json.put("from_year", from.getText().toString());
		json.put("to_year", to.getText().toString());
		return json;
	}

	/**
	 * Sends a profile form to page and shows the reply's message; once it is saved the form closes,
	 * on My Profile shown again where reload (Workinfo, Educationinfo, Personal, ChangePassword...).
	 */
	public static class Save extends AsyncTask<Void, String, JSONObject> {
		/**
		 * Serves as context for the dialog and toast, and is the activity finished on success.
		 */
		Activity form;
		String page;
		JSONObject json;
		boolean reload;
		ProgressDialog pd;

		public Save(Activity form, String page, JSONObject json, boolean reload) {
			this.form = form;
			this.page = page;
			this.json = json;
			this.reload = reload;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(form);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			try {
				return JSONfunctions.postJSON(page, json);
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			// A null result tells onPostExecute the request failed.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject reply) {
			super.onPostExecute(reply);
			pd.dismiss();
			// Example: {"status":"OK","message":"Saved"} with reload true shows "Saved", starts
			// UserProfile and finishes the form; any other status only shows its message and
			// leaves the form open for another try.
			Toast.makeText(form, reply == null ? "Please check internet connection" : reply.optString("message"),
					Toast.LENGTH_SHORT).show();
			if (reply != null && reply.optString("status").equals("OK")) {
				if (reload)
					form.startActivity(new Intent(form, UserProfile.class));
				form.finish();
			}
		}
	}
}
