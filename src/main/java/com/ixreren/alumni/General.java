package com.ixreren.alumni;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the blood group field that YearListRegister ("003") writes into.
 */
public class General extends AppCompatActivity {
	/**
	 * Static, so it is reached through the class rather than an instance.
	 */
	public static TextView bloodGroup;
}
