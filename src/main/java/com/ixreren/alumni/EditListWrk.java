/*
 * Reuses Workinfo's form to edit an existing work entry. It sets domainsedit and save to
 * updateworkinfo.php before super.onCreate, then loads the entry from editworkinfo.php and fills
 * the form. request adds work_id and the domain held in tokenDomain to Workinfo's request.
 * tokenDomain and prfDom are static, so their values are shared with every other class that reads
 * or writes them.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.fragments.Workinfo;
import com.ixreren.helpers.JSONfunctions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one work entry of the own profile (a work row's edit, extra "id"): Workinfo's screen,
 * loaded from editworkinfo.php and saved to updateworkinfo.php.
 */
public class EditListWrk extends Workinfo {

	// job domain, set by JobFunctionalArea
	public static EditText prfDom;
	/**
	 * Static, so the value outlives this activity. It is set from the loaded entry and sent as the
	 * domain when saving.
	 */
	public static String tokenDomain = "";
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		domainsedit = "1";
		save = "updateworkinfo.php";
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("Edit Work");
		// Points at the same domain view that Workinfo set up, so loadWork writes into the field
		// on screen.
		prfDom = Workinfo.prfDom;
		id = getIntent().getStringExtra("id");
		new loadWork().execute();
	}

	@Override
	protected JSONObject request() throws JSONException {
		return super.request().put("domain", tokenDomain).put("work_id", id);
	}

	class loadWork extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		JSONObject work;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(EditListWrk.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.postJSON("editworkinfo.php", new JSONObject().put("work_id", id)
						.put("user_id", getSharedPreferences("app", MODE_PRIVATE).getString("userId", "")));
				if (json.getString("status").equals("OK"))
					work = json.getJSONObject("results").getJSONObject("work");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (work == null)
				return;
			company.setText(work.optString("company"));
			position.setText(work.optString("postion"));
			prfDom.setText(work.optString("domain"));
			// Kept together with the field text, so a save without a new domain pick still sends
			// the loaded domain.
			tokenDomain = work.optString("domain");
			location.setText(work.optString("location"));
			from.setText(work.optString("from_year"));
			to.setText(work.optString("to_year"));
		}
	}
}
