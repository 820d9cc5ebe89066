/*
 * Walks the membership card sign-up from the dashboard through three steps. A first step is filled
 * from list pickers; a work step uses place searches and a month dialog; a contact step validates
 * and then submits. The test then checks the card shown and the JSON stored under account.cards in
 * BackendServer.data. Other tests cover the work step's quit dialog, how YearListRegister,
 * SearchPlaces and CountrySearch filter, and the privacy page. Pickers are driven with click, type
 * and pick from AccountTest, and search() and month() wrap the picks that take more than one step.
 */
package com.ixreren.alumni;

import static com.ixreren.alumni.AccountTest.click;
import static com.ixreren.alumni.AccountTest.pick;
import static com.ixreren.alumni.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The membership card flow from the dashboard's Home tab, its pickers, and the privacy page. */
public class MembershipTest extends AppTest {

	/**
	 * Reads the text of the TextView with this id straight from an activity; any view of another
	 * type fails the cast.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the picker behind the field and types the filter. It idles so the filtering, including
	 * any backend search, has finished, then picks the row whose text matches.
	 */
	private void search(Activity a, int field, String typed, String row) throws Exception {
		click(a, field);
		Activity picker = next();
		type(picker, R.id.editText, typed);
		shadowOf(Looper.getMainLooper()).idle();
		pick(picker, R.id.listSearch, row);
	}

	/**
	 * The To field opens a dialog with a ListView of month names rather than a picker activity.
	 * Every item equal to the name is clicked, so a name that is not listed clicks nothing.
	 */
	private void month(Activity work, String name) {
		click(work, R.id.input_to);
		ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i).equals(name))
				l.performItemClick(null, i, i);
	}

	/** First step, work step and contact step through the pickers → the card is stored and shown; TERMS. */
	@Test
	public void applyForTheCard() throws Exception {
		dashboard().findViewById(R.id.membershipCard).performClick();
		Activity first = next();
		assertTrue(first instanceof MemberShipActivity);
		// Each field of the first step opens its own picker; next() takes that picker and pick()
		// chooses the row that fills the field.
		click(first, R.id.input_batch);
		pick(next(), R.id.listSearch, "2005");
		click(first, R.id.input_bloodgroup);
		pick(next(), R.id.listSearch, "B+");
		click(first, R.id.degree);
		pick(next(), R.id.listSearch, "B.E.");
		click(first, R.id.branch);
		pick(next(), R.id.listSearch, "ECE");
		click(first, R.id.specialization);
		pick(next(), R.id.listSearch, "Thermal");
		click(first, R.id.next);

		Activity work = next();
		assertTrue(work instanceof MemberShipCurrentWorkInfo);
		// The work step opens prefilled with the stored company and an empty To month.
		assertEquals("Larkspur Systems", text(work, R.id.company));
		assertEquals("", text(work, R.id.input_to));
		type(work, R.id.designation, "Lead Engineer");
		// City, state and country are found from a partial text, and then the full row is picked.
		search(work, R.id.input_city, "coim", "Coimbatore");
		search(work, R.id.input_state, "tam", "Tamil Nadu");
		search(work, R.id.input_country, "ind", "India");
		click(work, R.id.input_from);
		pick(next(), R.id.listSearch, "2009");
		month(work, "June");
		click(work, R.id.chooseDomail);
		pick(next(), R.id.listSearch, "Health Care");
		// relative2 saves the work fields and moves on to the contact step. Slot 5 of the shared
		// static list holds the month as a two-digit number: June is stored as 06.
		click(work, R.id.relative2);
		Activity contact = next();
		assertEquals("06", MemberShipActivity.currentWorkinfoList.get(5));

		// Prev, then Next again: the new work step shows the month name it saved (slot 8), and keeps it.
		click(work, R.id.relative1);
		click(first, R.id.next);
		Activity again = next();
		assertEquals("June", text(again, R.id.input_to));
		click(again, R.id.relative2);
		assertEquals("06", MemberShipActivity.currentWorkinfoList.get(5));
		contact = next();

		// Submitting with no address sets an error on that field and does not move on.
		click(contact, R.id.submit);
		assertEquals("This item should not be empty", ((EditText) contact.findViewById(R.id.address)).getError());
		type(contact, R.id.address, "12 Lake Road");
		search(contact, R.id.input_city, "chen", "Chennai");
		search(contact, R.id.input_state, "tam", "Tamil Nadu");
		// An empty filter still lists the country, so it can be picked directly.
		search(contact, R.id.input_country, "", "India");
		click(contact, R.id.submit);
		Activity card = next();
		assertTrue(card instanceof MemberShipSuccess);
		assertEquals("Asha Menon", text(card, R.id.nameText));
		assertEquals("10MEC01", text(card, R.id.rollNo));
		assertEquals("Graduated Year 2005", text(card, R.id.gradYear));
		// The stored card keeps the work city and the home city apart, and holds the domain as a
		// lowercase, hyphenated form of the label: Health Care is stored as health-care.
		JSONObject stored = BackendServer.data.getJSONObject("account").getJSONObject("cards").getJSONObject("101");
		assertEquals("health-care", stored.getString("domain"));
		assertEquals("Coimbatore", stored.getString("work_city"));
		assertEquals("Chennai", stored.getString("city"));
		assertEquals("B.E.", stored.getString("degree"));
		assertEquals("Thermal", stored.getString("specialization"));
		// On the card, shareIcon opens the terms page rather than a share sheet.
		click(card, R.id.shareIcon);
		assertTrue(next() instanceof MemberShipTermsConditions);
	}

	/** The work step's Back asks first; OK goes to the dashboard. */
	@Test
	public void quitTheWorkStep() throws Exception {
		dashboard().findViewById(R.id.membershipCard).performClick();
		Activity first = next();
		click(first, R.id.next);
		Activity work = next();
		// Back on the work step asks for confirmation first; OK starts the dashboard and finishes
		// the step.
		work.onBackPressed();
		assertEquals("Progress will be lost, Are you sure to Quit?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cancelRequestText)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeDashboardActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(work.isFinishing());
	}

	/** Pickers filter what they list; the place searches ask the backend from the third letter. */
	@Test
	public void pickersFilterAndSearch() throws Exception {
		// Builds the picker directly with checkProfession set to "005". That list starts at
		// Software, and typing "ban" narrows it to a single row.
		Intent in = new Intent(app, YearListRegister.class).putExtra("checkProfession", "005");
		Activity p = Robolectric.buildActivity(YearListRegister.class, in).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView l = p.findViewById(R.id.listSearch);
		assertEquals("Software", l.getItemAtPosition(0));
		type(p, R.id.editText, "ban");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, l.getCount());
		assertEquals("Banking", l.getItemAtPosition(0));

		// the industry / sector pick goes to its own field
		PostNewJob.edjobDomain = new TextView(app);
		in = new Intent(app, YearListRegister.class).putExtra("checkProfession", "001");
		// With "001" the pick is written into the static PostNewJob.edjobDomain, so a TextView is
		// planted there first and its text is checked afterwards.
		p = Robolectric.buildActivity(YearListRegister.class, in).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		pick(p, R.id.listSearch, "Banking");
		assertEquals("Banking", PostNewJob.edjobDomain.getText().toString());

		in = new Intent(app, SearchPlaces.class).putExtra("placeIntent", "1");
		// With placeIntent "1", two letters leave the list with no adapter at all; the search
		// starts from the third letter.
		p = Robolectric.buildActivity(SearchPlaces.class, in).setup().get();
		type(p, R.id.editText, "ch");
		shadowOf(Looper.getMainLooper()).idle();
		l = p.findViewById(R.id.listSearch);
		assertEquals(null, l.getAdapter());
		type(p, R.id.editText, "cha");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, l.getCount());
		assertEquals("Chandigarh", l.getItemAtPosition(0));
		// no match: the list is emptied
		type(p, R.id.editText, "chx");
		shadowOf(Looper.getMainLooper()).idle();
		// A letter with no match empties the list instead of keeping the earlier rows.
		assertEquals(0, l.getCount());

		in = new Intent(app, CountrySearch.class).putExtra("placeIntent", "1");
		// CountrySearch follows the same rule: "tam" finds the state row, and a non-matching extra
		// letter clears the list.
		p = Robolectric.buildActivity(CountrySearch.class, in).setup().get();
		l = p.findViewById(R.id.listSearch);
		type(p, R.id.editText, "tam");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Tamil Nadu", l.getItemAtPosition(0));
		type(p, R.id.editText, "tamx");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, l.getCount());
	}

	/** Settings → Privacy: the privacy page. */
	@Test
	public void privacyShowsThePage() throws Exception {
		// Built on its own, the screen loads Utils.privacy into its job_web WebView and sets its
		// title.
		Activity privacy = Robolectric.buildActivity(Privacy.class, new Intent(app, Privacy.class)).setup().get();
		WebView web = privacy.findViewById(R.id.job_web);
		assertEquals(Utils.privacy, shadowOf(web).getLastLoadedUrl());
		assertEquals("Privacy Policy", text(privacy, R.id.title));
	}
}
