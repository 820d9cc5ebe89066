/*
 * Drives the home dashboard under Robolectric and checks what each interaction shows or starts:
 * badge counts and the drawer header after login, the approval dialog for a pending account, where
 * each drawer row and toolbar icon leads, the Trips tab, the back-key exit prompt and the
 * city-change notice from the background service. Tests edit the backend's JSON data before
 * opening the dashboard, then idle the main looper so posted work runs before they read views or
 * the next started intent. CityGeocoder replaces the platform geocoder, so the city reported for
 * any location is whatever its static field holds, and a test can move the device between cities
 * by setting one string.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.FragmentDrawer;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard: drawer header and badges, approval gate, drawer and toolbar, Trips tab, back, city notice. */
@Config(shadows = DashboardTest.CityGeocoder.class)
public class DashboardTest extends AppTest {

	/** The geocoder of this device: every location lies in the city set here. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Read on every lookup, so reassigning it between timer ticks changes the city the next
		 * tick sees.
		 */
		static String city;

		/**
		 * Ignores the coordinates and the max count and returns a single address whose locality is
		 * the current city; a null city gives an address with no locality.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.getDefault());
			a.setLocality(city);
			return Collections.singletonList(a);
		}
	}

	/**
	 * Scans the backend's users array for a matching user_id and returns that JSONObject itself,
	 * so puts on it change what the backend serves next. The loop has no upper bound, so an
	 * unknown id runs past the end and getJSONObject throws a JSONException.
	 */
	private JSONObject user(String id) throws Exception {
		org.json.JSONArray users = BackendServer.data.getJSONArray("users");
		for (int i = 0;; i++)
			if (users.getJSONObject(i).getString("user_id").equals(id))
				return users.getJSONObject(i);
	}

	/**
	 * Scrolls first so the row is laid out and gets a view holder, then idles so the layout runs;
	 * for an off-screen row findViewHolderForAdapterPosition would return null and the click would
	 * throw.
	 */
	private void clickRow(RecyclerView list, int n) {
		list.scrollToPosition(n);
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewHolderForAdapterPosition(n).itemView.performClick();
	}

	/**
	 * Idles so click handlers that post their startActivity have run, then pops the oldest intent
	 * the application recorded; each call consumes one intent, so calls must follow the starts in
	 * order.
	 */
	private Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void loginFillsDrawerAndBadges() throws Exception {
		HomeDashboardActivity hda = dashboard();
		assertEquals("Asha Menon", FragmentDrawer.userName.getText().toString());
		// The bell badge shows the count of notifications, which the bell test checks against the
		// notification list's length.
		assertEquals("3", ((TextView) hda.findViewById(R.id.count_bell)).getText().toString());
		// counted from what Messages serves: Meera's unanswered message, Ravi's request
		assertEquals("1", ((TextView) hda.findViewById(R.id.count_msg)).getText().toString());
		assertEquals("1", ((TextView) hda.findViewById(R.id.count_friend)).getText().toString());
		// The profile picture URL from login is kept in the "app" preferences for other screens to
		// read.
		assertEquals("http://localhost:8095/uploads/profile/asha.jpg",
				app.getSharedPreferences("app", 0).getString("profilePic", ""));
		// A logged-in, approved user gets all four tabs; the pending and offline tests expect
		// zero.
		assertEquals(4, ((TabLayout) hda.findViewById(R.id.tabs)).getTabCount());
		// The friend-request icon opens the request list, which holds the one pending request
		// counted by the friend badge.
		hda.findViewById(R.id.freiRquest).performClick();
		RecyclerView requests = next().findViewById(R.id.friendList);
		assertEquals(1, requests.getAdapter().getItemCount());
	}

	/** "0" hides a badge, an empty name greets a guest, a lower-case name gets its capital. */
	@Test
	public void badgesHideOnZeroAndNameFallsBack() throws Exception {
		// Empty request and conversation arrays make the friend and message counts zero, and a
		// zero count hides its badge instead of showing "0"; the bell badge is unaffected.
		BackendServer.data.getJSONObject("gallery").put("requests", new org.json.JSONArray()).put("conversations", new org.json.JSONArray());
		user("101").put("name", "");
		HomeDashboardActivity hda = dashboard();
		assertEquals(View.INVISIBLE, hda.findViewById(R.id.count_friend).getVisibility());
		assertEquals(View.INVISIBLE, hda.findViewById(R.id.count_msg).getVisibility());
		assertEquals(View.VISIBLE, hda.findViewById(R.id.count_bell).getVisibility());
		assertEquals("Welcome, Guest", FragmentDrawer.userName.getText().toString());

		// The name changes on the backend only, then the Feeds row reopens the dashboard so the
		// header is filled again from fresh data and gets its capital letter.
		user("101").put("name", "asha");
		clickRow((RecyclerView) hda.findViewById(R.id.drawerList), 0);
		next();
		assertEquals("Asha", FragmentDrawer.userName.getText().toString());
	}

	@Test
	public void pendingAccountShowsApprovalDialogAndLogsOut() throws Exception {
		// An approval of "0" marks the account as pending, which raises the approval dialog in
		// place of the tabs.
		user("101").put("approval", "0");
		HomeDashboardActivity hda = dashboard();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Dear Asha Menon,", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.textView1)).getText().toString().contains("asha@example.org once"));
		assertEquals(0, ((TabLayout) hda.findViewById(R.id.tabs)).getTabCount());
		// The dialog's logout returns to Login and finishes the dashboard, so back cannot return
		// to it.
		dialog.findViewById(R.id.logout).performClick();
		assertEquals(Login.class.getName(), started().getComponent().getClassName());
		assertTrue(hda.isFinishing());
	}

	@Test
	public void drawerRowsAndToolbarOpenTheirScreens() throws Exception {
		HomeDashboardActivity hda = dashboard();
		RecyclerView drawer = hda.findViewById(R.id.drawerList);
		// Seventeen rows; the array below holds the expected screen for each index.
		assertEquals(17, drawer.getAdapter().getItemCount());
		// A null entry marks a row that starts no activity: row 4 switches the pager and row 14
		// rates the app, both checked on their own further down.
		Class<?>[] screens = { HomeDashboardActivity.class, AlumniDirectory.class, ForumsActivity.class,
				ChapterActivity.class, null, TripsDrawerActivity.class, Messages.class, EventHistory.class,
				JobsMainActivity.class, AlumniNeeds.class, LatestNews.class, NewsAlbum.class, UserProfile.class,
				BazzarListTabs.class, null, FundraisingActivity.class, Settings.class };
		for (int i = 0; i < screens.length; i++)
			if (screens[i] != null) {
				clickRow(drawer, i);
				assertEquals("row " + i, screens[i].getName(), started().getComponent().getClassName());
			}
		ViewPager pager = hda.findViewById(R.id.viewpager);
		// Row 4 only selects pager page 1 of the dashboard instead of starting a screen.
		clickRow(drawer, 4);
		assertEquals(1, pager.getCurrentItem());

		// Rate app: the store app if there is one, else the store's web page.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		clickRow(drawer, 14);
		assertEquals(web.getData(), started().getData());
		// Turned off again so later starts in this test are recorded without needing a resolver.
		shadowOf(app).checkActivities(false);

		hda.findViewById(R.id.bell).performClick();
		assertEquals(NotificationList.class.getName(), started().getComponent().getClassName());
		// The friend badge passes check 3 and refresh "3" and stores friendCircle 1 before opening
		// the friend screen.
		hda.findViewById(R.id.count_friend).performClick();
		Intent friends = started();
		assertEquals(3, friends.getIntExtra("check", 0));
		assertEquals("3", friends.getStringExtra("refresh"));
		assertEquals(1, app.getSharedPreferences("app", 0).getInt("friendCircle", 0));
		hda.findViewById(R.id.msg).performClick();
		Intent messages = started();
		assertEquals(Messages.class.getName(), messages.getComponent().getClassName());
		assertEquals("0", messages.getStringExtra("refresh"));
		// Share goes through a chooser, so the text is read from the send intent wrapped in
		// EXTRA_INTENT.
		hda.findViewById(R.id.share).performClick();
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Join our alumni network: connect with your batchmates.", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tripsTabListsTripsWithPhotoAndMessage() throws Exception {
		HomeDashboardActivity hda = dashboard();
		((TabLayout) hda.findViewById(R.id.tabs)).getTabAt(2).select();
		RecyclerView trips = hda.findViewById(R.id.tripsList);
		assertEquals(3, trips.getAdapter().getItemCount());
		View other = trips.findViewHolderForAdapterPosition(0).itemView;
		// Row 1 is the logged-in user's own trip, which hides the message icon that other members'
		// rows show.
		View own = trips.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Ravi Kumar", ((TextView) other.findViewById(R.id.name)).getText().toString());
		assertEquals("Chennai, Tamil Nadu", ((TextView) other.findViewById(R.id.location)).getText().toString());
		assertEquals("Sunday", ((TextView) other.findViewById(R.id.from_day_name)).getText().toString());
		assertEquals(View.VISIBLE, other.findViewById(R.id.msgIcon).getVisibility());
		assertEquals(View.INVISIBLE, own.findViewById(R.id.msgIcon).getVisibility());

		// Tapping a photo stores that member's id under alumid before the profile opens, since
		// ProfilePage is given no id extra here.
		other.findViewById(R.id.personImage).performClick();
		assertEquals(ProfilePage.class.getName(), started().getComponent().getClassName());
		assertEquals("102", app.getSharedPreferences("app", 0).getString("alumid", ""));
		// The message icon opens the chat with the member's id and name as extras.
		other.findViewById(R.id.msgIcon).performClick();
		Intent chat = started();
		assertEquals(SampleMessageInnerList.class.getName(), chat.getComponent().getClassName());
		assertEquals("102", chat.getStringExtra("id"));
		assertEquals("Ravi Kumar", chat.getStringExtra("name"));
	}

	@Test
	public void bellListsTheBadgesNotificationsNewestFirst() throws Exception {
		HomeDashboardActivity hda = dashboard();
		hda.findViewById(R.id.bell).performClick();
		ListView list = next().findViewById(R.id.notificationList);
		// The list's length equals the bell badge, so the badge counts exactly these entries.
		assertEquals(((TextView) hda.findViewById(R.id.count_bell)).getText().toString(), "" + list.getCount());
		assertEquals("Meera Iyer sent you a friend request", ((Map<?, ?>) list.getItemAtPosition(0)).get("message"));
		assertEquals("Ravi Kumar replied to your need", ((Map<?, ?>) list.getItemAtPosition(2)).get("message"));
	}

	@Test
	public void drawerTripsShowsTheTripsList() throws Exception {
		// Row 5 opens the Trips screen, which lists the same three trips as the dashboard tab.
		clickRow((RecyclerView) dashboard().findViewById(R.id.drawerList), 5);
		Activity trips = next();
		assertEquals(3, ((RecyclerView) trips.findViewById(R.id.tripsList)).getAdapter().getItemCount());
	}

	@Test
	public void drawerChapterOpensItsEventsHistory() throws Exception {
		clickRow((RecyclerView) dashboard().findViewById(R.id.drawerList), 3);
		ListView chapters = next().findViewById(R.id.chapterList);
		assertEquals("Bengaluru Chapter", chapters.getItemAtPosition(2));
		// Picking the third chapter opens its event history; the idle lets the history load before
		// its rows are counted.
		chapters.performItemClick(null, 2, 2);
		EventHistory events = (EventHistory) next();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView history = events.findViewById(R.id.container).findViewById(R.id.recyclerView);
		assertEquals(2, history.getAdapter().getItemCount());
		// The chosen chapter is remembered as filterVal in the preferences.
		assertEquals("Bengaluru Chapter", app.getSharedPreferences("app", 0).getString("filterVal", ""));
	}

	@Test
	public void backAsksThenGoesToMainPage() throws Exception {
		HomeDashboardActivity hda = dashboard();
		// Back returns true, consuming the key, and shows a confirm dialog instead of finishing.
		assertTrue(hda.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit application?", shadowOf(ask).getMessage().toString());
		assertFalse(hda.isFinishing());
		// Yes opens MainPage with FLAG_ACTIVITY_CLEAR_TOP as its only flag and finishes the
		// dashboard.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent main = started();
		assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		assertTrue(hda.isFinishing());
	}

	/**
	 * Gives the device a GPS fix, sets the city the geocoder will report, opens the dashboard and
	 * builds the BackService from the intent it started. The Timer is cancelled so its own thread
	 * never fires, and the task runs once on the test thread, so each tick happens exactly when a
	 * test calls run. The service is returned so tests can run more ticks.
	 */
	private HomeDashboardActivity.BackService moveTo(String city) throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// The coordinates are ignored by CityGeocoder; only the enabled provider and its last
		// known location are set up here.
		here.setLatitude(19.07);
		here.setLongitude(72.87);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		CityGeocoder.city = city;
		dashboard();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(HomeDashboardActivity.BackService.class.getName(), start.getComponent().getClassName());
		HomeDashboardActivity.BackService service = Robolectric.buildService(HomeDashboardActivity.BackService.class, start).create().get();
		service.timer.cancel();
		service.timerTask.run();
		return service;
	}

	@Test
	public void newCityNotifiesAndOpensItsDirectory() throws Exception {
		HomeDashboardActivity.BackService service = moveTo("Mumbai");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		// The title uses the city in lower case, as the "token" extra below does.
		assertEquals("Welcome to mumbai", shadowOf(n).getContentTitle().toString());
		// The notice opens a back stack of two intents, the dashboard and then the directory of
		// the new city.
		Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
		assertEquals(HomeDashboardActivity.class.getName(), opens[0].getComponent().getClassName());
		assertEquals(AlumniHomeMapDirectory.class.getName(), opens[1].getComponent().getClassName());
		assertEquals("mumbai", opens[1].getStringExtra("token"));

		// The same city on the next tick stays silent, and so does the home city in any case.
		nm.cancelAll();
		service.timerTask.run();
		assertEquals(0, shadowOf(nm).size());
		CityGeocoder.city = "CHENNAI";
		service.timerTask.run();
		assertEquals(0, shadowOf(nm).size());
		// cityPrevious still holds the last notified city, since the home-city tick does not
		// record itself.
		assertEquals("mumbai", app.getSharedPreferences("app", 0).getString("cityPrevious", ""));
	}

	/** With no network the tabs are never built; the Feeds row then does nothing. */
	@Test
	public void feedsRowWithoutTabsDoesNothing() throws Exception {
		HomeDashboardActivity hda = dashboard();
		// With the network off, the Feeds row reopens the dashboard, which redirects to
		// NoInternetConnection and never builds its tabs.
		offline();
		clickRow((RecyclerView) hda.findViewById(R.id.drawerList), 0);
		HomeDashboardActivity offline = (HomeDashboardActivity) next();
		assertEquals(NoInternetConnection.class.getName(), started().getComponent().getClassName());
		assertEquals(0, ((TabLayout) offline.findViewById(R.id.tabs)).getTabCount());
		// Row 4 would switch the pager, but with no adapter set nothing happens and nothing
		// throws.
		clickRow((RecyclerView) offline.findViewById(R.id.drawerList), 4);
		assertNull(((ViewPager) offline.findViewById(R.id.viewpager)).getAdapter());
	}
}
