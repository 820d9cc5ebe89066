/*
 * Base for the app's Robolectric tests: before each test it starts the backend server, makes
 * AsyncTasks run at once on the calling thread, takes the application and grants the fine location
 * permission. Tests then move screen by screen: an action starts an activity, and next idles the
 * main looper, reads the intent the app started last and builds that activity from it. start,
 * login, dashboard and offline chain these steps into the common paths: opening the launcher,
 * signing in, reaching the home dashboard and cutting the network.
 */
package com.ixreren.alumni;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.ixreren.backend.BackendServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app under Robolectric from its launcher on, with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public void setUp() throws Exception {
		BackendServer.start();
		// With the executor replaced by a direct run, each request finishes within the looper idle
		// that follows the click that started it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		// Location permission is granted up front so no screen stops to ask for it.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** Runs what is posted, then builds the activity that the app started. */
	protected Activity next() throws Exception {
		// Idling first lets the screen post its startActivity; a NullPointerException follows if
		// nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(app).getNextStartedActivity();
		// The activity is built with the very intent the app sent, so its extras reach it.
		Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	protected Activity start() throws Exception {
		// The splash screen is set up only to route; the screen it starts is the one returned.
		Robolectric.buildActivity(SplashActivity.class).setup();
		return next();
	}

	protected Activity login(Activity loginScreen, String mobile, String password) throws Exception {
		((EditText) loginScreen.findViewById(R.id.loginMobile)).setText(mobile);
		((EditText) loginScreen.findViewById(R.id.loginPassword)).setText(password);
		loginScreen.findViewById(R.id.loginButton).performClick();
		// Idling runs the login request, so the screen the login leads to has already been started
		// when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return loginScreen;
	}

	/** Logs the first seeded user in from the start and gives the dashboard. */
	protected HomeDashboardActivity dashboard() throws Exception {
		start().findViewById(R.id.login).performClick();
		// This user has finished the location form and verification, so the login leads straight
		// to the dashboard.
		login(next(), "9876543210", "secret1");
		return (HomeDashboardActivity) next();
	}

	/** Wi-Fi and mobile disconnected; the device reports no Bluetooth network at all. */
	protected void offline() {
		// Only Wi-Fi and mobile get disconnected info; no Bluetooth info is set here.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
	}
}
