// Stand-in for the Android device: starts the backend stand-in, launches the manifest's launcher
// activity under Robolectric, then reads typed lines on standard input and prints the screen after
// each. Lines: show, click ID [N] (the N-th of that id), type ID TEXT, row ID N (click row N of a
// list; ID "dialog": the shown dialog's list), tab ID N (select tab N), menu ID (an options-menu
// item; "home" is Up), dialog TEXT (the shown dialog's button with that text), scroll ID (a list
// to its end), refresh ID (pull to refresh), move CITY (the device is now in that city), notice
// (tap the latest notification), back, quit.
package com.ixreren.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.ixreren.backend.BackendServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.CityGeocoder.class)
public class Device {
	private final List<Activity> stack = new ArrayList<Activity>();
	private Application app;
	private CharSequence lastToast;
	private Notification lastNotification;

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BackendServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		// The person allows location when the app asks, as AppTest does.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+", 3);
			try {
				switch (w[0]) {
					case "quit":
						return;
					case "show":
						break;
					case "back":
						KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
						if (current().onKeyDown(KeyEvent.KEYCODE_BACK, down) && (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0)
							current().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
						break;
					case "click":
						(w.length > 2 ? nth(current().getWindow().getDecorView(), id(w[1]), new int[] { Integer.parseInt(w[2]) }) : find(w[1])).performClick();
						break;
					case "type":
						((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
						break;
					case "row":
						row(w[1].equals("dialog") ? ((android.app.AlertDialog) dialog()).getListView() : find(w[1]), Integer.parseInt(w[2]));
						break;
					case "tab":
						pager((TabLayout) find(w[1]), Integer.parseInt(w[2]));
						((TabLayout) find(w[1])).getTabAt(Integer.parseInt(w[2])).select();
						break;
					case "menu":
						current().onOptionsItemSelected(new RoboMenuItem(id(w[1])));
						break;
					case "dialog":
						button(dialog().getWindow().getDecorView(), line.trim().substring(7)).performClick();
						break;
					case "scroll":
						scroll(find(w[1]));
						break;
					case "move":
						move(line.trim().substring(5));
						break;
					case "notice":
						for (Intent i : shadowOf(notification().contentIntent).getSavedIntents())
							open(i);
						break;
					case "refresh":
						Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
						f.setAccessible(true);
						((SwipeRefreshLayout.OnRefreshListener) f.get(find(w[1]))).onRefresh();
						break;
					default:
						System.out.println("? lines: show, click ID, type ID TEXT, row ID N, tab ID N, menu ID, dialog TEXT, scroll ID, refresh ID, move CITY, notice, back, quit");
						continue;
				}
				settle();
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			show();
		}
	}

	/** The device's geocoder: every location lies in the city the last "move" line named. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		static String city;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.getDefault());
			a.setLocality(city);
			return java.util.Collections.singletonList(a);
		}
	}

	private final List<Service> services = new ArrayList<Service>();

	/** The device is in that city now: the services the app started see it on their next timer tick, run now. */
	private void move(String city) throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(city.length());
		here.setLongitude(city.length());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		CityGeocoder.city = city;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			services.add(Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().get());
		for (Service s : services)
			for (Field f : s.getClass().getDeclaredFields())
				if (TimerTask.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					((TimerTask) f.get(s)).run();
				}
	}

	private Notification notification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(c, intent).setup().get());
	}

	/** Runs what is posted, opens the activities started meanwhile and drops the finished ones. */
	private void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null)
				break;
			if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.ixreren."))
				open(next);
			else
				System.out.println("(leaves the app: " + next + ")");
		}
		stack.removeIf(Activity::isFinishing);
	}

	private Activity current() {
		return stack.get(stack.size() - 1);
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The app's id of that name, else Android's (home, button1...). */
	private int id(String name) {
		int n = app.getResources().getIdentifier(name, "id", app.getPackageName());
		return n != 0 ? n : app.getResources().getIdentifier(name, "id", "android");
	}

	private View find(String id) {
		int n = id(id);
		View v = dialog() != null ? dialog().findViewById(n) : null;
		if (v == null)
			v = shown(current().getWindow().getDecorView(), n);
		if (v == null)
			v = current().findViewById(n);
		if (v == null)
			throw new IllegalArgumentException("no view " + id);
		return v;
	}

	/** The n-th shown view of that id (click ID N: an id repeated in list rows). */
	private View nth(View v, int id, int[] n) {
		if (v.getId() == id && v.isShown() && n[0]-- == 0)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = nth(((ViewGroup) v).getChildAt(i), id, n);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The view of that id that is on screen (of a pager's pages, the current one's), or null. */
	private View shown(View v, int n) {
		if (v.getId() == n && v.getGlobalVisibleRect(new Rect()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = shown(((ViewGroup) v).getChildAt(i), n);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Turns the tab's pager to its page at once (no animation to wait for), as a device ends up showing. */
	private void pager(TabLayout tabs, int n) throws Exception {
		Field f = TabLayout.class.getDeclaredField("viewPager");
		f.setAccessible(true);
		if (f.get(tabs) != null)
			((ViewPager) f.get(tabs)).setCurrentItem(n, false);
	}

	private void row(View list, int n) {
		if (list instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) list;
			View v = a.getAdapter().getView(n, null, a);
			if (!a.performItemClick(v, n, a.getItemIdAtPosition(n)))
				tapTarget(v).performClick();
		} else {
			RecyclerView r = (RecyclerView) list;
			r.scrollToPosition(n);
			shadowOf(Looper.getMainLooper()).idle();
			tapTarget(r.findViewHolderForAdapterPosition(n).itemView).performClick();
		}
	}

	/** The row's own tap target: the shallowest view of the row with a click listener, else the row. */
	private View tapTarget(View row) {
		List<View> level = new ArrayList<View>();
		level.add(row);
		for (int i = 0; i < level.size(); i++) {
			View v = level.get(i);
			if (v.hasOnClickListeners())
				return v;
			if (v instanceof ViewGroup)
				for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++)
					level.add(((ViewGroup) v).getChildAt(j));
		}
		return row;
	}

	private View button(View v, String text) {
		if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		if (v.getParent() == null)
			throw new IllegalArgumentException("no button " + text);
		return null;
	}

	/** Shows a list's last row and tells its scroll listeners, as a fling to the end does. */
	private void scroll(View list) throws Exception {
		if (list instanceof RecyclerView) {
			RecyclerView r = (RecyclerView) list;
			Method drag = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
			drag.setAccessible(true);
			drag.invoke(r, RecyclerView.SCROLL_STATE_DRAGGING);
			r.scrollToPosition(r.getAdapter().getItemCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
			state.setAccessible(true);
			state.invoke(r, RecyclerView.SCROLL_STATE_DRAGGING);
			Method m = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
			m.setAccessible(true);
			m.invoke(r, 0, 1);
			state.invoke(r, RecyclerView.SCROLL_STATE_IDLE);
		} else if (list instanceof NestedScrollView) {
			NestedScrollView s = (NestedScrollView) list;
			s.scrollTo(0, s.getChildAt(0).getHeight());
		} else {
			AbsListView l = (AbsListView) list;
			l.setSelection(l.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			Method m = AbsListView.class.getDeclaredMethod("invokeOnItemScrollListener");
			m.setAccessible(true);
			m.invoke(l);
		}
	}

	private void show() {
		if (stack.isEmpty()) {
			System.out.println("== (the app has closed)");
			return;
		}
		System.out.println("== " + current().getClass().getSimpleName());
		print(current().getWindow().getDecorView(), "");
		if (dialog() != null) {
			System.out.println("-- dialog");
			print(dialog().getWindow().getDecorView(), "");
		}
		Notification n = notification();
		if (n != null && n != lastNotification)
			System.out.println("-- notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
		lastNotification = n;
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast)
			System.out.println("-- toast: " + toast);
		lastToast = toast;
		System.out.flush();
	}

	private void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		String id = "";
		if (v.getId() != View.NO_ID)
			try {
				id = v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				id = "";
			}
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
		boolean list = v instanceof AdapterView || v instanceof RecyclerView;
		if (!id.isEmpty() || (text != null && text.length() > 0) || list)
			System.out.println(indent + (id.isEmpty() ? "-" : id) + "  " + v.getClass().getSimpleName()
					+ (text != null && text.length() > 0 ? "  \"" + text + "\"" : ""));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (list)
					System.out.println(indent + "  [" + i + "]");
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
