package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class AlumniNeeds extends AppCompatActivity {

	// category slug chosen for the "Following" (3) and "Responded to" (4) tabs; "" = all
	public static String categoryStr3 = "";
	public static String categoryStr4 = "";
}
