package com.ixreren.alumni;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown by MainPage when appversion.php reports app_maintenance "1"; shows the time MainPage saved
 * in "app" app_maintenance_time.
 */
public class AppMaintenance extends AppCompatActivity {
	TextView maintenanceTime;
	SharedPreferences sharePref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find maintenanceTime.
		setContentView(R.layout.app_maintenance_new);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		maintenanceTime = (TextView) findViewById(R.id.maintenanceTime);
		// If MainPage saved no time under app_maintenance_time, this shows an empty field.
		maintenanceTime.setText(sharePref.getString("app_maintenance_time", ""));
	}
}
