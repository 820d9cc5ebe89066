/*
 * Robolectric tests for the album gallery, the Home tab's album strip and awards card, and the
 * news list, with direct checks on several adapters. Many checks bind a row that showed one item
 * to another item, as RecyclerView or ListView recycling would. This confirms that picture and
 * label visibility is set from the new item and not left over from the old one. Other checks use
 * empty lists or broken backend data and confirm that the rows start nothing. The class keeps a
 * private row helper with the same scroll-then-idle steps as EventsTest's.
 */
package com.ixreren.alumni;

import static com.ixreren.alumni.EventsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.AlbumAdapter;
import com.ixreren.adapter.AlumniClassRecyclerHolder;
import com.ixreren.adapter.ImageServiceAdapter;
import com.ixreren.adapter.OfficeBearerRecyclerAdapter;
import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.DirectoryCatSetters;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Photo gallery, the Home tab's album strip and awards, and the news. */
public class GalleryTest extends AppTest {
	/**
	 * Scrolling makes the holder for position n bound, and idling runs the layout; without this
	 * the holder lookup returns null for an off-screen row.
	 */
	private View row(RecyclerView list, int n) {
		list.scrollToPosition(n);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(n).itemView;
	}

	@Test
	public void drawerGalleryListsAlbumsAndOpensOneWithItsPhotos() throws Exception {
		HomeDashboardActivity home = dashboard();
		// Drawer row 11 opens the album list.
		row((RecyclerView) home.findViewById(R.id.drawerList), 11).performClick();
		Activity albums = next();
		RecyclerView list = albums.findViewById(R.id.recyclerView);
		assertEquals(3, list.getAdapter().getItemCount());
		View first = row(list, 0);
		assertEquals("Alumni Meet 2025", text(first, R.id.album_name));
		// tot_album shows the album's photo count as text.
		assertEquals("3", text(first, R.id.tot_album));
		assertEquals("Asha Menon", text(first, R.id.album_postby));
		// The third album has no cover, so its image view is GONE.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.album_img).getVisibility());
		// the cover-less album's row, reused for an album with a cover, shows it
		RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(2);
		((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(reused, 0);
		assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.album_img).getVisibility());
		row(list, 1).performClick();
		Activity gallery = next();
		assertTrue(gallery instanceof GalleryActivity);
		// The gallery title is the album name with its photo count in parentheses, which matches
		// the pager's two pages.
		assertEquals("Campus Walk (2)", text(gallery.getWindow().getDecorView(), R.id.title));
		assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void homeStripOpensAnAlbumAndAwardsListRecipients() throws Exception {
		HomeDashboardActivity home = dashboard();
		RecyclerView strip = home.findViewById(R.id.galleryStrip);
		assertEquals(3, strip.getAdapter().getItemCount());
		// the cover-less album opens too
		row(strip, 2).findViewById(R.id.relativeLayout1).performClick();
		Activity gallery = next();
		assertEquals("Convocation (0)", text(gallery.getWindow().getDecorView(), R.id.title));
		RecyclerView.ViewHolder reused = strip.findViewHolderForAdapterPosition(2);
		((RecyclerView.Adapter) strip.getAdapter()).onBindViewHolder(reused, 0);
		assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.album_img).getVisibility());

		RecyclerView awards = home.findViewById(R.id.awardList);
		View award = row(awards, 0);
		// An award's recipients are joined with ", " in one label.
		assertEquals("Meera Iyer, John Mathew", text(award, R.id.awrd_rec));
		assertEquals("Bengaluru", text(award, R.id.awrd_chap));
		// go opens a dialog whose ListView lists the recipients. Calling getView with a null
		// convertView builds each row fresh.
		award.findViewById(R.id.go).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView recs = ShadowDialog.getLatestDialog().findViewById(R.id.recList);
		assertEquals(2, recs.getAdapter().getCount());
		View verified = recs.getAdapter().getView(0, null, recs);
		assertEquals("Meera Iyer", text(verified, R.id.rec_name));
		assertEquals("M.A. Development Economics and Pub", text(verified, R.id.rec_qua));
		// The first recipient has an account: the tap opens ProfilePage and passes "103" both as
		// the intent's id extra and in the alumid preference. The second recipient has no account,
		// so the tap gives a toast instead.
		verified.findViewById(R.id.relativeClick).performClick();
		Activity profile = next();
		assertTrue(profile instanceof ProfilePage);
		assertEquals("103", profile.getIntent().getStringExtra("id"));
		assertEquals("103", app.getSharedPreferences("app", 0).getString("alumid", ""));
		recs.getAdapter().getView(1, null, recs).findViewById(R.id.relativeClick).performClick();
		assertEquals("This alumni has not activated the account, hence no profile to show", ShadowToast.getTextOfLatestToast());
		// John has no picture; his row reused for Meera shows hers
		View reusedRec = recs.getAdapter().getView(0, recs.getAdapter().getView(1, null, recs), recs);
		assertEquals(View.VISIBLE, reusedRec.findViewById(R.id.rec_img).getVisibility());
		// After the toast no further activity was started.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void newsLikeTogglesAndCommentsOpenCommentPageForTheItem() throws Exception {
		HomeDashboardActivity home = dashboard();
		// Removing chapter from the second news item leaves it with neither picture nor chapter.
		BackendServer.data.getJSONObject("gallery").getJSONArray("news").getJSONObject(1).remove("chapter");
		// Drawer row 10 opens the news list.
		row((RecyclerView) home.findViewById(R.id.drawerList), 10).performClick();
		Activity news = next();
		ListView list = news.findViewById(R.id.newsList);
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("New library wing opens", text(item, R.id.event_tit));
		assertEquals("The new wing of the central library opens to alumni.", text(item, R.id.alum_news_det));
		// the second item has neither picture nor chapter; its row reused for the first shows both
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.event_image).getVisibility());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.alum_chap).getVisibility());
		item.findViewById(R.id.evnt_news_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After each click the row is built again with getView, since the clicked view is not read
		// for the new state.
		item = list.getAdapter().getView(0, null, list);
		assertEquals("Liked", text(item, R.id.evnt_news_like));
		assertEquals("1", text(item, R.id.evnt_news_likes));
		// News likes are stored under likes.news, keyed by item id, as an array of user ids;
		// unliking brings the count back to "0".
		assertEquals("[\"101\"]", BackendServer.data.getJSONObject("likes").getJSONObject("news").getJSONArray("1").toString());
		item.findViewById(R.id.evnt_news_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", text(list.getAdapter().getView(0, null, list), R.id.evnt_news_likes));

		((TabLayout) news.findViewById(R.id.newsTabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// The second tab holds one item. Its comment button stores "cnews" under types and the
		// item id "3" under id, then opens CommentPage.
		list.getAdapter().getView(0, null, list).findViewById(R.id.evnt_news_cmt).performClick();
		Activity comments = next();
		assertTrue(comments instanceof CommentPage);
		assertEquals("cnews", app.getSharedPreferences("app", 0).getString("types", ""));
		assertEquals("3", app.getSharedPreferences("app", 0).getString("id", ""));
	}

	/** A failed like leaves the row as it was, even after a like went through; an empty list's row does nothing. */
	@Test
	public void failedLikeChangesNothingAndEmptyListRowIsInert() throws Exception {
		HomeDashboardActivity home = dashboard();
		row((RecyclerView) home.findViewById(R.id.drawerList), 10).performClick();
		Activity news = next();
		ListView list = news.findViewById(R.id.newsList);
		// Liking the second item succeeds first. Then likes is replaced by a string, so the next
		// toggle fails and the row still reads Liked.
		list.getAdapter().getView(1, null, list).findViewById(R.id.evnt_news_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		BackendServer.data.put("likes", "broken");
		View item = list.getAdapter().getView(1, null, list);
		item.findViewById(R.id.evnt_news_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Liked", text(list.getAdapter().getView(1, null, list), R.id.evnt_news_like));

		// With news emptied and the tab selected again, getView(0) still returns a placeholder
		// row, and neither of its buttons starts anything.
		BackendServer.data.getJSONObject("gallery").put("news", new org.json.JSONArray());
		((TabLayout) news.findViewById(R.id.newsTabs)).getTabAt(1).select();
		shadowOf(Looper.getMainLooper()).idle();
		View placeholder = list.getAdapter().getView(0, null, list);
		placeholder.findViewById(R.id.evnt_news_like).performClick();
		placeholder.findViewById(R.id.evnt_news_cmt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/** An empty album list's row does nothing; a new picture without an id is deleted with id "". */
	@Test
	public void emptyAlbumRowIsInertAndPictureWithoutIdIsDeleted() throws Exception {
		HomeDashboardActivity home = dashboard();
		// An AlbumAdapter given an empty list still returns a row for position 0, and clicking it
		// starts nothing.
		new AlbumAdapter(home, new ArrayList(), null).getView(0, null, new ListView(home)).findViewById(R.id.relativeM).performClick();
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		ArrayList<Bitmap> images = new ArrayList<Bitmap>(Arrays.asList(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
		// A one-element array lets the anonymous listener write back what DeleteItem received.
		final String[] deleted = new String[1];
		// Two bitmaps but only one id. Position 1 therefore has no id, and its delete reports ""
		// and 1, which the listener joins as "@1".
		ImageServiceAdapter adapter = new ImageServiceAdapter(home, images, new ArrayList<String>(Arrays.asList("9")),
				new ArrayList<Bitmap>(), new ImageServiceAdapter.ClickItems() {
					public void DeleteItem(String image, String id, int position) {
						deleted[0] = id + "@" + position;
					}

					public void EditItem(String image, String id, int position, int idx) {
					}
				});
		ImageServiceAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
		adapter.onBindViewHolder(holder, 1);
		holder.deleteImage.performClick();
		assertEquals("@1", deleted[0]);
	}

	/** An office bearer's row without a picture does not keep the photo of the row it was recycled from. */
	@Test
	public void officeBearerRowWithoutPictureClearsTheRecycledPhoto() throws Exception {
		HomeDashboardActivity home = dashboard();
		DirectoryCatSetters bearer = new DirectoryCatSetters();
		bearer.setAl_cat_id("104");
		// The bearer's image value is "Empty", the no-picture case this test covers.
		bearer.setAl_img("Empty");
		ArrayList<DirectoryCatSetters> rows = new ArrayList<DirectoryCatSetters>(Arrays.asList(bearer));
		OfficeBearerRecyclerAdapter adapter = new OfficeBearerRecyclerAdapter(home, rows, null, "");
		AlumniClassRecyclerHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
		ImageView photo = holder.itemView.findViewById(R.id.alum_img);
		// A bitmap set before binding stands for the photo left from a recycled row; binding must
		// leave the drawable null.
		photo.setImageBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		adapter.onBindViewHolder(holder, 0);
		assertEquals(null, photo.getDrawable());
	}
}
