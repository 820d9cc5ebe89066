package com.ixreren.alumni;

// Stand-in for the analytics tracker: Google Analytics is not available to this build, so
// screen views and exceptions are only written to the log.

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {

	public static final String TAG = "MyApplication";

	private static MyApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this has run.
		mInstance = this;
	}

	public static synchronized MyApplication getInstance() {
		return mInstance;
	}

	public void trackScreenView(String screenName) {
		Log.i(TAG, "Screen view: " + screenName);
	}

	public void trackException(Exception e) {
		// A null exception is ignored.
		if (e != null) {
			Log.e(TAG, "Exception: " + e.toString(), e);
		}
	}
}
