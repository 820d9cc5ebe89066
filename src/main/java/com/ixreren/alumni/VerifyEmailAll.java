package com.ixreren.alumni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email verification of a logged-in user; opened with extras user_id and email. A code is mailed
 * (sendemailotp.php) when it opens; the right code (verifyemail.php) leads on to the dashboard.
 */
public class VerifyEmailAll extends VerifyEmail {
	String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user_id = getIntent().getStringExtra("user_id");
		text.setText("Enter the code sent to " + getIntent().getStringExtra("email"));
		// The code is mailed as soon as the screen opens, through the same task the base screen
		// uses with verifyUrl().
		new verifyCode().execute("sendemailotp.php");
	}

	@Override
	String verifyUrl() {
		return "verifyemail.php";
	}

	@Override
	JSONObject request() throws JSONException {
		return new JSONObject().put("user_id", user_id).put("otp", code.getText().toString().trim());
	}

	@Override
	void verified() {
		// Clears the community and topic choice so the dashboard opens unfiltered. commit() writes
		// before the next activity starts.
		SharedPreferences.Editor prefEditDefault = getSharedPreferences("app", MODE_PRIVATE).edit();
		prefEditDefault.putString("communityId", "");
		prefEditDefault.putString("topicId", "");
		prefEditDefault.putString("titleCommunity", "Filter Subscription");
		prefEditDefault.commit();
		Intent in = new Intent(this, HomeDashboardActivity.class);
		in.putExtra("user_id", user_id);
		startActivity(in);
		// Finishing here means Back from the dashboard does not return to verification.
		finish();
	}
}
