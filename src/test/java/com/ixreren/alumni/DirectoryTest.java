/*
 * Exercises the alumni directory under Robolectric, starting from the dashboard drawer: the
 * directory's tabs and row actions, the multi-category filter screen with its chips and search
 * results, the map screens that list alumni by country or city with paged loading, profiles of
 * members who have not activated, and row recycling in each list adapter. Tests edit the backend's
 * JSON, replacing the directory entry with a string to force load errors, and read what screens
 * write to the app preferences. Shared helpers scroll a row into view, imitate a finger drag that
 * triggers paging, tick filter values, and check that recycled rows drop the earlier picture and
 * that a search matching nobody recovers once cleared.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.ixreren.device.Device;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The alumni directory: its tabs, map, filters, rows' actions and other members' profiles. */
public class DirectoryTest extends AppTest {
	/**
	 * Runs all work posted to the main looper, so loads, adapter updates and layouts finish before
	 * a test reads views.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Dashboard drawer "Directory" (row 1). */
	private AlumniDirectory directory() throws Exception {
		// Row 1 of the drawer starts the directory; the next started screen is returned cast to
		// AlumniDirectory.
		HomeDashboardActivity home = dashboard();
		RecyclerView drawer = home.findViewById(R.id.drawerList);
		rowOf(drawer, 1).performClick();
		return (AlumniDirectory) next();
	}

	/**
	 * Scrolls and idles so the row is laid out before asking for its holder; a row that still has
	 * no holder makes this throw a NullPointerException.
	 */
	private View rowOf(RecyclerView list, int n) {
		list.scrollToPosition(n);
		idle();
		return list.findViewHolderForAdapterPosition(n).itemView;
	}

	/** A drag that scrolls the list to row n, as a finger makes it. */
	private void dragTo(RecyclerView list, int n) throws Exception {
		// The scroll dispatch methods are not public, so they are reached by reflection: listeners
		// see the dragging state first, then, after the jump to row n, a downward move of one
		// pixel, as a real drag would report.
		java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
		state.setAccessible(true);
		state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
		list.scrollToPosition(n);
		idle();
		java.lang.reflect.Method moved = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
		moved.setAccessible(true);
		moved.invoke(list, 0, 1);
		// The idle lets any page load the scroll started finish before the caller counts rows.
		idle();
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void directoryTabsListAlumniAndRowsOpenProfiles() throws Exception {
		AlumniDirectory dir = directory();
		TabLayout tabs = dir.findViewById(R.id.tabLayout);
		assertEquals("Classmate", tabs.getTabAt(2).getText().toString());
		RecyclerView all = dir.findViewById(R.id.directoryRecycler);
		assertEquals(34, all.getAdapter().getItemCount());
		assertEquals("Asha Menon", text(rowOf(all, 0), R.id.alumni_name_dr));
		assertEquals("My Profile", text(rowOf(all, 0), R.id.call));
		// John Mathew (104) has not activated his account: ProfilePageNotActive; Ravi (102): ProfilePage
		rowOf(all, 3).findViewById(R.id.relativeLayout1).performClick();
		Activity shown = next();
		assertTrue(shown instanceof ProfilePageNotActive);
		assertEquals("104", shown.getIntent().getStringExtra("id"));
		rowOf(all, 1).findViewById(R.id.relativeLayout1).performClick();
		assertEquals("102", next().getIntent().getStringExtra("id"));

		tabs.getTabAt(2).select();
		idle();
		ListView classmates = (ListView) com.ixreren.fragments.ClassmateFragment.gd;
		assertEquals(3, classmates.getAdapter().getCount());
		View john = classmates.getAdapter().getView(2, null, classmates);
		assertEquals("John Mathew", text(john, R.id.alumni_name_dr));
		john.performClick();
		assertEquals("This alumni has not activated the account, hence no profile to show", ShadowToast.getTextOfLatestToast());
		tabs.getTabAt(3).select();
		idle();
		ListView city = (ListView) com.ixreren.fragments.CurrentLocation.gd;
		assertEquals(2, city.getAdapter().getCount());
		city.getAdapter().getView(0, null, city).performClick();
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals("ProfilePage", profile.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals("101", profile.getStringExtra("id"));
	}

	/** Ticks the value with that name in the filter screen's value list. */
	private void tick(Activity filter, String value) {
		RecyclerView values = filter.findViewById(R.id.filter_value_listview);
		// Each row is scrolled in before its title is read; the first match has its checkbox
		// clicked and the looper idled so the chips update, and if nothing matches the test fails.
		for (int i = 0; i < values.getAdapter().getItemCount(); i++)
			if (text(rowOf(values, i), R.id.txt_item_list_title).equals(value)) {
				rowOf(values, i).findViewById(R.id.cbSelected).performClick();
				idle();
				return;
			}
		throw new AssertionError("no value " + value);
	}

	@Test
	public void filterPicksBecomeChipsAndSubmitShowsTheMatchingAlumni() throws Exception {
		directory().findViewById(R.id.search).performClick();
		Activity filter = next();
		RecyclerView categories = filter.findViewById(R.id.filter_dialog_listview);
		RecyclerView values = filter.findViewById(R.id.filter_value_listview);
		// Eleven categories; the value list starts with the values of the first category.
		assertEquals(11, categories.getAdapter().getItemCount());
		assertEquals("Kovai Tech", text(rowOf(values, 0), R.id.txt_item_list_title));
		// Category 7 lists five cities.
		rowOf(categories, 7).performClick();
		idle();
		assertEquals(5, values.getAdapter().getItemCount());
		tick(filter, "Chennai");
		// Category 10's values are narrowed by the city already ticked.
		rowOf(categories, 10).performClick();
		idle();
		// the professions of the alumni of Chennai
		assertEquals(1, values.getAdapter().getItemCount());
		tick(filter, "Engineer");
		RecyclerView chips = filter.findViewById(R.id.recycler);
		// One chip for each pick, the city and the profession.
		assertEquals(2, chips.getAdapter().getItemCount());
		// the Chennai chip, ticked in another category, leaves the picks too
		rowOf(chips, 0).performClick();
		idle();
		assertEquals(1, chips.getAdapter().getItemCount());
		assertEquals(3, values.getAdapter().getItemCount());
		filter.findViewById(R.id.shareIcon).performClick();
		Activity results = next();
		assertTrue(results instanceof AlumCatSearchRes);
		// The search runs with the profession pick alone and finds four profiles.
		assertEquals("Total Profiles : 4", text(results.getWindow().getDecorView(), R.id.found_str));
		assertEquals(4, ((RecyclerView) AlumCatSearchRes.alumSechRes).getAdapter().getItemCount());
		rebindWithoutPicture((RecyclerView) AlumCatSearchRes.alumSechRes);
		// A fresh adapter over a copy of the results, so the helper's filtering does not change
		// the list on screen.
		com.ixreren.adapter.AluminiCatSerachAdapter rows = new com.ixreren.adapter.AluminiCatSerachAdapter(results, new java.util.ArrayList<>(((AlumCatSearchRes) results).list), results.getResources(), "");
		recycledRowsAndSearchForNobody(rows, rows::filter);
		assertEquals(View.VISIBLE, AlumCatSearchRes.alumSechRes.getVisibility());
		// the category list's filter
		((com.ixreren.adapter.FilterRecyclerAdapter) categories.getAdapter()).filter("c");
		assertEquals(11, categories.getAdapter().getItemCount());
		// The removed city pick is stored as an empty string, not left absent.
		assertEquals("", app.getSharedPreferences("app", 0).getString("cityString", null));
	}

	/** A search by name in another script, then again with the box emptied; the last chip drops an earlier search. */
	@Test
	public void filterNameAndLastChipLeaveNoStaleSearch() throws Exception {
		android.content.SharedPreferences prefs = app.getSharedPreferences("app", 0);
		// The second user gets a name in Cyrillic script, so the name search is checked on
		// non-Latin text.
		com.ixreren.backend.BackendServer.data.getJSONArray("users").getJSONObject(1).put("name", "Рави Кумар");
		// an earlier search by college
		prefs.edit().putString("collegeString", "Kovai Tech").commit();
		directory().findViewById(R.id.search).performClick();
		Activity filter = next();
		tick(filter, "Kovai Tech");
		rowOf((RecyclerView) filter.findViewById(R.id.recycler), 0).performClick();
		idle();
		// With the last chip gone, the college pref is removed, not kept stale.
		assertEquals(null, prefs.getString("collegeString", null));

		((android.widget.EditText) filter.findViewById(R.id.mac_tv)).setText("Рави");
		rowOf((RecyclerView) filter.findViewById(R.id.filter_dialog_listview), 7).performClick();
		idle();
		RecyclerView values = filter.findViewById(R.id.filter_value_listview);
		assertEquals(1, values.getAdapter().getItemCount());
		assertEquals("Bengaluru", text(rowOf(values, 0), R.id.txt_item_list_title));
		filter.findViewById(R.id.shareIcon).performClick();
		next();
		// The typed name is saved as nameE and the search finds one profile.
		assertEquals("Рави", prefs.getString("nameE", null));
		assertEquals(1, ((RecyclerView) AlumCatSearchRes.alumSechRes).getAdapter().getItemCount());
		// the name box, empty on the next search, no longer narrows it
		filter = org.robolectric.Robolectric.buildActivity(MultipleFilterActivity.class).setup().get();
		filter.findViewById(R.id.shareIcon).performClick();
		next();
		assertEquals(null, prefs.getString("nameE", null));
	}

	/** With the directory's data unreachable the first loads fail; typing in the filter boxes does no harm. */
	@Test
	public void filterBoxesAfterAFailedFirstLoad() throws Exception {
		AlumniDirectory dir = directory();
		dir.findViewById(R.id.globe).performClick();
		AlumniMap map = (AlumniMap) next();
		Device.MapRenderer google = new Device.MapRenderer();
		// The map is driven through Device.MapRenderer: onMapReady gets its map, and the test
		// calls the listeners the screen registered on it.
		map.onMapReady(google.map());
		google.listener("setOnCameraChangeListener", GoogleMap.OnCameraChangeListener.class)
				.onCameraChange(new CameraPosition(new LatLng(20, 78), 2, 0, 0));
		// A string where the directory's object is expected makes every later load of it fail.
		com.ixreren.backend.BackendServer.data.put("directory", "broken");
		google.listener("setOnInfoWindowClickListener", GoogleMap.OnInfoWindowClickListener.class).onInfoWindowClick(google.marker("India"));
		AlumMapDir place = (AlumMapDir) next();
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
		// Toggling and typing in the place screen's filter after its load failed must not throw.
		place.findViewById(R.id.filterImage).performClick();
		((android.widget.EditText) place.findViewById(R.id.filterText)).setText("ravi");
		place.findViewById(R.id.filterImage).performClick();

		dir.findViewById(R.id.search).performClick();
		Activity filter = next();
		((android.widget.EditText) filter.findViewById(R.id.filter)).setText("chen");
		filter.findViewById(R.id.btn_clear).performClick();
		assertEquals(null, ((RecyclerView) filter.findViewById(R.id.filter_value_listview)).getAdapter());
	}

	/** A chip tapped while the degree values show leaves them degree values, ticked as degrees. */
	@Test
	public void degreeChipKeepsTheDegreeValues() throws Exception {
		directory().findViewById(R.id.search).performClick();
		Activity filter = next();
		// Category 2 holds degrees; its first value is read rather than named.
		rowOf((RecyclerView) filter.findViewById(R.id.filter_dialog_listview), 2).performClick();
		idle();
		String degree = text(rowOf((RecyclerView) filter.findViewById(R.id.filter_value_listview), 0), R.id.txt_item_list_title);
		tick(filter, degree);
		// Removing the chip while degree values are shown, then ticking the same value again,
		// checks that the list still holds degrees.
		rowOf((RecyclerView) filter.findViewById(R.id.recycler), 0).performClick();
		idle();
		tick(filter, degree);
		filter.findViewById(R.id.shareIcon).performClick();
		next();
		android.content.SharedPreferences prefs = app.getSharedPreferences("app", 0);
		// The degree is saved under postionString and listString stays empty, so the pick was not
		// filed under another category.
		assertEquals(degree, prefs.getString("postionString", null));
		assertEquals("", prefs.getString("listString", null));
	}

	/** With wifi and mobile data off the map screen sends the user to the offline screen. */
	@Test
	public void offlineMapOpensTheOfflineScreen() throws Exception {
		AlumniDirectory dir = directory();
		offline();
		dir.findViewById(R.id.globe).performClick();
		// The map screen still opens and then starts the offline screen, marking its origin with
		// findActvity "13".
		assertTrue(next() instanceof AlumniMap);
		assertEquals("13", shadowOf(app).getNextStartedActivity().getStringExtra("findActvity"));
	}

	@Test
	public void mapShowsCountriesThenCitiesAndAPlaceListsItsAlumni() throws Exception {
		directory().findViewById(R.id.globe).performClick();
		AlumniMap map = (AlumniMap) next();
		Device.MapRenderer google = new Device.MapRenderer();
		map.onMapReady(google.map());
		GoogleMap.OnCameraChangeListener camera = google.listener("setOnCameraChangeListener", GoogleMap.OnCameraChangeListener.class);
		// At zoom 2 the map shows one marker per country with its alumni count.
		camera.onCameraChange(new CameraPosition(new LatLng(20, 78), 2, 0, 0));
		assertEquals("[India 32, Singapore 1, United Kingdom 1]", google.markers().toString());
		camera.onCameraChange(new CameraPosition(new LatLng(20, 78), 5, 0, 0));
		// Zooming to 6 adds city markers; the country markers stay, so the list holds both.
		camera.onCameraChange(new CameraPosition(new LatLng(20, 78), 6, 0, 0));
		// London has no location: no marker
		assertEquals("[India 32, Singapore 1, United Kingdom 1, Chennai 2, Bengaluru 1, Mumbai 29, Singapore 1]", google.markers().toString());

		GoogleMap.OnInfoWindowClickListener info = google.listener("setOnInfoWindowClickListener", GoogleMap.OnInfoWindowClickListener.class);
		// A country's info window opens the place listing with the first 30 of its 32 alumni.
		info.onInfoWindowClick(google.marker("India"));
		AlumMapDir dir = (AlumMapDir) next();
		assertEquals("Alumni Located in country India (32)", text(dir.getWindow().getDecorView(), R.id.result_str));
		RecyclerView list = AlumMapDir.alumSechRes;
		assertEquals(30, list.getAdapter().getItemCount());
		// a next page that fails is asked for again on the next drag
		Object places = com.ixreren.backend.BackendServer.data.get("directory");
		com.ixreren.backend.BackendServer.data.put("directory", "broken");
		// A drag to the end with the data broken shows the error toast; the same drag after the
		// restore loads the last two rows.
		dragTo(list, 29);
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
		com.ixreren.backend.BackendServer.data.put("directory", places);
		// a drag to the end loads the next page
		dragTo(list, 29);
		assertEquals(32, list.getAdapter().getItemCount());

		// The verified filter reloads the list with 17 rows.
		dir.findViewById(R.id.verifiedProfile).performClick();
		idle();
		assertEquals(17, list.getAdapter().getItemCount());
		// a reload that fails keeps the rows shown
		com.ixreren.backend.BackendServer.data.put("directory", "broken");
		// Switching to unverified while loads fail keeps the 17 rows already shown.
		dir.findViewById(R.id.unVerified).performClick();
		idle();
		assertEquals(17, list.getAdapter().getItemCount());
		com.ixreren.backend.BackendServer.data.put("directory", places);
		// The filter icon brings up the name box; "ravi" matches one row.
		dir.findViewById(R.id.filterImage).performClick();
		((android.widget.EditText) dir.findViewById(R.id.filterText)).setText("ravi");
		idle();
		assertEquals(1, list.getAdapter().getItemCount());
		// a name that matches nobody hides the list; clearing the text shows it again
		((android.widget.EditText) dir.findViewById(R.id.filterText)).setText("zz");
		assertEquals(View.INVISIBLE, list.getVisibility());
		((android.widget.EditText) dir.findViewById(R.id.filterText)).setText("");
		idle();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(17, list.getAdapter().getItemCount());
		// A fresh adapter over a copy of the shown list, so the helper's filtering leaves the
		// screen alone.
		com.ixreren.adapter.AluminiDirAdapter rows = new com.ixreren.adapter.AluminiDirAdapter(dir, new java.util.ArrayList<>(dir.list), dir.getResources(), "");
		recycledRowsAndSearchForNobody(rows, rows::filter);
		assertEquals(View.VISIBLE, list.getVisibility());

		// a city's info window
		info.onInfoWindowClick(google.marker("Chennai"));
		// A city's info window opens the listing titled with the city and its count.
		assertEquals("Alumni Located in city Chennai (2)", text(next().getWindow().getDecorView(), R.id.result_str));
	}

	/** On a phone-sized screen, as the device's: the page below the header has room to scroll. */
	@Test
	@Config(qualifiers = "w411dp-h891dp")
	public void inactiveProfileShowsWorkEducationAndContactActions() throws Exception {
		AlumniDirectory dir = directory();
		RecyclerView all = dir.findViewById(R.id.directoryRecycler);
		rowOf(all, 3).findViewById(R.id.relativeLayout1).performClick();
		ProfilePageNotActive profile = (ProfilePageNotActive) next();
		View screen = profile.getWindow().getDecorView();
		assertEquals("John Mathew", text(screen, R.id.userName));
		assertEquals("john@example.org", text(screen, R.id.email));
		ListView work = profile.findViewById(R.id.workRecycler);
		assertEquals("Ashok Leyland", text(work.getAdapter().getView(0, null, work), R.id.wrk_info_cmpy));
		ListView edu = profile.findViewById(R.id.educationRecycler);
		assertEquals("2006 - 2010", text(edu.getAdapter().getView(0, null, edu), R.id.wrk_info_frm));
		// below the fold until the page is scrolled
		assertTrue(!edu.getGlobalVisibleRect(new Rect()));
		((NestedScrollView) profile.findViewById(R.id.focusUp)).scrollTo(0, edu.getTop());
		idle();
		assertTrue(edu.getGlobalVisibleRect(new Rect()));

		// The camera icon starts the report screen for this profile and saves its id as reportId.
		profile.findViewById(R.id.camera).performClick();
		Intent report = shadowOf(app).getNextStartedActivity();
		assertEquals("profile", report.getStringExtra("reportsection"));
		assertEquals("104", app.getSharedPreferences("app", 0).getString("reportId", ""));
		// Email goes through a chooser; the address is read from the wrapped intent.
		profile.findViewById(R.id.emailN).performClick();
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("john@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// With CALL_PHONE granted the call button starts an intent for the member's number.
		shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
		profile.findViewById(R.id.call).performClick();
		assertEquals("tel:+919000011111", shadowOf(app).getNextStartedActivity().getData().toString());
		profile.findViewById(R.id.message).performClick();
		// The message intent carries the name, and "Empty" as its url for this member.
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals("John Mathew", message.getStringExtra("name"));
		assertEquals("Empty", message.getStringExtra("url"));
	}

	@Test
	public void unknownProfileShowsAnErrorInsteadOfCrashing() throws Exception {
		// Member 999 is not in the backend data, so loading the profile fails and a toast shows.
		app.getSharedPreferences("app", 0).edit().putString("userId", "101").putString("alumid", "999").commit();
		org.robolectric.Robolectric.buildActivity(ProfilePageNotActive.class).setup();
		idle();
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
	}

	/** BackService's notice opens the directory of the new city; refine's back returns there. */
	@Test
	public void noticeOpensItsCityDirectory() throws Exception {
		HomeDashboardActivity home = dashboard();
		// as BackService.callService: pref "token" and the notice's extra "token" name the city
		app.getSharedPreferences("app", 0).edit().putString("token", "mumbai").commit();
		home.startActivity(new Intent(home, AlumniHomeMapDirectory.class).putExtra("token", "mumbai"));
		Activity dir = next();
		assertEquals("Alumni Located in mumbai (29)", text(dir.getWindow().getDecorView(), R.id.result_str));
		RecyclerView list = AlumniHomeMapDirectory.alumSechRes;
		assertEquals(29, list.getAdapter().getItemCount());
		// The message action on row 0 opens a chat with member 103.
		rowOf(list, 0).findViewById(R.id.message).performClick();
		assertEquals("103", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
		// Meera's row, her photo shown, recycled for a member without one
		com.ixreren.adapter.AlumniClassRecyclerHolder meera = (com.ixreren.adapter.AlumniClassRecyclerHolder) list.getChildViewHolder(rowOf(list, 0));
		android.widget.ImageView photo = meera.itemView.findViewById(R.id.alum_img);
		photo.setImageResource(R.mipmap.andr);
		((AlumniHomeMapAdapter) list.getAdapter()).onBindViewHolder(meera, 1);
		assertEquals(null, photo.getDrawable());
		((android.widget.EditText) dir.findViewById(R.id.filterText)).setText("zz");
		assertEquals(View.INVISIBLE, list.getVisibility());

		// Refine opens another screen; back from it restarts the city listing with the same title.
		dir.findViewById(R.id.refine).performClick();
		next().onBackPressed();
		assertEquals("Alumni Located in mumbai (29)", text(next().getWindow().getDecorView(), R.id.result_str));
	}

	@Test
	public void swipeActionsMessageCallAndMore() throws Exception {
		RecyclerView all = directory().findViewById(R.id.directoryRecycler);
		rowOf(all, 1).findViewById(R.id.message).performClick();
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals("SampleMessageInnerList", message.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals("102", message.getStringExtra("id"));
		assertEquals("Ravi Kumar", message.getStringExtra("name"));
		// Granted so the call action starts at once instead of asking for the permission.
		shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
		rowOf(all, 1).findViewById(R.id.call).performClick();
		assertEquals("tel:+919123456780", shadowOf(app).getNextStartedActivity().getData().toString());
		// own row: My Profile
		rowOf(all, 0).findViewById(R.id.call).performClick();
		assertEquals("101", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
		// Li Wei does not take calls
		assertEquals(View.GONE, rowOf(all, 4).findViewById(R.id.callLayout).getVisibility());

		View john = rowOf(all, 3);
		// Message's block leaves room for Call and More
		assertTrue(john.findViewById(R.id.call).getGlobalVisibleRect(new Rect()));
		assertTrue(john.findViewById(R.id.more).getGlobalVisibleRect(new Rect()));
		// Messaging a member who has not activated shows a toast and starts nothing.
		john.findViewById(R.id.message).performClick();
		assertEquals("This alumni has not activated the account, hence you can't message", ShadowToast.getTextOfLatestToast());
		// More opens a dialog whose invite starts a share chooser and whose view-profile action
		// opens the inactive profile and dismisses the dialog.
		john.findViewById(R.id.more).performClick();
		android.app.Dialog more = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		more.findViewById(R.id.invFriends).performClick();
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		more.findViewById(R.id.viewProfile).performClick();
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals("ProfilePageNotActive", profile.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertTrue(!more.isShowing());
	}

	@Test
	public void activeAndInactiveClassmatesArePaged() throws Exception {
		AlumniDirectory dir = directory();
		((TabLayout) dir.findViewById(R.id.tabLayout)).getTabAt(2).select();
		idle();
		// For each mode: the name of the button's id, the title of the screen it opens, and the
		// row count after the second page loads.
		String[][] modes = { { "activeClassmates", "Active Classmates", "15" }, { "inactiveClassmates", "Inactive Classmates", "16" } };
		for (String[] mode : modes) {
			// The button id is looked up by name, so one loop covers both modes.
			dir.findViewById(dir.getResources().getIdentifier(mode[0], "id", dir.getPackageName())).performClick();
			ProfileViews views = (ProfileViews) next();
			assertEquals(mode[1], text(views.getWindow().getDecorView(), R.id.title));
			RecyclerView list = views.findViewById(R.id.alumCat);
			// Eight rows on the first page; a drag to the last row loads the rest.
			assertEquals(8, list.getAdapter().getItemCount());
			dragTo(list, 7);
			assertEquals(mode[2], "" + list.getAdapter().getItemCount());
		}
		// the viewers of one's profile
		app.getSharedPreferences("app", 0).edit().putString("aClassmate", "").commit();
		ProfileViews viewers = org.robolectric.Robolectric.buildActivity(ProfileViews.class).setup().get();
		idle();
		assertEquals(3, ((RecyclerView) viewers.findViewById(R.id.alumCat)).getAdapter().getItemCount());
	}

	/** The holder of row 0 (Asha, with a picture) bound to row 1 (Ravi, without one) shows no picture. */
	private void rebindWithoutPicture(RecyclerView list) {
		RecyclerView.ViewHolder holder = list.getChildViewHolder(rowOf(list, 0));
		// as Asha's picture once loaded (the stand-in serves none)
		((ImageView) holder.itemView.findViewById(R.id.alum_img)).setImageResource(R.mipmap.check_profile);
		((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, 1);
		idle();
		assertNull(((ImageView) holder.itemView.findViewById(R.id.alum_img)).getDrawable());
		// Rebinds every row, so the holder bound to row 1 shows its own member again before the
		// caller goes on.
		list.getAdapter().notifyDataSetChanged();
		idle();
	}

	/**
	 * Row 0 (Asha, with a picture) recycled for row 1 (without one) shows no picture; a search that
	 * matches nobody leaves one placeholder row, whose recycled view does nothing when tapped; then the
	 * search is cleared.
	 */
	private void recycledRowsAndSearchForNobody(BaseAdapter adapter, java.util.function.Consumer<String> filter) {
		// A parent is needed to inflate rows in getView; the rows are never added to it.
		ListView parent = new ListView(app);
		View row = adapter.getView(0, null, parent);
		((ImageView) row.findViewById(R.id.alum_img)).setImageResource(R.mipmap.check_profile);
		// The first row passed back as convertView, so the adapter reuses it for row 1.
		row = adapter.getView(1, row, parent);
		idle();
		assertNull(((ImageView) row.findViewById(R.id.alum_img)).getDrawable());
		// A search that matches nobody leaves a single placeholder row, and tapping it must not
		// throw.
		filter.accept("zz");
		assertEquals(1, adapter.getCount());
		adapter.getView(0, row, parent).performClick();
		// The empty search restores the full list for the caller's visibility and count checks.
		filter.accept("");
	}

	@Test
	public void recycledRowsShowNoOtherPictureAndEmptySearchesRecover() throws Exception {
		AlumniDirectory dir = directory();
		rebindWithoutPicture((RecyclerView) dir.findViewById(R.id.directoryRecycler));
		TabLayout tabs = dir.findViewById(R.id.tabLayout);
		tabs.getTabAt(2).select();
		idle();
		// The classmate and city tabs use adapters held in static fields of AlumniDirectory, so
		// their own filters are passed to the helper.
		recycledRowsAndSearchForNobody(AlumniDirectory.adapter1, AlumniDirectory.adapter1::filter);
		assertEquals(View.VISIBLE, com.ixreren.fragments.ClassmateFragment.gd.getVisibility());
		assertEquals(3, AlumniDirectory.adapter1.getCount());
		tabs.getTabAt(3).select();
		idle();
		recycledRowsAndSearchForNobody(AlumniDirectory.adapter3, AlumniDirectory.adapter3::filter);
		assertEquals(View.VISIBLE, com.ixreren.fragments.CurrentLocation.gd.getVisibility());
		assertEquals(2, AlumniDirectory.adapter3.getCount());
	}
}
