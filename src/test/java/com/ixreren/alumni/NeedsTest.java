package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixreren.backend.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The help board from the dashboard's drawer: tabs, categories, search, a need's replies, forums. */
public class NeedsTest extends AppTest {
	@Before
	public void noCategory() {
		AlumniNeeds.categoryStr3 = "";
		AlumniNeeds.categoryStr4 = "";
		SearchNeeds.keyword = "";
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlumniNeeds board() throws Exception {
		dashboard().onDrawerItemSelected(null, 9);
		return (AlumniNeeds) next();
	}

	/** The view of tab i (0 Following, 1 Responded to). */
	private View tab(Activity board, int i) {
		ViewPager pager = board.findViewById(R.id.viewpager);
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		return page.getView();
	}

	private RecyclerView list(View tab) {
		return tab.findViewById(R.id.act_need_list);
	}

	private String title(RecyclerView list, int row) {
		list.scrollToPosition(row);
		idle();
		return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.need_tit)).getText().toString();
	}

	private View row(RecyclerView list, int row, int id) {
		list.scrollToPosition(row);
		idle();
		View v = list.findViewHolderForAdapterPosition(row).itemView;
		return id == 0 ? v : v.findViewById(id);
	}

	private void scrollToEnd(View tab) {
		NestedScrollView scroll = tab.findViewById(R.id.scroll);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		idle();
	}

	private SearchNeeds search(String keyword) throws Exception {
		AlumniNeeds board = board();
		board.findViewById(R.id.searchNeeds).performClick();
		SearchNeeds search = (SearchNeeds) next();
		find(search, keyword);
		return search;
	}

	private void find(SearchNeeds search, String keyword) {
		((TextView) search.findViewById(R.id.bell)).setText(keyword);
		search.findViewById(R.id.search).performClick();
		idle();
	}

	private JSONObject need(String id) throws Exception {
		JSONArray list = BackendServer.data.getJSONObject("needs").getJSONArray("list");
		for (int i = 0; i < list.length(); i++)
			if (list.getJSONObject(i).getString("need_id").equals(id))
				return list.getJSONObject(i);
		return null;
	}

	@Test
	public void tabsListFollowedAndAnsweredNeedsPageOnScrollAndRefresh() throws Exception {
		AlumniNeeds board = board();
		idle();
		assertEquals("0", board.getIntent().getStringExtra("needTab"));
		int[][] sizes = { { 5, 7 }, { 5, 6 } };
		for (int t = 0; t < 2; t++) {
			View tab = tab(board, t);
			assertEquals(sizes[t][0], list(tab).getAdapter().getItemCount());
			scrollToEnd(tab);
			assertEquals(sizes[t][1], list(tab).getAdapter().getItemCount());
			assertEquals("Career Guidance", title(list(tab), sizes[t][1] - 1));
			Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) f.get(tab.findViewById(R.id.swipeToRefresh))).onRefresh();
			idle();
			assertEquals(sizes[t][0], list(tab).getAdapter().getItemCount());
		}
		assertEquals("Business Association", title(list(tab(board, 0)), 0));
		assertEquals("Give Aways", title(list(tab(board, 1)), 0));
	}
}
