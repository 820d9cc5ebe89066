/*
 * Reuses Educationinfo's education form to edit an existing entry. It sets save to
 * updateeduinfo.php before super.onCreate, and request adds edu_id to Educationinfo's request.
 * loadEducation posts edu_id and user_id to editeduinfo.php and, once the reply arrives, fills the
 * form fields from results.education.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.ixreren.fragments.Educationinfo;
import com.ixreren.fragments.Workinfo;
import com.ixreren.helpers.JSONfunctions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one education entry of the own profile (an education row's edit, extra "id"):
 * Educationinfo's screen, loaded from editeduinfo.php and saved to updateeduinfo.php.
 */
public class EditListEdu extends Educationinfo {
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		save = "updateeduinfo.php";
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("Edit Education");
		id = getIntent().getStringExtra("id");
		new loadEducation().execute();
	}

	@Override
	protected JSONObject request() throws JSONException {
		return super.request().put("edu_id", id);
	}

	class loadEducation extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		JSONObject edu;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(EditListEdu.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.postJSON("editeduinfo.php", new JSONObject().put("edu_id", id)
						.put("user_id", getSharedPreferences("app", MODE_PRIVATE).getString("userId", "")));
				if (json.getString("status").equals("OK"))
					edu = json.getJSONObject("results").getJSONObject("education");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// edu stays null after a failed request or a status other than OK, and the form is
			// then left as Educationinfo set it up.
			if (edu == null)
				return;
			// The reply uses work-style keys: company fills the college, postion the degree and
			// domain the course.
			collegeEd.setText(edu.optString("company"));
			degreeEd.setText(edu.optString("postion"));
			courseEd.setText(edu.optString("domain"));
			locationEd.setText(edu.optString("location"));
			fromEd.setText(edu.optString("from_year"));
			toEd.setText(edu.optString("to_year"));
		}
	}
}
