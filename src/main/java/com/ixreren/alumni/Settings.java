/*
 * Shows the settings layout and wires two rows: feedback opens FeedbackPost and privacy opens
 * Privacy. Neither finishes this screen, so Back returns here.
 */
package com.ixreren.alumni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen, opened from the Home drawer, UserProfile and FeedbackPost.
 */
public class Settings extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this, FeedbackPost.class));
			}
		});
		findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.this, Privacy.class));
			}
		});
	}
}
