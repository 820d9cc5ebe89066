/*
 * Adds nothing to AppCompatActivity; onCreate only calls the parent, so subclasses get stock
 * activity behaviour.
 */
package com.ixreren.alumni;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of UpdateInfo.
 */
public class SampleActivityBase extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
