// Stand-in for the Android device: starts the backend stand-in, launches the manifest's launcher
// activity under Robolectric, then reads typed lines on standard input and prints the screen after
// each. Lines: show, click ID [N] (the N-th of that id), type ID TEXT, row ID N (click row N of a
// list; ID "dialog": the shown dialog's list), tab ID N (select tab N), menu ID (an options-menu
// item; "home" is Up), dialog TEXT (the shown dialog's button with that text), scroll ID (a list
// to its end; scroll ID VIEW: the page until that view shows), refresh ID (pull to refresh), move
// CITY (the device is now in that city), notice (tap the latest notification), map [ZOOM] (Google
// Play services hands the map screen its map, the camera at that zoom), marker TITLE (tap that
// marker's info window), back, quit. Only what is on screen is printed, counted and clicked.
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
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

import com.ixreren.backend.BackendServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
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
// A phone-sized screen (Robolectric's default, 320 x 470 dp, is smaller than phones are now).
@Config(shadows = Device.CityGeocoder.class, qualifiers = "w411dp-h891dp")
public class Device {
	private final List<Activity> stack = new ArrayList<Activity>();
	private Application app;
	private CharSequence lastToast;
	private Notification lastNotification;
	/** The last character printed, so that a screen starts on a line of its own. */
	private int last = '\n';
	/** The activity of another app that the app started (a chooser, Razorpay's checkout...), until "back". */
	private Intent outside;
	private Activity mapScreen;
	private MapRenderer google;
	private final HashMap<WebView, String> pages = new HashMap<WebView, String>();

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BackendServer.start();
		// AsyncTasks run at once on the calling thread, not in the background as on a phone.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				out.write(last = b);
			}
		}, true));
		// No advertising-id service here, as on a phone without one: Razorpay's checkout goes on without it.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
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
						if (outside != null) {
							// Leaving the other app: the screen that started it gets its result, cancelled.
							shadowOf(current()).receiveResult(outside, Activity.RESULT_CANCELED, null);
							outside = null;
							break;
						}
						KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
						if (current().onKeyDown(KeyEvent.KEYCODE_BACK, down) && (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0)
							current().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
						break;
					case "click":
						find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performClick();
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
						if (w.length > 2)
							into((NestedScrollView) find(w[1]), w[2]);
						else
							scroll(find(w[1]));
						break;
					case "move":
						move(line.trim().substring(5));
						break;
					case "notice":
						for (Intent i : shadowOf(notification().contentIntent).getSavedIntents())
							open(i);
						break;
					case "map":
						if (mapScreen != current()) {
							google = new MapRenderer();
							((OnMapReadyCallback) (mapScreen = current())).onMapReady(google.map());
						}
						google.listener("setOnCameraChangeListener", GoogleMap.OnCameraChangeListener.class)
								.onCameraChange(new CameraPosition(new LatLng(0, 0), w.length > 1 ? Float.parseFloat(w[1]) : 2, 0, 0));
						break;
					case "marker":
						String title = line.trim().substring(7);
						if (mapScreen != current() || !google.markers().stream().anyMatch(m -> m.startsWith(title + " ")))
							throw new IllegalArgumentException("no marker " + title);
						google.listener("setOnInfoWindowClickListener", GoogleMap.OnInfoWindowClickListener.class).onInfoWindowClick(google.marker(title));
						break;
					case "refresh":
						SwipeRefreshLayout pull = (SwipeRefreshLayout) find(w[1]);
						// A pull starts at the top: the content goes back there first.
						for (int i = 0; i < pull.getChildCount(); i++)
							if (pull.getChildAt(i) instanceof RecyclerView)
								((RecyclerView) pull.getChildAt(i)).scrollToPosition(0);
							else
								pull.getChildAt(i).scrollTo(0, 0);
						Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
						f.setAccessible(true);
						((SwipeRefreshLayout.OnRefreshListener) f.get(pull)).onRefresh();
						break;
					default:
						System.out.println("? lines: show, click ID, type ID TEXT, row ID N, tab ID N, menu ID, dialog TEXT, scroll ID [VIEW], refresh ID, move CITY, notice, map [ZOOM], marker TITLE, back, quit");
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

	/** Google Play services' map, which can't be had here: Google's renderer interfaces, recording the calls the app makes. */
	public static class MapRenderer {
		public final List<Object[]> calls = new ArrayList<Object[]>();

		public MapRenderer() {
			BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zze) renderer(com.google.android.gms.internal.maps.zze.class, null));
		}

		public GoogleMap map() {
			return new GoogleMap((com.google.android.gms.maps.internal.IGoogleMapDelegate) renderer(com.google.android.gms.maps.internal.IGoogleMapDelegate.class, null));
		}

		public Marker marker(String title) {
			return new Marker((com.google.android.gms.internal.maps.zzt) renderer(com.google.android.gms.internal.maps.zzt.class, title));
		}

		private Object renderer(Class<?> type, final String title) {
			return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
				calls.add(new Object[] { m.getName(), args == null ? null : args[0] });
				Class<?> r = m.getReturnType();
				if (m.getName().equals("getTitle"))
					return title;
				if (r == com.google.android.gms.dynamic.IObjectWrapper.class)
					return com.google.android.gms.dynamic.ObjectWrapper.wrap(args[0]);
				// Other calls give false, 0 or null, so nothing set on the map reads back, unlike
				// Google's map.
				return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : null;
			});
		}

		/** The listener of type c that the app handed to the map (inside Google's wrapper). */
		public <T> T listener(String setter, Class<T> c) throws Exception {
			for (Object[] call : calls)
				if (call[0].equals(setter))
					for (Field f : call[1].getClass().getDeclaredFields())
						if (c.isAssignableFrom(f.getType())) {
							f.setAccessible(true);
							return c.cast(f.get(call[1]));
						}
			throw new IllegalStateException(setter);
		}

		/** The markers on the map now: "title snippet". */
		public List<String> markers() {
			List<String> titles = new ArrayList<String>();
			for (Object[] call : calls)
				if (call[0].equals("addMarker"))
					titles.add(((MarkerOptions) call[1]).getTitle() + " " + ((MarkerOptions) call[1]).getSnippet());
				else if (call[0].equals("clear"))
					titles.clear();
			return titles;
		}
	}

	private final List<Service> services = new ArrayList<Service>();

	/** The device is in that city now: the services the app started see it on their next timer tick, run now. */
	private void move(String city) throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// Latitude and longitude are the name's length ("Pune" gives 4, 4), so only the geocoder
		// tells cities apart.
		here.setLatitude(city.length());
		here.setLongitude(city.length());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		CityGeocoder.city = city;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			services.add(Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().get());
		// Its timers never fire on their own; each TimerTask field is run once per move.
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
		// FLAG_ACTIVITY_CLEAR_TOP: a running instance of that screen and those above it close, as Android closes them.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
			for (int i = stack.size() - 1; i >= 0 && stack.stream().anyMatch(a -> a.getClass() == c && !a.isFinishing()); i--)
				stack.get(i).finish();
		stack.add(Robolectric.buildActivity(c, intent).setup().get());
	}

	/** Runs what is posted, opens the activities started meanwhile and drops the finished ones. */
	private void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A dialog as wide as a phone makes it (95% of the screen), not as narrow as its content.
			if (dialog() != null && dialog().getWindow().getAttributes().width == ViewGroup.LayoutParams.WRAP_CONTENT)
				dialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A page loads as in a browser: its WebViewClient hears that it finished.
			for (View v : views(current().getWindow().getDecorView(), false, new ArrayList<View>())) {
				String url = v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
				if (url != null && !url.equals(pages.put((WebView) v, url)) && shadowOf((WebView) v).getWebViewClient() != null)
					shadowOf((WebView) v).getWebViewClient().onPageFinished((WebView) v, url);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null)
				break;
			if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.ixreren."))
				open(next);
			else
				System.out.println("(leaves the app: " + (outside = next) + ")");
		}
		// Finished screens are only dropped: a result they set never reaches the screen that
		// started them.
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
		return find(id, 0);
	}

	/** The n-th view of that id on screen: the dialog's, else the screen's, else in a closed drawer (swiped open first). */
	private View find(String id, int n) {
		View v = dialog() != null ? nth(dialog().getWindow().getDecorView(), id(id), n) : null;
		if (v == null)
			v = nth(current().getWindow().getDecorView(), id(id), n);
		for (View d = v == null ? current().findViewById(id(id)) : null; d != null && d.getParent() instanceof View; d = (View) d.getParent())
			if (d.getParent() instanceof DrawerLayout) {
				((DrawerLayout) d.getParent()).openDrawer(d, false);
				shadowOf(Looper.getMainLooper()).idle();
				v = nth(current().getWindow().getDecorView(), id(id), n);
			}
		if (v == null)
			throw new IllegalArgumentException("no view " + id + (n > 0 ? " " + n : ""));
		return v;
	}

	/** The n-th view of that id on screen (click ID N: an id repeated in list rows), or null. */
	private View nth(View root, int id, int n) {
		for (View v : views(root, true, new ArrayList<View>()))
			if (v.getId() == id && n-- == 0)
				return v;
		return null;
	}

	/** The views, in order; shown: only those on screen (not hidden ones, nor a pager's other pages). */
	private List<View> views(View v, boolean shown, List<View> out) {
		if (shown && (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())))
			return out;
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), shown, out);
		return out;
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

	private View button(View root, String text) {
		for (View v : views(root, true, new ArrayList<View>()))
			if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text))
				return v;
		throw new IllegalArgumentException("no button " + text);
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

	/** Scrolls the page until the view of that id is at its top, as a person scrolls to it. */
	private void into(NestedScrollView page, String id) {
		int y = 0;
		for (View v = page.findViewById(id(id)); v != page.getChildAt(0); v = (View) v.getParent())
			y += v.getTop();
		page.scrollTo(0, y);
	}

	private void show() {
		if (stack.isEmpty()) {
			System.out.println("== (the app has closed)");
			return;
		}
		if (last != '\n')
			System.out.println();
		if (outside != null) {
			System.out.println("== (another app: back returns to this one)");
			return;
		}
		System.out.println("== " + current().getClass().getSimpleName());
		print(current().getWindow().getDecorView(), "");
		if (dialog() != null) {
			System.out.println("-- dialog");
			print(dialog().getWindow().getDecorView(), "");
		}
		for (WebView page : pages.keySet())
			if (page.getContext() == current())
				System.out.println("-- page: " + pages.get(page));
		if (google != null && mapScreen == current())
			System.out.println("-- map: " + google.markers());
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
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect()))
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
					+ (text != null && text.length() > 0 ? "  \"" + text + "\"" : "")
					+ (v instanceof TextView && ((TextView) v).getError() != null ? "  error \"" + ((TextView) v).getError() + "\"" : ""));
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
