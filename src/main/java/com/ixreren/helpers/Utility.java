package com.ixreren.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Utility {

	/**
	 * Request code passed to requestPermissions. The Activity's permission-result callback has to
	 * compare against this same value to know the answer is for this request.
	 */
	public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

	/**
	 * True when reading external storage is allowed. Otherwise asks for it (when given an
	 * Activity) and returns false.
	 */
	public static boolean checkPermission(final Context context) {
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// Only an Activity can show the permission prompt. With any other Context nothing is
		// asked, and the caller just gets false.
		if (context instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) context,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
		}
		return false;
	}
}
