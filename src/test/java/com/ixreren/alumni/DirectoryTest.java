package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The alumni directory: its tabs, map, filters, rows' actions and other members' profiles. */
public class DirectoryTest extends AppTest {
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Dashboard drawer "Directory" (row 1). */
	private AlumniDirectory directory() throws Exception {
		HomeDashboardActivity home = dashboard();
		RecyclerView drawer = home.findViewById(R.id.drawerList);
		rowOf(drawer, 1).performClick();
		return (AlumniDirectory) next();
	}

	private View rowOf(RecyclerView list, int n) {
		list.scrollToPosition(n);
		idle();
		return list.findViewHolderForAdapterPosition(n).itemView;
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
		assertEquals(11, categories.getAdapter().getItemCount());
		assertEquals("Ixreren College of Engineering", text(rowOf(values, 0), R.id.txt_item_list_title));
		rowOf(categories, 7).performClick();
		idle();
		assertEquals(5, values.getAdapter().getItemCount());
		tick(filter, "Chennai");
		rowOf(categories, 10).performClick();
		idle();
		// the professions of the alumni of Chennai
		assertEquals(1, values.getAdapter().getItemCount());
		tick(filter, "Engineering");
		RecyclerView chips = filter.findViewById(R.id.recycler);
		assertEquals(2, chips.getAdapter().getItemCount());
		// the Chennai chip, ticked in another category, leaves the picks too
		rowOf(chips, 0).performClick();
		idle();
		assertEquals(1, chips.getAdapter().getItemCount());
		assertEquals(3, values.getAdapter().getItemCount());
		filter.findViewById(R.id.shareIcon).performClick();
		Activity results = next();
		assertTrue(results instanceof AlumCatSearchRes);
		assertEquals("Total Profiles : 4", text(results.getWindow().getDecorView(), R.id.found_str));
		assertEquals(4, ((RecyclerView) AlumCatSearchRes.alumSechRes).getAdapter().getItemCount());
		assertEquals("", app.getSharedPreferences("app", 0).getString("cityString", null));
	}
}
