package com.ixreren.alumni;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Declares no behaviour beyond AppCompatActivity and the static result list view.
 */
public class AlumniHomeMapDirectory extends AppCompatActivity {
	/**
	 * The search result list. Its adapter's filter shows it while any name matches and hides it
	 * while none does.
	 */
	public static View alumSechRes;
}
