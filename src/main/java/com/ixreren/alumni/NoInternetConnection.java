package com.ixreren.alumni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.ConnectionDetector;

/**
 * Offline screen; extra findActvity names the screen that opened it. Retry, once online, goes
 * back to that screen: MainPage ("1") starts again, the others are still below this one.
 */
public class NoInternetConnection extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_internet_connection);
		final String findActvity = getIntent().getStringExtra("findActvity");
		findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While still offline the screen stays up, so Retry can be tapped again.
				if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
					Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
				} else {
					// "1" restarts MainPage, and CLEAR_TOP removes the screens above an existing
					// MainPage. Any other value, or none, just finishes this screen and returns to
					// the one underneath.
					if ("1".equals(findActvity)) {
						Intent in = new Intent(NoInternetConnection.this, MainPage.class);
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
					}
					finish();
				}
			}
		});
	}
}
