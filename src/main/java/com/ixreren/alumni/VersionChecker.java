/*
 * Shows an update prompt whose wording and buttons depend on the "id" extra, then sends the user
 * to this app's store listing. The update button tries the store app first and falls back to the
 * web listing. The later button only closes the screen, which returns to whatever opened it.
 */
package com.ixreren.alumni;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened over MainPage when the server version differs. Extra id = compulsary_update; "1" means
 * the update is compulsory, so there is no "Later".
 */
public class VersionChecker extends AppCompatActivity {
	Button update, later;
	TextView message;
	String updt;
	Bundle b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_checker_new);
		b = getIntent().getExtras();
		if (b != null)
			updt = b.getString("id");
		message = (TextView) findViewById(R.id.versionMessage);
		update = (Button) findViewById(R.id.updateButton);
		later = (Button) findViewById(R.id.laterButton);
		// Comparing from the literal side avoids a null check. With no extras, updt stays null, so
		// the optional wording is shown and Later stays visible.
		if ("1".equals(updt)) {
			message.setText("A new version of the app is available. Please update to continue.");
			later.setVisibility(View.GONE);
		} else {
			message.setText("A new version of the app is available.");
		}
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String appPackageName = getPackageName();
				try {
					// getPackageName() points at this app's own listing. If no installed app
					// handles the market scheme, ActivityNotFoundException is thrown and the https
					// listing is opened instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
