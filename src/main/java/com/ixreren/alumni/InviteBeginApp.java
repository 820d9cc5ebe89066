package com.ixreren.alumni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by UpdateInfo when the profile update is done (email already verified): begins the app
 * at the dashboard, as the login does.
 */
public class InviteBeginApp extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_begin_app);
		findViewById(R.id.begin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the community filter exactly as Login does, so the dashboard opens
				// unfiltered with the "Filter Subscription" title.
				SharedPreferences sharePref = getSharedPreferences("app", MODE_PRIVATE);
				SharedPreferences.Editor prefEditDefault = sharePref.edit();
				prefEditDefault.putString("communityId", "");
				prefEditDefault.putString("topicId", "");
				prefEditDefault.putString("titleCommunity", "Filter Subscription");
				prefEditDefault.commit();
				Intent in = new Intent(InviteBeginApp.this, HomeDashboardActivity.class);
				in.putExtra("user_id", sharePref.getString("userId", ""));
				startActivity(in);
				// Finished so Back from the dashboard does not return here.
				finish();
			}
		});
	}
}
