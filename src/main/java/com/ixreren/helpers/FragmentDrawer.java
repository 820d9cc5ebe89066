package com.ixreren.helpers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.NavigationDrawerAdapter;
import com.ixreren.alumni.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's navigation drawer: the user's picture and name on top (filled in by
 * HomeDashboardActivity through the static views), then one row per screen. A row tap is
 * handed to the FragmentDrawerListener with its position and closes the drawer.
 */
public class FragmentDrawer extends Fragment {

	/**
	 * Static, so the activity can reach them; each onCreateView replaces them with the views of
	 * the newest drawer layout.
	 */
	public static ImageView imageView_round;
	public static TextView userName;

	private RecyclerView recyclerView;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View containerView;
	private FragmentDrawerListener drawerListener;

	public void setDrawerListener(FragmentDrawerListener listener) {
		this.drawerListener = listener;
	}

	/**
	 * One item per drawer title, in the order of the adapter's icons.
	 */
	public List<NavDrawerItem> getData() {
		List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();
		// One item per string in the array, in array order; an empty array gives an empty drawer.
		String[] titles = getResources().getStringArray(R.array.nav_drawer_labels);
		for (int i = 0; i < titles.length; i++) {
			NavDrawerItem navItem = new NavDrawerItem();
			navItem.setTitle(titles[i]);
			data.add(navItem);
		}
		return data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		imageView_round = (ImageView) layout.findViewById(R.id.drawerImage);
		userName = (TextView) layout.findViewById(R.id.drawerUserName);
		recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), getData()));
		// Every row gets a click listener when it is attached, so a tap reports the row's
		// current adapter position.
		recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = recyclerView.getChildAdapterPosition(v);
						// A view being removed or not yet bound has no adapter position; such taps
						// are ignored.
						if (position == RecyclerView.NO_POSITION) {
							return;
						}
						// drawerListener and mDrawerLayout must be set, through setDrawerListener
						// and setUp, before the first tap, or this throws NullPointerException.
						drawerListener.onDrawerItemSelected(v, position);
						mDrawerLayout.closeDrawer(containerView);
					}
				});
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				// Dropped on detach; a reattached view gets a fresh listener from the attach
				// callback.
				view.setOnClickListener(null);
			}
		});
		return layout;
	}

	/**
	 * Hooks the drawer to the activity's DrawerLayout, with the toolbar's navigation button
	 * opening and closing it.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
		// fragmentId must be the drawer's container view in the activity; closeDrawer uses that
		// view.
		containerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// syncState is posted so it runs after the layout has restored its open or closed state,
		// keeping the toggle icon in step with it.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});
	}

	public interface FragmentDrawerListener {
		void onDrawerItemSelected(View view, int position);
	}
}
