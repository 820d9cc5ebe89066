/*
 * Sets up the Help Board with two pages in a ViewPager bound to the TabLayout. The optional
 * needTab extra chooses the start page, and a search icon opens SearchNeeds. The category strings
 * shared with the two fragments are kept in static fields.
 */
package com.ixreren.alumni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.fragments.FiveFragment;
import com.ixreren.fragments.FourFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Help Board: the needs the user follows (tab "3", FourFragment) and those the user replied to
 * (tab "4", FiveFragment); extra needTab picks the tab, the search icon opens SearchNeeds.
 */
public class AlumniNeeds extends AppCompatActivity {

	// category slug chosen for the "Following" (3) and "Responded to" (4) tabs; "" = all
	public static String categoryStr3 = "";
	/**
	 * Read and written from outside through the static field, so its value outlives this screen.
	 */
	public static String categoryStr4 = "";
	Toolbar toolbar;
	TabLayout tabLayout;
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alumni_needs);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.searchNeeds).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AlumniNeeds.this, SearchNeeds.class));
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Page order is the order of addFrag: Following first, Responded to second.
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFrag(new FourFragment(), "Following");
		adapter.addFrag(new FiveFragment(), "Responded to");
		viewPager.setAdapter(adapter);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// Comparing from the literal side allows a missing extra; anything but "4" keeps the first
		// page.
		if ("4".equals(getIntent().getStringExtra("needTab"))) {
			viewPager.setCurrentItem(1);
		}
		MyApplication.getInstance().trackScreenView("Help Board Screen - Android");
	}

	/**
	 * Keeps fragments and titles in two lists whose indexes match, so getItem and getPageTitle
	 * describe the same page.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		/**
		 * Must be called before the adapter is set on the pager, since getCount reads the list
		 * size.
		 */
		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}
}
