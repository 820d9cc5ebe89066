package com.ixreren.alumni;

import android.os.Bundle;

/**
 * Full-screen zoomable view of the picture whose path the caller stored under "imagePath":
 * EventZoomingActivity with no title.
 */
public class CartZoomingActivity extends EventZoomingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs EventZoomingActivity's setup first, so sharePref is set before it is read below.
		super.onCreate(savedInstanceState);
		// EventZoomingActivity reads the path into a local; the field keeps the one shown
		imgPath = sharePref.getString("imagePath", "");
	}
}
