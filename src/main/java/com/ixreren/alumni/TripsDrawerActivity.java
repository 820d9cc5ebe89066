/*
 * Shows a toolbar titled "Trips" whose up arrow closes the screen, and hosts MyTripsDrawerFragment
 * in R.id.container.
 */
package com.ixreren.alumni;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.MyTripsDrawerFragment;

/** The drawer's Trips: hosts MyTripsDrawerFragment, the trips list of the dashboard's Trips tab. */
public class TripsDrawerActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trips_drawer);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) toolbar.findViewById(R.id.title)).setText("Trips");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Adds the fragment only on first creation; after a configuration change the fragment
		// manager restores the existing one, and adding again would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.container, new MyTripsDrawerFragment()).commit();
	}
}
