/*
 * Tests the bazaar screen reached from the dashboard drawer: the all-items tab with its sold
 * marks, sellers, prices and pictures, then the own-items tab where an item is marked sold and
 * another deleted. Rows of a RecyclerView are only bound once scrolled to and laid out, so every
 * row read goes through the helper that scrolls and idles before fetching the view holder. Counts
 * are checked after each change, including after switching back to the first tab.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** The bazaar from the dashboard's drawer: all items and one's own, pictures, delete and sold. */
public class BazaarTest extends AppTest {

	private View row(RecyclerView list, int n, int id) {
		// Scrolling and idling makes the recycler bind row n; otherwise
		// findViewHolderForAdapterPosition would return null for a row that is off screen.
		list.scrollToPosition(n);
		shadowOf(Looper.getMainLooper()).idle();
		View v = list.findViewHolderForAdapterPosition(n).itemView;
		// An id of 0 asks for the whole row, used when the row itself is clicked.
		return id == 0 ? v : v.findViewById(id);
	}

	private String text(RecyclerView list, int n, int id) {
		return ((TextView) row(list, n, id)).getText().toString();
	}

	@Test
	public void tabsListItemsShowPicturesAndOwnItemsAreSoldOrDeleted() throws Exception {
		RecyclerView drawer = dashboard().findViewById(R.id.drawerList);
		// Drawer row 13 opens the bazaar list.
		row(drawer, 13, 0).performClick();
		BazzarListTabs bazaar = (BazzarListTabs) next();
		RecyclerView items = bazaar.findViewById(R.id.bazaarList);
		assertEquals("Filter category", ((TextView) bazaar.findViewById(R.id.filterText)).getText().toString());
		assertEquals(4, items.getAdapter().getItemCount());
		assertEquals("Headphones", text(items, 0, R.id.item_title));
		assertEquals("Sold", text(items, 0, R.id.sold));
		// The delete control is hidden on an item the user does not own.
		assertEquals(View.GONE, row(items, 0, R.id.delete).getVisibility());
		assertEquals("Ravi Kumar", text(items, 3, R.id.seller));
		assertEquals("Rs. 250", text(items, 3, R.id.item_price));

		// Tapping the picture opens the zoom screen with one pager page and one thumbnail for each
		// of the item's two pictures.
		row(items, 3, R.id.item_image).performClick();
		ZoomBazaarImage zoom = (ZoomBazaarImage) next();
		assertEquals(2, ((ViewPager) zoom.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(2, ((LinearLayout) zoom.findViewById(R.id.thumbnails)).getChildCount());

		((TabLayout) bazaar.findViewById(R.id.tabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		// The list is looked up again after the tab change before its count is read.
		items = bazaar.findViewById(R.id.bazaarList);
		assertEquals(2, items.getAdapter().getItemCount());
		assertEquals("GATE guide", text(items, 0, R.id.item_title));
		row(items, 0, R.id.sold).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sold", text(items, 0, R.id.sold));
		// Deleting the second own item leaves one in this tab.
		row(items, 1, R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, items.getAdapter().getItemCount());
		((TabLayout) bazaar.findViewById(R.id.tabs)).getTabAt(0).select();
		shadowOf(Looper.getMainLooper()).idle();
		// The same list reads three on the all tab: the four at the start less the deleted one.
		assertEquals(3, items.getAdapter().getItemCount());
	}
}
