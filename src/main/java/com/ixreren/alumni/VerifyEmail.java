/*
 * Checks a one-time code against the token passed in extra "userId". The button rejects an empty
 * code; otherwise it runs verifyCode with verifyUrl(). The task posts request() and sets ver and
 * msg. onPostExecute calls verified() only when ver is set and the endpoint used was verifyUrl().
 * verifyUrl, request and verified are package-private instance methods, so a subclass can override
 * any of them.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pending email OTP verification; RegisterActivitySci and MainPage open it with extra userId =
 * MyPref token. A right code completes it (verifyotp.php) and clears the pending token.
 */
public class VerifyEmail extends AppCompatActivity {
	EditText code;
	TextView text;
	/**
	 * msg is the text toasted after a check; the task sets it before each attempt and from the
	 * server's answer.
	 */
	String token, msg = "";
	boolean ver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_code);
		token = getIntent().getStringExtra("userId");
		text = (TextView) findViewById(R.id.verifyText);
		text.setText("Enter the verification code we sent you");
		code = (EditText) findViewById(R.id.otpCode);
		findViewById(R.id.verifyButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is trimmed, so a code of only spaces counts as empty.
				if (code.getText().toString().trim().equals("")) {
					code.setError("Please enter the verification code");
				} else {
					new verifyCode().execute(verifyUrl());
				}
			}
		});
	}

	String verifyUrl() {
		return "verifyotp.php";
	}

	JSONObject request() throws JSONException {
		return new JSONObject().put("token", token).put("otp", code.getText().toString().trim());
	}

	/** The code is right: the pending verification is done, the user logs in. */
	void verified() {
		// The pending token and otp_type in "MyPref" are overwritten with the string "null" rather
		// than removed.
		SharedPreferences.Editor prefs1 = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
		prefs1.putString("token", "null");
		prefs1.putString("otp_type", "null");
		prefs1.commit();
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, Login.class));
		finish();
	}

	/** Posts request() to the endpoint given; verified() when it answers OK, else its status is shown. */
	class verifyCode extends AsyncTask<String, String, String> {
		ProgressDialog pd;
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset on every attempt so a retry never reuses the result or message of an earlier
			// one.
			ver = false;
			msg = "Error while verifying";
			pd = new ProgressDialog(VerifyEmail.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			url = params[0];
			try {
				JSONObject json = JSONfunctions.postJSON(url, request());
				if (json.getString("status").equals("OK")) {
					msg = json.getString("message");
					ver = true;
				} else
					msg = json.getString("status");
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
			// A run with any other endpoint only toasts its message, even when the server answers
			// OK.
			if (ver && url.equals(verifyUrl())) {
				verified();
			} else {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
