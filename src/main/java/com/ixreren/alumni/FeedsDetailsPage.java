package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class FeedsDetailsPage extends AppCompatActivity {

	// user id of the post owner
	public static String user_idA = "";
}
