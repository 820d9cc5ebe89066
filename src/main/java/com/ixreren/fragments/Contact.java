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
import com.ixreren.alumni.UserProfile;

import org.json.JSONObject;

/**
 * Edits the contact details My Profile shows (mobile, email, phone): loaded from myprofile.php,
 * saved to updatecontact.php, then My Profile again.
 */
public class Contact extends AppCompatActivity {
	EditText mobile, email, phone;
	SharedPreferences sharePref;
	boolean flag = false;
	String msg = "Please check internet connection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_contact);
		((TextView) findViewById(R.id.title)).setText("Contact");
		mobile = (EditText) findViewById(R.id.mobile);
		email = (EditText) findViewById(R.id.email);
		phone = (EditText) findViewById(R.id.phone);
		sharePref = getSharedPreferences("app", 0);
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
				for (EditText s : new EditText[] { mobile, email }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					new updateContact().execute();
				}
			}
		});
		new contactLoad().execute();
	}

	class contactLoad extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		JSONObject profile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Contact.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = Workinfo.post("myprofile.php", new JSONObject().put("user_id", sharePref.getString("userId", "")));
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
			if (profile == null) {
				Toast.makeText(Contact.this, "There is no data available", Toast.LENGTH_SHORT).show();
				return;
			}
			mobile.setText(profile.optString("mobile"));
			email.setText(profile.optString("email"));
			phone.setText(profile.optString("phone"));
		}
	}

	class updateContact extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Contact.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = new JSONObject();
				json.put("user_id", sharePref.getString("userId", ""));
				json.put("mobile", mobile.getText().toString().trim());
				json.put("email", email.getText().toString().trim());
				json.put("phone", phone.getText().toString().trim());
				JSONObject reply = Workinfo.post("updatecontact.php", json);
				flag = reply.getString("status").equals("OK");
				msg = reply.getString("message");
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
			Toast.makeText(Contact.this, msg, Toast.LENGTH_SHORT).show();
			if (flag) {
				startActivity(new Intent(Contact.this, UserProfile.class));
				finish();
			}
		}
	}
}
