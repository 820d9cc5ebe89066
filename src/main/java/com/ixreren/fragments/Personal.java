/*
 * Loads the user's profile into a form of text fields, checks the required ones and posts them
 * back. The form is driven by parallel arrays: ids[i] names the field view, and keys[i] is the
 * JSON key used both to fill that field from the profile and to send it. The two arrays must
 * therefore keep the same length and order. personalLoad fills the fields after onCreate wires
 * them. The post button builds the request and hands it to Workinfo.Save, which reopens
 * UserProfile on success.
 */
package com.ixreren.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.R;
import com.ixreren.alumni.YearListRegister;
import com.ixreren.helpers.JSONfunctions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the personal details My Profile shows (date of birth, marital status, blood group, key
 * skills, address): loaded from myprofile.php, saved to updatepersonal.php, then My Profile again.
 * Contact is the same form with its own fields.
 */
public class Personal extends AppCompatActivity {

	// set by YearListRegister ("00p")
	public static EditText bloodGroup;
	// the form: its layout, title and endpoint, each field's id and key; the first "required" must be filled
	protected int layout = R.layout.edit_personal, required = 3;
	protected String title = "Personal", save = "updatepersonal.php";
	protected int[] ids = { R.id.dob, R.id.maritialStatus, R.id.blood_group, R.id.key_skill, R.id.address };
	/**
	 * With these arrays, required = 3 makes dob, marital and blood_group mandatory, while
	 * key_skills and address may be left empty.
	 */
	protected String[] keys = { "dob", "marital", "blood_group", "key_skills", "address" };
	/**
	 * Built from ids in onCreate, so fields[i] always pairs with keys[i].
	 */
	EditText[] fields;
	SharedPreferences sharePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		((TextView) findViewById(R.id.title)).setText(title);
		fields = new EditText[ids.length];
		for (int i = 0; i < ids.length; i++)
			fields[i] = (EditText) findViewById(ids[i]);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		// Looked up separately from fields; it is null when a layout has no blood_group view, and
		// then no picker is attached.
		bloodGroup = (EditText) findViewById(R.id.blood_group);
		if (bloodGroup != null)
			bloodGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Personal.this, YearListRegister.class);
					i.putExtra("checkProfession", "00p");
					startActivity(i);
				}
			});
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
				// Every empty required field gets an error, not just the first, and no request is
				// built while any of them is empty.
				for (int i = 0; i < required; i++) {
					if (TextUtils.isEmpty(fields[i].getText().toString().trim())) {
						fields[i].setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					try {
						JSONObject json = new JSONObject().put("user_id", sharePref.getString("userId", ""));
						for (int i = 0; i < keys.length; i++)
							json.put(keys[i], fields[i].getText().toString().trim());
						// With reload true, an OK reply starts UserProfile and finishes this form.
						new Workinfo.Save(Personal.this, save, json, true).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		new personalLoad().execute();
	}

	class personalLoad extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * Stays null unless the reply's status is OK; onPostExecute uses that to detect a failed
		 * load.
		 */
		JSONObject profile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Personal.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.postJSON("myprofile.php", new JSONObject().put("user_id", sharePref.getString("userId", "")));
				if (json.getString("status").equals("OK")) {
					profile = json.getJSONObject("results").getJSONObject("profile");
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
			// Covers both a non-OK reply and an exception during the request.
			if (profile == null) {
				Toast.makeText(Personal.this, "There is no data available", Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < keys.length; i++)
				fields[i].setText(profile.optString(keys[i]));
		}
	}
}
