/*
 * Robolectric tests that open the Events screen from the dashboard drawer and check its upcoming
 * list, its paged history tab, likes, chapter filtering, event details and the registration form
 * against the data BackendServer serves. The static helpers row, text and dragToEnd are imported
 * by the other test classes in this package. Each helper scrolls, clicks or drags and then idles
 * the main looper, so posted work and layout run before anything is read. Some tests change
 * BackendServer.data mid-test to make a request fail, so the order of steps inside a test matters.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.backend.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Events (drawer "Events"): upcoming and past events, like, chapter filter, details, registration. */
public class EventsTest extends AppTest {
	/**
	 * Scrolling first makes the RecyclerView bind a holder for position n, and idling runs the
	 * layout pass. Without both, findViewHolderForAdapterPosition returns null for an off-screen
	 * row and reading itemView throws.
	 */
	static View row(RecyclerView list, int n) {
		list.scrollToPosition(n);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(n).itemView;
	}

	/**
	 * Reads the TextView with that id inside v as a String; the cast throws if the id belongs to a
	 * view of another type.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A finger drag to the list's end, as EventHis's scroll listener expects. */
	static void dragToEnd(RecyclerView list) throws Exception {
		// Jumping to the last item brings the list's end into view, so an end-of-list check in the
		// scroll listener can pass.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// setScrollState and dispatchOnScrolled are not public, so they are reached by reflection.
		// The listener then sees a drag, a scroll of one pixel downward, and a return to idle, as
		// a user's gesture would report them.
		Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
		state.setAccessible(true);
		state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
		Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
		scrolled.setAccessible(true);
		scrolled.invoke(list, 0, 1);
		state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
		// This idle runs any page request the listener started, so the adapter count can be read
		// straight after the call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Drawer row 7 is the Events entry; its click starts the screen that next() yields, cast to
	 * EventHistory.
	 */
	private EventHistory events() throws Exception {
		row((RecyclerView) dashboard().findViewById(R.id.drawerList), 7).performClick();
		return (EventHistory) next();
	}

	/**
	 * Selecting the second tab shows the history list. The RecyclerView is looked up inside
	 * R.id.container, which holds the tab content.
	 */
	private RecyclerView history(EventHistory events) {
		((TabLayout) events.findViewById(R.id.tabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		return (RecyclerView) events.findViewById(R.id.container).findViewById(R.id.recyclerView);
	}

	@Test
	public void drawerEventsShowsUpcomingThenHistoryPagesAndRefresh() throws Exception {
		EventHistory events = events();
		RecyclerView upcoming = events.findViewById(R.id.upcomingList);
		assertEquals(3, upcoming.getAdapter().getItemCount());
		assertEquals("Annual Alumni Meet", text(row(upcoming, 0), R.id.evt_name));
		// The "eventtypes" preference records which list is shown: "events" for the upcoming tab,
		// then "history" once the second tab is selected.
		assertEquals("events", app.getSharedPreferences("app", 0).getString("eventtypes", ""));

		RecyclerView history = history(events);
		assertEquals("history", app.getSharedPreferences("app", 0).getString("eventtypes", ""));
		// The upcoming count is written with a leading space, so the expected text is " 3".
		assertEquals(" 3", ((TextView) events.findViewById(R.id.up_events_count)).getText().toString());
		// History starts with one page of three rows; the drag loads the next page, giving five.
		dragToEnd(history);
		assertEquals(5, history.getAdapter().getItemCount());
		assertEquals("Cultural Night", text(row(history, 4), R.id.evt_name));

		// The refresh listener sits in the private mListener field. Calling its onRefresh directly
		// runs the same reload a pull-down would, and that reload drops back to the first page of
		// three.
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(events.findViewById(R.id.swipeToRefresh))).onRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, history.getAdapter().getItemCount());
	}

	/** A failed next page leaves the list and the page number as they were; the retry then loads it. */
	@Test
	public void failedPageIsNotSkipped() throws Exception {
		RecyclerView history = history(events());
		JSONObject data = BackendServer.data;
		// An empty JSONObject makes the backend answer the page request with no data, so the load
		// fails and a toast shows. The saved data is put back before the retry.
		BackendServer.data = new JSONObject();
		dragToEnd(history);
		BackendServer.data = data;
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
		// Still three rows: nothing was appended. The second drag asks for the same page again and
		// reaches five, so the page number was not advanced.
		assertEquals(3, history.getAdapter().getItemCount());
		dragToEnd(history);
		assertEquals(5, history.getAdapter().getItemCount());
	}

	@Test
	public void likeChangesTheCount() throws Exception {
		EventHistory events = events();
		RecyclerView history = history(events);
		// Each click needs the looper idled before reading. The row is fetched again through row()
		// because the adapter rebinds it after the count changes, going from 0 to 1 and back to 0.
		row(history, 0).findViewById(R.id.evt_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Likes 1", text(row(history, 0), R.id.evt_like));
		row(history, 0).findViewById(R.id.evt_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Likes 0", text(row(history, 0), R.id.evt_like));
	}

	@Test
	public void chapterFilterShowsOnlyThatChapter() throws Exception {
		EventHistory events = events();
		// Tapping the first history row's chapter label opens the chapter list, where item 2 is
		// the Bengaluru Chapter.
		row(history(events), 0).findViewById(R.id.evt_chap).performClick();
		Activity filter = next();
		ListView chapters = filter.findViewById(R.id.chapterList);
		assertEquals("Bengaluru Chapter", chapters.getAdapter().getItem(2));
		chapters.performItemClick(null, 2, 2);
		EventHistory shown = (EventHistory) next();
		// Choosing that chapter stores "2" as filterId and opens a new events screen. Its history
		// shows two rows of that chapter and its upcoming list shows one.
		assertEquals("2", app.getSharedPreferences("app", 0).getString("filterId", ""));
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView history = shown.findViewById(R.id.container).findViewById(R.id.recyclerView);
		assertEquals(2, history.getAdapter().getItemCount());
		assertEquals("Bengaluru Chapter", text(row(history, 1), R.id.evt_chap));
		assertEquals(1, ((RecyclerView) shown.findViewById(R.id.upcomingList)).getAdapter().getItemCount());
	}

	@Test
	public void eventDetailsShowAgendaContactsAndZoomedPicture() throws Exception {
		// Upcoming row 1 is the second event. Its details show the title, the agenda's second
		// entry and the first contact.
		row((RecyclerView) events().findViewById(R.id.upcomingList), 1).performClick();
		Activity details = next();
		assertTrue(details instanceof EventHisDetailTabs);
		assertEquals("Career Talk", text(details.getWindow().getDecorView(), R.id.reg_evnt));
		RecyclerView agenda = details.findViewById(R.id.agendaList);
		assertEquals("Career Talk main session", text(row(agenda, 1), R.id.agenda_des));
		assertEquals("Priya Nair", text(row((RecyclerView) details.findViewById(R.id.contactList), 0), R.id.cnt_name));
		details.findViewById(R.id.eventImg).performClick();
		assertTrue(next() instanceof EventZoomingActivity);
		// Tapping the picture stores Utils.bannerUrl plus the file name under imagePath before the
		// zoom screen opens.
		assertEquals(com.ixreren.helpers.Utils.bannerUrl + "event2.jpg", app.getSharedPreferences("app", 0).getString("imagePath", ""));
	}

	/** Going with guests within the server's limit, or Interested (the list opened again shows both Registered); more guests are refused; a refusal opens nothing. */
	@Test
	public void registerGoingOrInterested() throws Exception {
		RecyclerView upcoming = events().findViewById(R.id.upcomingList);
		assertEquals("Register", text(row(upcoming, 0), R.id.evt_register));
		row(upcoming, 0).findViewById(R.id.evt_register).performClick();
		Activity register = next();
		// The limit shown on the form, three guests, is the one submit enforces: four is refused
		// with a toast, and two leads on to EventConfirm.
		assertEquals("Maximum guest allowed 3", text(register.getWindow().getDecorView(), R.id.maxCount));
		((TextView) register.findViewById(R.id.guestCount)).setText("4");
		register.findViewById(R.id.submit).performClick();
		assertEquals("Please enter guest count not more than 3", ShadowToast.getTextOfLatestToast());
		((TextView) register.findViewById(R.id.guestCount)).setText("2");
		register.findViewById(R.id.submit).performClick();
		Activity confirm = next();
		assertTrue(confirm instanceof EventConfirm);
		assertEquals("Annual Alumni Meet", text(confirm.getWindow().getDecorView(), R.id.reg_evnt));
		// Registrations are stored per event id and then per user id, here event "1" and user
		// "101", with the guest count kept as a string.
		JSONObject regs = BackendServer.data.getJSONObject("events").getJSONObject("registrations");
		assertEquals("2", regs.getJSONObject("1").getJSONObject("101").getString("guests"));

		row(upcoming, 1).findViewById(R.id.evt_register).performClick();
		register = next();
		((TextView) register.findViewById(R.id.guestCount)).setText("4");
		// Choosing register (Interested) stores type "interested" with guests "0", although four
		// was typed, so the guest field does not count for that choice.
		register.findViewById(R.id.register).performClick();
		register.findViewById(R.id.submit).performClick();
		next();
		assertEquals("interested", regs.getJSONObject("2").getJSONObject("101").getString("type"));
		assertEquals("0", regs.getJSONObject("2").getJSONObject("101").getString("guests"));
		// A newly built EventHistory shows both rows as Registered. The first screen's list is not
		// refreshed and is still clicked below.
		RecyclerView again = org.robolectric.Robolectric.buildActivity(EventHistory.class).setup().get().findViewById(R.id.upcomingList);
		assertEquals("Registered", text(row(again, 0), R.id.evt_register));
		assertEquals("Registered", text(row(again, 1), R.id.evt_register));

		row(upcoming, 1).findViewById(R.id.evt_register).performClick();
		register = next();
		// Registration is closed on the server after the form has opened. Submit still gets the
		// refusal toast and starts no activity, so the check happens at submit time.
		BackendServer.data.getJSONObject("events").getJSONArray("events").getJSONObject(1).put("allow_registration", "0");
		register.findViewById(R.id.register).performClick();
		register.findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Registration is closed for this event", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Offline, on a device with no Bluetooth network: opening and submitting both show the offline screen. */
	@Test
	public void registerOfflineShowsNoInternet() throws Exception {
		RecyclerView upcoming = events().findViewById(R.id.upcomingList);
		// Going offline only after the list has loaded lets the register button be reached. Then
		// both opening the form and submitting it start NoInternetConnection.
		offline();
		row(upcoming, 0).findViewById(R.id.evt_register).performClick();
		Activity register = next();
		assertEquals(NoInternetConnection.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		((TextView) register.findViewById(R.id.guestCount)).setText("2");
		register.findViewById(R.id.submit).performClick();
		assertEquals(NoInternetConnection.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
