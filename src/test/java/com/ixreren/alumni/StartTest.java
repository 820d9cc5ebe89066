/*
 * Each test edits the backend's shared data before launch, starts the app from the launcher, and
 * checks which activity opens next and whether the screen it left is finishing. The cases cover
 * maintenance, a version mismatch, a failed login, and a login that routes by account state.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: version check, Login and MainPage's login, from the launcher on. */
public class StartTest extends AppTest {
	/**
	 * Gives the stored object itself rather than a copy, so a put here changes what the next start
	 * reads.
	 */
	private JSONObject app() throws Exception {
		return BackendServer.data.getJSONObject("app");
	}

	@Test
	public void maintenanceOpensAppMaintenanceWithItsTime() throws Exception {
		app().put("app_maintenance", "1");
		Activity main = start();
		Activity shown = next();
		assertTrue(shown instanceof AppMaintenance);
		assertTrue(main.isFinishing());
		TextView time = shown.findViewById(R.id.maintenanceTime);
		assertEquals("Sunday 2 AM to 4 AM", time.getText().toString());
	}

	@Test
	public void otherVersionOpensVersionChecker() throws Exception {
		// "2.0" differs from the app's version, which sends the start to VersionChecker instead of
		// a login.
		app().put("version", "2.0").put("compulsary_update", "1");
		Activity main = start();
		Activity shown = next();
		assertTrue(shown instanceof VersionChecker);
		assertEquals("1", shown.getIntent().getStringExtra("id"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void wrongPasswordShowsServerMessageOnLogin() throws Exception {
		Activity main = start();
		main.findViewById(R.id.login).performClick();
		Activity loginScreen = login(next(), "9876543210", "wrong");
		assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
		assertFalse(loginScreen.isFinishing());
		// A failed login opens nothing further and only shows the server's message.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/** Login routes by the account's state and saves the user, so that MainPage's Login routes the same way. */
	@Test
	public void loginRoutesAndMainPageLogsInTheSavedUser() throws Exception {
		// Each row holds a mobile number, a password and the simple class name of the screen that
		// account should reach.
		String[][] cases = { { "9123456780", "secret2", "UpdateInformationTabs" },
				{ "9988776655", "secret3", "VerifyEmailAll" }, { "9876543210", "secret1", "HomeDashboardActivity" } };
		for (String[] c : cases) {
			// Clearing the preferences drops the user saved by the previous case, so the first
			// click still lands on Login.
			app.getSharedPreferences("app", 0).edit().clear().commit();
			Activity main = start();
			main.findViewById(R.id.login).performClick();
			Activity loginScreen = next();
			assertTrue(loginScreen instanceof Login);
			login(loginScreen, c[0], c[1]);
			assertEquals(c[2], next().getClass().getSimpleName());
			assertTrue(loginScreen.isFinishing());

			// On the second start the user is already saved, so the login button skips Login and
			// routes straight to the same screen.
			main = start();
			main.findViewById(R.id.login).performClick();
			Activity shown = next();
			assertEquals(c[2], shown.getClass().getSimpleName());
			assertTrue(main.isFinishing());
			if (shown instanceof HomeDashboardActivity)
				assertEquals(4, ((TabLayout) shown.findViewById(R.id.tabs)).getTabCount());
		}
	}
}
