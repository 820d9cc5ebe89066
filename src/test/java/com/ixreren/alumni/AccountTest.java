package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreren.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Activate, register, verify, find roll number, update info, help and offline, from the start on. */
public class AccountTest extends AppTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row n of a picker's list (the row whose text is given) and checks that the picker closes. */
	static void pick(Activity picker, int list, String text) {
		ListView l = picker.findViewById(list);
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i).toString().contains(text)) {
				l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getItemIdAtPosition(i));
				assertTrue(picker.isFinishing());
				return;
			}
		throw new AssertionError("no row " + text);
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/** MainPage → Register (ActivateAccount_New) and activate link (ActivateAccount): empty, unknown, known email. */
	@Test
	public void activateChecksTheEmail() throws Exception {
		Activity main = start();
		main.findViewById(R.id.register).performClick();
		Activity act = next();
		assertTrue(act instanceof ActivateAccount_New);
		click(act, R.id.ver_mob_new);
		assertTrue(shows(act.getWindow().getDecorView(), "Please enter your email address"));
		type(act, R.id.code, "nobody@example.org");
		click(act, R.id.ver_mob_new);
		assertEquals("No alumni record has this email address.", ShadowToast.getTextOfLatestToast());
		type(act, R.id.code, "asha@example.org");
		click(act, R.id.ver_mob_new);
		assertEquals("This email is already registered. Please login.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		main.findViewById(R.id.registerActivate).performClick();
		act = next();
		assertTrue(act instanceof ActivateAccount);
		type(act, R.id.code, "kiran@example.org");
		click(act, R.id.ver_mob_new);
		Activity reg = next();
		assertTrue(reg instanceof RegisterActivitySci);
		assertEquals("tk5001", reg.getIntent().getStringExtra("userId"));
		assertEquals("kiran@example.org", reg.getIntent().getStringExtra("tokenVal"));
		assertTrue(act.isFinishing());
	}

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
		click(reg, R.id.submit);
		assertEquals("This item should not be empty", ((TextView) reg.findViewById(R.id.regMobile)).getError());
		type(reg, R.id.regMobile, "9000000002");
		type(reg, R.id.regPassword, "pass2");
		type(reg, R.id.college, "Kovai Tech");
		click(reg, R.id.house_senior_school);
		pick(next(), R.id.listSearch, "B.E.");
		click(reg, R.id.graduating_class);
		pick(next(), R.id.listSearch, "2010");
		click(reg, R.id.choose_profession);
		pick(next(), R.id.listSearch, "Others");
		assertEquals(View.VISIBLE, reg.findViewById(R.id.other).getVisibility());
		type(reg, R.id.other, "Architect");
		click(reg, R.id.blood_group);
		pick(next(), R.id.listSearch, "O+");
		assertEquals("B.E.", ((TextView) reg.findViewById(R.id.house_senior_school)).getText().toString());
		click(reg, R.id.submit);
		Activity verify = next();
		assertTrue(verify instanceof VerifyEmail);
		JSONObject user = BackendServer.data.getJSONArray("users").getJSONObject(3);
		assertEquals("Lata Rao", user.getString("name"));
		assertEquals("be", user.getString("degree"));
		assertEquals("Architect", user.getString("profession"));
		SharedPreferences my = app.getSharedPreferences("MyPref", 0);
		assertEquals("tk5002", my.getString("token", ""));
		assertEquals("email", my.getString("otp_type", ""));

		// The next start resumes the pending verification: a wrong code is refused, the right one completes it.
		verify = next(start());
		assertTrue(verify instanceof VerifyEmail);
		type(verify, R.id.otpCode, "1111");
		click(verify, R.id.verifyButton);
		assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
		type(verify, R.id.otpCode, user.getString("otp"));
		click(verify, R.id.verifyButton);
		assertTrue(next() instanceof Login);
		assertEquals("null", my.getString("token", ""));
		assertEquals("OK", user.getString("email_verify"));
		assertEquals("", user.getString("token"));
	}

	private Activity next(Activity main) throws Exception {
		return next();
	}
}
