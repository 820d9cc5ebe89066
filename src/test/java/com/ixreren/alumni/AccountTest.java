/*
 * Drives the account screens end to end under Robolectric: each test starts from the launcher
 * through the inherited start and next helpers, types into fields, taps buttons and picker rows,
 * then checks toasts, field errors, the activities that were started and the records held in
 * BackendServer.data. Every click is followed by idling the main looper, so the request it starts
 * and the screen it opens are finished before anything is asserted. Failure paths are made either
 * by pointing a static Utils URL at an address the server does not answer on, restored in a
 * finally block, or by marking the networks disconnected.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.FragmentDrawer;
import com.ixreren.helpers.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Activate, register, verify, find roll number, update info, help and offline, from the start on. */
public class AccountTest extends AppTest {

	/**
	 * Sets the text directly, with no key events; a ClassCastException follows if the id names a
	 * view that is not an EditText.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Idling after the click runs what the click posted, so any toast, field error or started
	 * activity is already recorded when the caller asserts.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row n of a picker's list (the row whose text is given) and checks that the picker closes. */
	static void pick(Activity picker, int list, String text) {
		// The first row whose text contains the given string is chosen, so the string needs to be
		// unique enough that no earlier row also contains it.
		ListView l = picker.findViewById(list);
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i).toString().contains(text)) {
				// The row view is built by the adapter rather than taken from the list, so the
				// click reaches the item click listener even when the list has laid out no rows.
				l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getItemIdAtPosition(i));
				assertTrue(picker.isFinishing());
				return;
			}
		// Reached only when no row contains the text; the failure names the text that was looked
		// for.
		throw new AssertionError("no row " + text);
	}

	/**
	 * Searches the view tree depth first for a TextView whose whole text equals the string; text
	 * that only contains it does not count.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * Scans the users array in the backend data by user_id; returns null when no user matches, so
	 * the caller's first use then fails.
	 */
	static JSONObject user(String id) throws Exception {
		org.json.JSONArray users = BackendServer.data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++)
			if (users.getJSONObject(i).getString("user_id").equals(id))
				return users.getJSONObject(i);
		return null;
	}

	/** MainPage → Register (ActivateAccount_New) and activate link (ActivateAccount): empty, unknown, known email. */
	@Test
	public void activateChecksTheEmail() throws Exception {
		// The same check is made twice: first through the register screen, then through the
		// activate link, which must also pass a known email on to registration.
		Activity main = start();
		main.findViewById(R.id.register).performClick();
		Activity act = next();
		assertTrue(act instanceof ActivateAccount_New);
		// With the field empty the prompt is shown inside the window, not as a toast, so the decor
		// view is searched for it.
		click(act, R.id.ver_mob_new);
		assertTrue(shows(act.getWindow().getDecorView(), "Please enter your email address"));
		type(act, R.id.code, "nobody@example.org");
		click(act, R.id.ver_mob_new);
		assertEquals("No alumni record has this email address.", ShadowToast.getTextOfLatestToast());
		type(act, R.id.code, "asha@example.org");
		click(act, R.id.ver_mob_new);
		assertEquals("This email is already registered. Please login.", ShadowToast.getTextOfLatestToast());
		// None of the three refusals opened another screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		unreachable(act);

		main.findViewById(R.id.registerActivate).performClick();
		act = next();
		assertTrue(act instanceof ActivateAccount);
		type(act, R.id.code, "kiran@example.org");
		// Run before the good click, so the failed attempt must leave the typed email in place for
		// the request that follows.
		unreachable(act);
		click(act, R.id.ver_mob_new);
		Activity reg = next();
		assertTrue(reg instanceof RegisterActivitySci);
		// Registration gets the id of the matched record and the email itself, under the extras
		// "userId" and "tokenVal".
		assertEquals("tk5001", reg.getIntent().getStringExtra("userId"));
		assertEquals("kiran@example.org", reg.getIntent().getStringExtra("tokenVal"));
		assertTrue(act.isFinishing());
	}

	/** The email check when the server cannot be reached: the user is told, and stays. */
	private void unreachable(Activity act) {
		// Utils fields are static and shared by every test, so the address is restored in finally;
		// a failing click would otherwise leave later tests pointing at the bad one.
		String url = Utils.MasterUrl1;
		Utils.MasterUrl1 = "http://localhost:1/api/";
		try {
			click(act, R.id.ver_mob_new);
		} finally {
			Utils.MasterUrl1 = url;
		}
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Passes the email check from a fresh start and returns the registration screen it opens; the
	 * email has to belong to an alumni record that is not yet registered.
	 */
	private Activity register(String email) throws Exception {
		start().findViewById(R.id.register).performClick();
		Activity act = next();
		type(act, R.id.code, email);
		click(act, R.id.ver_mob_new);
		return next();
	}

	/** The pickers fill the form; submit registers the user and saves the pending verification. */
	@Test
	public void registerThroughThePickersThenVerify() throws Exception {
		Activity reg = register("lata@example.org");
		// Submitting the empty form stops at the mobile field first, with the error set on that
		// field.
		click(reg, R.id.submit);
		assertEquals("This item should not be empty", ((TextView) reg.findViewById(R.id.regMobile)).getError());
		type(reg, R.id.regMobile, "9000000002");
		type(reg, R.id.regPassword, "pass2");
		type(reg, R.id.college, "Kovai Tech");
		click(reg, R.id.house_senior_school);
		// next builds the picker that the click started; pick then taps the row and checks that
		// the picker closes, sending the choice back to the form.
		pick(next(), R.id.listSearch, "B.E.");
		click(reg, R.id.graduating_class);
		pick(next(), R.id.listSearch, "2010");
		click(reg, R.id.choose_profession);
		pick(next(), R.id.listSearch, "Others");
		// Choosing "Others" reveals the free-text field, and the typed profession is what the
		// server stores.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.other).getVisibility());
		type(reg, R.id.other, "Architect");
		click(reg, R.id.blood_group);
		pick(next(), R.id.listSearch, "O+");
		assertEquals("B.E.", ((TextView) reg.findViewById(R.id.house_senior_school)).getText().toString());
		click(reg, R.id.submit);
		Activity verify = next();
		assertTrue(verify instanceof VerifyEmail);
		// a member of her own, after the last one (134), with the alumni record's course and roll number
		JSONObject user = user("135");
		assertEquals("Lata Rao", user.getString("name"));
		assertEquals("B.E.|CSE|2010|10CSE07", user.getJSONObject("academic").getString("degree") + "|"
				+ user.getJSONObject("academic").getString("course") + "|" + user.getJSONObject("academic").getString("year") + "|"
				+ user.getJSONObject("academic").getString("roll_no"));
		assertEquals("Architect", user.getString("profession"));
		SharedPreferences my = app.getSharedPreferences("MyPref", 0);
		// The saved token and otp_type are what the next start reads to reopen the email
		// verification screen.
		assertEquals("tk5002", my.getString("token", ""));
		assertEquals("email", my.getString("otp_type", ""));

		// The next start resumes the pending verification: a wrong code is refused, the right one completes it.
		start();
		verify = next();
		assertTrue(verify instanceof VerifyEmail);
		type(verify, R.id.otpCode, "1111");
		click(verify, R.id.verifyButton);
		assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
		// The right code is read from the stored user record, so the test does not depend on how
		// the server makes it.
		type(verify, R.id.otpCode, user.getString("otp"));
		click(verify, R.id.verifyButton);
		Activity login = next();
		assertTrue(login instanceof Login);
		// After success the token pref holds the string "null", and the server clears the user's
		// token, so a later start no longer resumes verification.
		assertEquals("null", my.getString("token", ""));
		assertEquals("OK", user.getString("email_verify"));
		assertEquals("", user.getString("token"));

		// her dashboard (the location form done): her name, and no badges, as nothing is hers yet
		user.put("location_form", "OK");
		// The location form is marked done just before, so this login goes to the dashboard rather
		// than the update screen.
		login(login, "9000000002", "pass2");
		Activity hda = next();
		assertEquals("Lata Rao", FragmentDrawer.userName.getText().toString());
		// Both badges stay hidden because the new member has no messages and no friend requests.
		assertEquals(View.INVISIBLE, hda.findViewById(R.id.count_msg).getVisibility());
		assertEquals(View.INVISIBLE, hda.findViewById(R.id.count_friend).getVisibility());
	}

	/** Forgot roll number: college, degree and course through the pickers, then the matches or none. */
	@Test
	public void findRollNumberListsTheMatches() throws Exception {
		// The forgotten roll number link is on the activate screen, which is reached from the
		// start screen's activate button.
		start().findViewById(R.id.acc_act).performClick();
		Activity act = next();
		click(act, R.id.forgotRollNo);
		Activity find = next();
		type(find, R.id.college, "Kovai Tech");
		for (int i = 0; i < 2; i++) { // the second time the college is sent again, not the degree picked before
			click(find, R.id.degree);
			pick(next(), R.id.listSearch, "B.E.");
		}
		click(find, R.id.course);
		pick(next(), R.id.listSearch, "ECE");
		click(find, R.id.search);
		Activity list = next();
		assertTrue(list instanceof FindRollNoList);
		ListView rows = list.findViewById(R.id.listView1);
		// Two records match this college, B.E. and ECE.
		assertEquals(2, rows.getCount());
		// Row 1 is built directly from the adapter, so its text is checked without any layout.
		View row = rows.getAdapter().getView(1, null, rows);
		// the alumni not registered (Kiran), then the members (Sara)
		assertEquals("Sara Khan", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("10ECE09", ((TextView) row.findViewById(R.id.rollNo)).getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.alertText).getVisibility());

		// Course is picked before degree this time; no record matches M.E. with CSE, so the list
		// screen shows its alert instead of rows.
		click(find, R.id.course);
		pick(next(), R.id.listSearch, "CSE");
		click(find, R.id.degree);
		pick(next(), R.id.listSearch, "M.E.");
		click(find, R.id.search);
		list = next();
		assertEquals(View.VISIBLE, list.findViewById(R.id.alertText).getVisibility());
		// From the empty result the user is sent back to activation.
		click(list, R.id.sgoTO);
		assertTrue(next() instanceof ActivateAccount);
	}

	/** "Login Now" on the activate screens: Login without a saved user, MainPage's routing with one; offline. */
	@Test
	public void loginNowOpensLoginOrRoutesTheSavedUser() throws Exception {
		Activity main = start();
		main.findViewById(R.id.register).performClick();
		Activity act = next();
		click(act, R.id.register);
		Activity login = next();
		assertTrue(login instanceof Login);
		// This user is routed to VerifyEmailAll after login; logging in also saves the user, which
		// the next part depends on.
		login(login, "9988776655", "secret3");
		assertTrue(next() instanceof VerifyEmailAll);

		// With a user now saved, Login Now skips the login form and opens the same screen that
		// MainPage's routing gives.
		start().findViewById(R.id.registerActivate).performClick();
		act = next();
		click(act, R.id.register);
		assertTrue(next() instanceof VerifyEmailAll);
		assertTrue(act.isFinishing());

		// Wi-Fi and mobile off, no Bluetooth: the offline screen
		main = start();
		main.findViewById(R.id.registerActivate).performClick();
		act = next();
		// Both screens are built while online; the network is cut only afterwards, so just their
		// Login Now clicks see the offline state.
		main.findViewById(R.id.register).performClick();
		Activity actNew = next();
		offline();
		for (Activity a : new Activity[] { act, actNew }) {
			click(a, R.id.register);
			// Only the started intent is read here; the offline screen itself is not built.
			assertEquals(NoInternetConnection.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** The typed place: one part, or one that ends in a dash, is a city; a hyphen inside a name is kept. */
	@Test
	public void updateInfoSplitsThePlace() throws Exception {
		// This user still has the location form to do, so login lands on the update screen, where
		// each Post saves the typed place to the user record.
		start().findViewById(R.id.login).performClick();
		login(next(), "9123456780", "secret2");
		Activity upd = next();
		type(upd, R.id.upd_ctry, "Chennai");
		click(upd, R.id.post);
		assertEquals("Chennai", user("102").getString("city"));
		// The trailing dash leaves one non-empty part, so it is stored as the city and state and
		// country are stored empty.
		type(upd, R.id.upd_ctry, "Chennai-");
		click(upd, R.id.post);
		assertEquals("Chennai||", user("102").getString("city") + "|" + user("102").getString("state") + "|" + user("102").getString("country"));
		// Parts are split at commas, so the hyphen inside the city name survives: city
		// "Kalyan-Dombivli", state "Maharashtra", country "India".
		type(upd, R.id.upd_ctry, "Kalyan-Dombivli, Maharashtra, India");
		click(upd, R.id.post);
		assertEquals("Kalyan-Dombivli|Maharashtra|India", user("102").getString("city") + "|" + user("102").getString("state") + "|"
				+ user("102").getString("country"));
	}

	/** location_form not OK → UpdateInformationTabs: location required; picks and a typed location → locationform.php → VerifyEmailAll → dashboard. */
	@Test
	public void updateInfoThenVerifyEmail() throws Exception {
		start().findViewById(R.id.login).performClick();
		login(next(), "9123456780", "secret2");
		Activity upd = next();
		assertTrue(upd instanceof UpdateInformationTabs);
		// Post with the location empty is refused, and the error is set on the location field.
		click(upd, R.id.post);
		assertEquals("This item should not be empty", ((EditText) upd.findViewById(R.id.upd_ctry)).getError());
		type(upd, R.id.curr_cmpy, "Wipro");
		type(upd, R.id.curr_role, "Analyst");
		click(upd, R.id.sel_yr);
		pick(next(), R.id.listSearch, "2012");
		click(upd, R.id.curr_dom);
		pick(next(), R.id.listSearch, "Banking");
		assertEquals("Banking", ((EditText) upd.findViewById(R.id.curr_dom)).getText().toString());
		// The gender control is tapped so that "female" is the value sent with the form.
		click(upd, R.id.upd_gn_fe);
		// typed after the refused Post, not picked: sent as typed
		type(upd, R.id.upd_ctry, "Coimbatore, Tamil Nadu, India");
		click(upd, R.id.post);
		Activity verify = next();
		assertTrue(verify instanceof VerifyEmailAll);
		// Ravi's current work entry now is this one; the place is his
		JSONObject work = user("102").getJSONArray("work").getJSONObject(0);
		assertEquals("Wipro|Analyst|Banking|2012|Present", work.getString("company") + "|" + work.getString("postion") + "|"
				+ work.getString("domain") + "|" + work.getString("from_year") + "|" + work.getString("to_year"));
		// The post leaves one work entry, the one just sent, with "Present" as its end.
		assertEquals(1, user("102").getJSONArray("work").length());
		assertEquals("female", user("102").getJSONObject("profile").getString("gender"));
		assertEquals("Tamil Nadu", user("102").getString("state"));
		assertEquals("Coimbatore", user("102").getString("city"));
		assertEquals("OK", user("102").getString("location_form"));

		// A wrong code is refused with a toast; the correct one is then read from the stored
		// record.
		type(verify, R.id.otpCode, "1234");
		click(verify, R.id.verifyButton);
		assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.otpCode, user("102").getString("otp"));
		click(verify, R.id.verifyButton);
		// On success this screen goes straight to the dashboard, and the server marks the email
		// verified.
		assertTrue(next() instanceof HomeDashboardActivity);
		assertEquals("OK", user("102").getString("email_verify"));
	}

	/** Help slides with Next / Done; offline start → NoInternetConnection, Retry once online → MainPage. */
	@Test
	public void helpSlidesAndOffline() throws Exception {
		start().findViewById(R.id.help).performClick();
		HelpActivity help = (HelpActivity) next();
		TextView done = help.findViewById(R.id.done);
		assertEquals("Next", done.getText().toString());
		// Seven Next taps move from page 0 to page 7, the last page, where the same button reads
		// Done; one more tap closes the help screen.
		for (int i = 0; i < 7; i++)
			click(help, R.id.done);
		assertEquals(7, ((androidx.viewpager.widget.ViewPager) help.findViewById(R.id.helpPager)).getCurrentItem());
		assertEquals("Done", done.getText().toString());
		click(help, R.id.done);
		assertTrue(help.isFinishing());

		// The current network info is kept so the device can be put back online for the retry.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
		org.robolectric.android.controller.ActivityController<MainPage> c = org.robolectric.Robolectric.buildActivity(MainPage.class);
		// The ConnectivityManager of the new MainPage is cleared too, as well as the
		// application's, so the launcher finds no network whichever one it asks.
		for (android.net.ConnectivityManager m : new android.net.ConnectivityManager[] { cm,
				(android.net.ConnectivityManager) c.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE) }) {
			shadowOf(m).setActiveNetworkInfo(null);
			for (int type : new int[] { 0, 1, 7 }) // mobile, wifi, bluetooth
				shadowOf(m).setNetworkInfo(type, null);
		}
		// setup runs MainPage's creation, which now finds no network and starts the offline
		// screen.
		c.setup();
		Activity off = next();
		assertTrue(off instanceof NoInternetConnection);
		click(off, R.id.retry);
		assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
		// Only the application's manager is restored, and that is enough for Retry to find the
		// network.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(wifi.getType(), wifi);
		click(off, R.id.retry);
		assertTrue(next() instanceof MainPage);
		assertTrue(off.isFinishing());
	}
}
