/*
 * Starts MainPage and finishes at once, so it never sets a layout and Back from MainPage does not
 * return to it; it also holds a static helper that hides the soft keyboard.
 */
package com.ixreren.alumni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: opens MainPage and finishes. Also hides the soft keyboard for other screens.
 */
public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = new Intent(SplashActivity.this, MainPage.class);
		startActivity(in);
		finish();
	}

	/**
	 * Works only when the activity has a focused view, because the window token comes from that
	 * view; with nothing focused it does nothing.
	 */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
