/*
 * Sets up a Careers toolbar whose back arrow closes the activity, and places an ActiveJobs
 * fragment in the container.
 */
package com.ixreren.alumni;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.ActiveJobs;

/**
 * Careers: hosts ActiveJobs.
 */
public class JobsMainActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobs_main);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Careers");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Adds the fragment only on a fresh start; after recreation the fragment manager restores
		// the existing ActiveJobs, and adding it again would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.container, new ActiveJobs()).commit();
	}
}
