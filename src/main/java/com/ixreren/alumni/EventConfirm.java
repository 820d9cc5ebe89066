/*
 * Shows the confirmation of an event registration, with the event's name, date and location taken
 * from the launching intent's extras; its share icon opens a system chooser that sends the "share"
 * extra as plain text, with the app heading as the subject.
 */
package com.ixreren.alumni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown after an event registration: the event's name, date and location (extras), and its share
 * text (extra "share").
 */
public class EventConfirm extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_confirm);
		// The bundle is final so that the click listener below can read the "share" extra when the
		// icon is tapped.
		final Bundle b = getIntent().getExtras();
		((TextView) findViewById(R.id.reg_evnt)).setText(b.getString("name"));
		((TextView) findViewById(R.id.reg_date)).setText(b.getString("date"));
		((TextView) findViewById(R.id.location)).setText(b.getString("location"));
		findViewById(R.id.shareIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.application_heading));
				i.putExtra(Intent.EXTRA_TEXT, b.getString("share"));
				startActivity(Intent.createChooser(i, "Share Using"));
			}
		});
	}
}
