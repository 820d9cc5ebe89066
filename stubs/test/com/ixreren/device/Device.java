// Stand-in for the Android device: starts the backend stand-in, launches the manifest's launcher
// activity under Robolectric, then reads typed lines on standard input and prints the screen after
// each. Lines: show, click ID, type ID TEXT, row ID N (click row N of a list), tab ID N (select
// tab N), menu ID (an options-menu item; "home" is Up), dialog TEXT (the shown dialog's button with
// that text), scroll ID (a list to its end), refresh ID (pull to refresh), back, quit.
package com.ixreren.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import com.ixreren.backend.BackendServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {
	private final List<Activity> stack = new ArrayList<Activity>();
	private Application app;
	private CharSequence lastToast;

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BackendServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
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
						current().onBackPressed();
						break;
					case "click":
						find(w[1]).performClick();
						break;
					case "type":
						((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
						break;
					case "row":
						row(find(w[1]), Integer.parseInt(w[2]));
						break;
					case "tab":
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
					case "refresh":
						Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
						f.setAccessible(true);
						((SwipeRefreshLayout.OnRefreshListener) f.get(find(w[1]))).onRefresh();
						break;
					default:
						System.out.println("? lines: show, click ID, type ID TEXT, row ID N, tab ID N, menu ID, dialog TEXT, scroll ID, refresh ID, back, quit");
						continue;
				}
				settle();
			} catch (Exception e) {
				System.out.println("! " + e);
			}
			show();
		}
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
			v = current().findViewById(n);
		if (v == null)
			throw new IllegalArgumentException("no view " + id);
		return v;
	}

	private void row(View list, int n) {
		if (list instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) list;
			a.performItemClick(a.getAdapter().getView(n, null, a), n, a.getItemIdAtPosition(n));
		} else {
			RecyclerView r = (RecyclerView) list;
			r.scrollToPosition(n);
			shadowOf(Looper.getMainLooper()).idle();
			r.findViewHolderForAdapterPosition(n).itemView.performClick();
		}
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
			r.scrollToPosition(r.getAdapter().getItemCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			Method m = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
			m.setAccessible(true);
			Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
			state.setAccessible(true);
			state.invoke(r, RecyclerView.SCROLL_STATE_DRAGGING);
			m.invoke(r, 0, 1);
			state.invoke(r, RecyclerView.SCROLL_STATE_IDLE);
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
