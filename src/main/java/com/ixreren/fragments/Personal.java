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
import com.ixreren.alumni.YearListRegister;

import org.json.JSONObject;

/**
 * Edits the personal details My Profile shows (date of birth, marital status, blood group, key
 * skills, address): loaded from myprofile.php, saved to updatepersonal.php, then My Profile again.
 */
public class Personal extends AppCompatActivity {

	// set by YearListRegister ("00p")
	public static EditText bloodGroup;
	EditText dob, marital, keySkills, address;
	SharedPreferences sharePref;
	boolean flag = false;
	String msg = "Please check internet connection";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_personal);
		((TextView) findViewById(R.id.title)).setText("Personal");
		dob = (EditText) findViewById(R.id.dob);
		marital = (EditText) findViewById(R.id.maritialStatus);
		bloodGroup = (EditText) findViewById(R.id.blood_group);
		keySkills = (EditText) findViewById(R.id.key_skill);
		address = (EditText) findViewById(R.id.address);
		sharePref = getSharedPreferences("app", 0);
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
				for (EditText s : new EditText[] { dob, marital, bloodGroup }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					new updatePersonal().execute();
				}
			}
		});
		new personalLoad().execute();
	}

	class personalLoad extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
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
				Toast.makeText(Personal.this, "There is no data available", Toast.LENGTH_SHORT).show();
				return;
			}
			dob.setText(profile.optString("dob"));
			marital.setText(profile.optString("marital"));
			bloodGroup.setText(profile.optString("blood_group"));
			keySkills.setText(profile.optString("key_skills"));
			address.setText(profile.optString("address"));
		}
	}

	class updatePersonal extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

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
				JSONObject json = new JSONObject();
				json.put("user_id", sharePref.getString("userId", ""));
				json.put("dob", dob.getText().toString().trim());
				json.put("marital", marital.getText().toString().trim());
				json.put("blood_group", bloodGroup.getText().toString().trim());
				json.put("key_skills", keySkills.getText().toString().trim());
				json.put("address", address.getText().toString().trim());
				JSONObject reply = Workinfo.post("updatepersonal.php", json);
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
			Toast.makeText(Personal.this, msg, Toast.LENGTH_SHORT).show();
			if (flag) {
				startActivity(new Intent(Personal.this, UserProfile.class));
				finish();
			}
		}
	}
}
