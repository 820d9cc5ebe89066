/*
 * Checks the mobile and password fields and posts them to login.php in a background task. On an OK
 * status it stores profile fields in the "app" preferences and the id and credentials in "MyPref".
 * Results pass through activity fields: doInBackground writes login_flag, msg and the server
 * values, and onPostExecute reads them to pick the next screen. The location form is checked
 * before email verification, so an account missing both goes to UpdateInformationTabs first.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import org.json.JSONObject;

/**
 * Login with mobile and password (login.php). On success it saves what MainPage's Login button
 * reads next time ("app" userId, MyPref user / pass) and routes like MainPage.loginCheck1.
 */
public class Login extends AppCompatActivity {
	EditText mobile, password;
	Button login;
	SharedPreferences sharePref;
	SharedPreferences.Editor prefs1;
	/**
	 * Captured on click before the task starts, so the worker thread posts the values entered at
	 * that moment.
	 */
	String user = "", pwd = "";
	boolean login_flag = false;
	/**
	 * Filled by doInBackground on success; loc_str and email_str hold the server's location_form
	 * and email_verify statuses.
	 */
	String loc_str = "", msg = "", user_id, email_str = "", email = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		prefs1 = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE).edit();
		mobile = (EditText) findViewById(R.id.loginMobile);
		password = (EditText) findViewById(R.id.loginPassword);
		login = (Button) findViewById(R.id.loginButton);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the mobile number is trimmed; the password is sent exactly as typed.
				user = mobile.getText().toString().trim();
				pwd = password.getText().toString();
				// Checked before any request; a mobile number made only of spaces is empty after
				// trimming and is rejected.
				if (user.equals("") || pwd.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please enter mobile number and password",
							Toast.LENGTH_SHORT).show();
				} else {
					new loginCheck1().execute();
				}
			}
		});
	}

	public class loginCheck1 extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset before each attempt, so an earlier success or message does not carry over.
			login_flag = false;
			msg = "Error while Login";
			pd = new ProgressDialog(Login.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jsonobj = new JSONObject();

				jsonobj.put("mobile", user);

				jsonobj.put("password", pwd);
				JSONObject json_data = JSONfunctions.postJSON("login.php", jsonobj);
				String resultCheck = json_data.getString("status");
				// For any other status, the status string itself becomes the toast message.
				if (resultCheck.equals("OK")) {
					JSONObject result = json_data.getJSONObject("results");
					loc_str = json_data.getString("location_form");
					email_str = json_data.getString("email_verify");
					email = json_data.getString("email");
					// All these keys must be present; a missing one throws before commit, leaving
					// login_flag false, the default error message in place and nothing saved.
					user_id = result.getString("user_id");
					SharedPreferences.Editor prefEditDefault = sharePref.edit();
					prefEditDefault.putString("userId", user_id);
					prefEditDefault.putString("user", user);
					prefEditDefault.putString("pass", pwd);
					prefEditDefault.putString("nameU", json_data.getString("name"));
					prefEditDefault.putString("email1", email);
					prefEditDefault.putString("share_message_main", json_data.getString("share_message"));
					prefEditDefault.putString("approval", json_data.getString("approval"));
					prefEditDefault.putString("city", json_data.getString("city"));
					prefEditDefault.putString("longitude", json_data.getString("longitude"));
					prefEditDefault.putString("latitude", json_data.getString("latitude"));
					prefEditDefault.commit();

					Utils.UserId = user_id;
					login_flag = true;
				} else
					msg = json_data.getString("status");
				Log.i("tag", json_data.toString());

			} catch (Exception e) {
				e.printStackTrace();
				MyApplication.getInstance().trackException(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (login_flag) {
				// prefs1 is an editor opened in onCreate; its values are committed only here,
				// after a successful login.
				prefs1.putString("user_id", user_id);
				prefs1.putString("user", user);
				prefs1.putString("pass", pwd);
				prefs1.commit();
				// Any location_form other than "OK" sends the user to complete the profile,
				// passing the email status along.
				if (!loc_str.equals("OK")) {
					Intent in = new Intent(Login.this, UpdateInformationTabs.class);
					in.putExtra("user_id", user_id);
					in.putExtra("emailVal", email_str);
					in.putExtra("email", email);
					startActivity(in);
				} else if (!email_str.equals("OK")) {
					Intent in = new Intent(Login.this, VerifyEmailAll.class);
					in.putExtra("user_id", user_id);
					in.putExtra("email", email);
					startActivity(in);
				} else {
					// Resets the community and topic filter before the dashboard opens, writing
					// the same values InviteBeginApp writes.
					SharedPreferences.Editor prefEditDefault = sharePref.edit();
					prefEditDefault.putString("communityId", "");
					prefEditDefault.putString("topicId", "");
					prefEditDefault.putString("titleCommunity", "Filter Subscription");
					prefEditDefault.commit();
					Intent in = new Intent(Login.this, HomeDashboardActivity.class);
					in.putExtra("user_id", user_id);
					startActivity(in);
				}
				// Finishes in every success branch, so Back does not return to the login form.
				finish();
			} else {
				Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
