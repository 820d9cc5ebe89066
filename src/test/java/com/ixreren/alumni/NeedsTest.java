/*
 * Covers the help board opened from the dashboard drawer. Two tabs of needs page on scroll and
 * reset on refresh, and a picker filters them by category. The file also tests posting a need,
 * keyword search with highlighting and paging, a need's replies with edit, delete and report, the
 * follower and viewer lists, the gallery's date headers, and joining and leaving forums. Helpers
 * navigate (board, search, find), reach views inside ViewPager fragments and RecyclerView rows,
 * and read the fixture JSON in BackendServer.data to confirm what the app stored. The category and
 * keyword filters are static, so they outlive an activity and are cleared before each test.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixreren.backend.BackendServer;
import com.ixreren.fragments.FourFragment;
import com.ixreren.helpers.AlumniNeedSetters;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The help board from the dashboard's drawer: tabs, categories, search, a need's replies, forums. */
public class NeedsTest extends AppTest {
	/**
	 * AlumniNeeds and SearchNeeds keep the chosen categories and keyword in static fields. A value
	 * left by an earlier test would filter this test's lists, so each is reset to empty first.
	 */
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
		// Selects drawer item 9 directly, with no drawer row view, and takes the board it starts.
		dashboard().onDrawerItemSelected(null, 9);
		return (AlumniNeeds) next();
	}

	/** The view of tab i (0 Following, 1 Responded to). */
	private View tab(Activity board, int i) {
		// The tab's content is the view of the fragment that the pager's adapter returns for i.
		ViewPager pager = board.findViewById(R.id.viewpager);
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		return page.getView();
	}

	private RecyclerView list(View tab) {
		return tab.findViewById(R.id.act_need_list);
	}

	private String title(RecyclerView list, int row) {
		return ((TextView) row(list, row, R.id.need_tit)).getText().toString();
	}

	/**
	 * Scrolls the row into place and idles so a holder is bound for it. It returns the whole row
	 * when id is 0, or else the child view with that id; a position still without a holder throws
	 * a NullPointerException.
	 */
	private View row(RecyclerView list, int row, int id) {
		list.scrollToPosition(row);
		idle();
		View v = list.findViewHolderForAdapterPosition(row).itemView;
		return id == 0 ? v : v.findViewById(id);
	}

	/**
	 * Scrolls the tab's NestedScrollView by its child's full height to reach the bottom, which is
	 * where the tab loads its next page, then idles so the load finishes.
	 */
	private void scrollToEnd(View tab) {
		NestedScrollView scroll = tab.findViewById(R.id.scroll);
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		idle();
	}

	/**
	 * Opens the board, taps search and runs one keyword through find().
	 */
	private SearchNeeds search(String keyword) throws Exception {
		AlumniNeeds board = board();
		board.findViewById(R.id.searchNeeds).performClick();
		SearchNeeds search = (SearchNeeds) next();
		find(search, keyword);
		return search;
	}

	/**
	 * The keyword is typed into the view with id bell, the search field on this screen, and the
	 * search button runs it.
	 */
	private void find(SearchNeeds search, String keyword) {
		((TextView) search.findViewById(R.id.bell)).setText(keyword);
		search.findViewById(R.id.search).performClick();
		idle();
	}

	/**
	 * Scans the fixture's needs list in order for a matching need_id and returns null when there
	 * is none.
	 */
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
		// Row counts per tab, first page then after one scroll to the end: tab 0 goes from 5 to 7,
		// tab 1 from 5 to 6.
		int[][] sizes = { { 5, 7 }, { 5, 6 } };
		for (int t = 0; t < 2; t++) {
			View tab = tab(board, t);
			assertEquals(sizes[t][0], list(tab).getAdapter().getItemCount());
			scrollToEnd(tab);
			assertEquals(sizes[t][1], list(tab).getAdapter().getItemCount());
			assertEquals("Career Guidance", title(list(tab), sizes[t][1] - 1));
			// SwipeRefreshLayout keeps its listener in a private field, so reflection fetches it
			// and calls onRefresh as a pull would. The list must drop back to the first page's
			// count.
			Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) f.get(tab.findViewById(R.id.swipeToRefresh))).onRefresh();
			idle();
			assertEquals(sizes[t][0], list(tab).getAdapter().getItemCount());
		}
		// The two tabs keep their own order, so their first rows differ.
		assertEquals("Business Association", title(list(tab(board, 0)), 0));
		assertEquals("Give Aways", title(list(tab(board, 1)), 0));
	}

	/** Scroll events at the bottom while a page is loading ask for that page once. */
	@Test
	public void tabsPageOnceForScrollsDuringALoad() throws Exception {
		AlumniNeeds board = board();
		idle();
		// Scrolling to the end, back to the top and to the end again before idling must load a
		// single page, so the counts are the same as after one scroll: 7 and 6.
		int[] sizes = { 7, 6 };
		for (int t = 0; t < 2; t++) {
			View tab = tab(board, t);
			NestedScrollView scroll = tab.findViewById(R.id.scroll);
			int end = scroll.getChildAt(0).getHeight();
			scroll.scrollTo(0, end);
			scroll.scrollTo(0, 0);
			scroll.scrollTo(0, end);
			idle();
			assertEquals(sizes[t], list(tab).getAdapter().getItemCount());
		}
	}

	/** A row bound to a need with a picture, then to one without, shows the placeholder. */
	private void assertRecycledRowDropsPicture(RecyclerView list, List<AlumniNeedSetters> needs) {
		// Remembers the last need with a picture and the last with "Empty" as its picture; the
		// fixture list must hold both kinds.
		int with = -1, without = -1;
		for (int i = 0; i < needs.size(); i++)
			if (needs.get(i).getNeed_pic().equals("Empty"))
				without = i;
			else
				with = i;
		RecyclerView.Adapter adapter = list.getAdapter();
		// A fresh holder bound first to the row with a picture and then to the one without stands
		// in for a recycled row. After idling, its image must be the check_profile placeholder,
		// not the earlier picture.
		RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
		adapter.bindViewHolder(row, with);
		adapter.bindViewHolder(row, without);
		idle();
		ImageView pic = row.itemView.findViewById(R.id.need_prof);
		assertEquals(R.mipmap.check_profile, shadowOf(pic.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void recycledRowsOfBoardAndSearchDropAPicture() throws Exception {
		AlumniNeeds board = board();
		idle();
		// Tab 0 is checked against FourFragment's static list and the search screen against its
		// own list field; both adapters must drop the old picture.
		assertRecycledRowDropsPicture(list(tab(board, 0)), FourFragment.CustomListViewValuesArr4);
		board.findViewById(R.id.searchNeeds).performClick();
		SearchNeeds search = (SearchNeeds) next();
		find(search, "help");
		assertRecycledRowDropsPicture(search.findViewById(R.id.recyclerViewItems), search.CustomListViewValuesArr1);
	}

	@Test
	public void categoryLabelFiltersEachTab() throws Exception {
		AlumniNeeds board = board();
		idle();
		// The first tab's category label opens a picker with needTab 3; item 6 is Job Search.
		tab(board, 0).findViewById(R.id.catText).performClick();
		Activity picker = next();
		assertEquals("3", picker.getIntent().getStringExtra("needTab"));
		ListView categories = picker.findViewById(R.id.categoryList);
		categories.performItemClick(null, 6, 6);
		board = (AlumniNeeds) next();
		idle();
		assertTrue(picker.isFinishing());
		// The picker finishes, stores the slug in AlumniNeeds.categoryStr3 and reopens the board.
		// Tab 0 then lists only that category and shows its name on the label.
		assertEquals("job-search", AlumniNeeds.categoryStr3);
		assertEquals(1, list(tab(board, 0)).getAdapter().getItemCount());
		assertEquals("Job Search", title(list(tab(board, 0)), 0));
		assertEquals("Job Search", ((TextView) tab(board, 0).findViewById(R.id.catText)).getText().toString());

		// The second tab has its own filter: picking item 3, Internship, reopens the board on tab
		// 1 with one need. Tab 0 still holds its single filtered row.
		tab(board, 1).findViewById(R.id.catText).performClick();
		picker = next();
		((ListView) picker.findViewById(R.id.categoryList)).performItemClick(null, 3, 3);
		board = (AlumniNeeds) next();
		idle();
		assertEquals(1, ((ViewPager) board.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(1, list(tab(board, 1)).getAdapter().getItemCount());
		assertEquals("Internship", title(list(tab(board, 1)), 0));
		assertEquals(1, list(tab(board, 0)).getAdapter().getItemCount());
	}

	/** The pencil posts a need (a missing category or description is refused); the dashboard's board then lists it. */
	@Test
	public void pencilPostsANeedThatTheBoardLists() throws Exception {
		AlumniNeeds board = board();
		idle();
		// On tab 1 the load_more view acts as the pencil that opens PostNeed.
		tab(board, 1).findViewById(R.id.load_more).performClick();
		PostNeed post = (PostNeed) next();
		// Posting checks the category first and the description second, each with its own toast.
		post.findViewById(R.id.post).performClick();
		assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());
		post.findViewById(R.id.catText).performClick();
		// The category chooser is an AlertDialog list, and item 2 is clicked through its own row
		// view.
		ListView categories = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		categories.performItemClick(categories.getChildAt(2), 2, 2);
		post.findViewById(R.id.post).performClick();
		assertEquals("Please enter the description", ShadowToast.getTextOfLatestToast());
		((TextView) post.findViewById(R.id.description)).setText("Looking for an internship in chip design.");
		post.findViewById(R.id.post).performClick();
		// A successful post opens the dashboard on page 3. Its board now holds 9 needs, one more
		// than the 8 it shows before, with the new need first.
		HomeDashboardActivity dash = (HomeDashboardActivity) next();
		idle();
		ViewPager pager = dash.findViewById(R.id.viewpager);
		assertEquals(3, pager.getCurrentItem());
		RecyclerView needs = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView());
		assertEquals(9, needs.getAdapter().getItemCount());
		assertEquals("Internship", title(needs, 0));
		assertEquals("Looking for an internship in chip design.", ((TextView) row(needs, 0, R.id.need_des)).getText().toString());
	}

	@Test
	public void searchMarksTheKeywordAndPagesFromTheFirstPageOfEachKeyword() throws Exception {
		SearchNeeds search = search("help");
		RecyclerView results = search.findViewById(R.id.recyclerViewItems);
		// The results name the keyword and mark it inside the description with one StyleSpan.
		assertEquals("Showing result for keyword: help", ((TextView) search.findViewById(R.id.searchKeyword)).getText().toString());
		assertEquals(5, results.getAdapter().getItemCount());
		TextView content = (TextView) row(results, 0, R.id.need_des);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals("Organising the 2012 batch reunion, need help finding a venue in Chennai.", content.getText().toString());
		assertEquals(1, ((android.text.Spanned) content.getText()).getSpans(0, content.length(), android.text.style.StyleSpan.class).length);
		// Round 0 pages the first search. Round 1 runs the same keyword again, which must restart
		// from the first page of 5 rows and page to 7 once more.
		for (int round = 0; round < 2; round++) {
			if (round == 1)
				find(search, "help");
			assertEquals(5, results.getAdapter().getItemCount());
			drag(results);
			assertEquals(7, results.getAdapter().getItemCount());
			assertEquals("Career Guidance", title(results, 6));
		}
		// A narrower keyword gives one row. A keyword with no match shows the result message and
		// hides the list container rel1.
		find(search, "reunion");
		assertEquals(1, results.getAdapter().getItemCount());
		find(search, "nothing like this");
		assertEquals(View.VISIBLE, search.findViewById(R.id.result).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.rel1).getVisibility());
		// An empty keyword is refused with a toast.
		find(search, "");
		assertEquals("Please enter your keyword", ShadowToast.getTextOfLatestToast());
		// With the needs list removed from the fixture, the search ends in an error toast.
		BackendServer.data.getJSONObject("needs").remove("list");
		find(search, "help");
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
	}

	/** A drag to the list's end, as the device's "scroll" line does it. */
	private void drag(RecyclerView list) throws Exception {
		// Jumps to the last row, then calls RecyclerView's private setScrollState and
		// dispatchOnScrolled through reflection to replay a drag: dragging, one pixel down, then
		// idle. The screen's scroll listener sees the same sequence a finger would give and loads
		// the next page.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		idle();
		Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
		state.setAccessible(true);
		state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
		Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
		scrolled.setAccessible(true);
		scrolled.invoke(list, 0, 1);
		state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
		idle();
	}

	@Test
	public void needRowOpensRepliesFollowersViewersPosterAndShare() throws Exception {
		AlumniNeeds board = board();
		idle();
		RecyclerView following = list(tab(board, 0));
		// Tapping row 0 of the Following tab opens ViewNeedsAndReplies for need 7, which has one
		// reply.
		row(following, 0, 0).performClick();
		Activity need = next();
		assertTrue(need instanceof ViewNeedsAndReplies);
		assertEquals("7", need.getIntent().getStringExtra("id"));
		assertEquals("Business Association", ((TextView) need.findViewById(R.id.needCat)).getText().toString());
		assertEquals(1, ((ListView) need.findViewById(R.id.replyList)).getAdapter().getCount());

		// opening the need made Asha a viewer
		String[][] blocks = { { "" + R.id.centerLayout1, "Followed by", "Asha Menon" }, { "" + R.id.leftLayout1, "Viewed by", "Meera Iyer", "Asha Menon" } };
		// Each block holds a view id in row 0, the title the user list must show, and the names it
		// must list in order: centerLayout1 gives the followers, leftLayout1 the viewers.
		for (String[] b : blocks) {
			row(following, 0, Integer.parseInt(b[0])).performClick();
			Activity users = next();
			assertTrue(users instanceof LikedUsers);
			assertEquals(b[1], ((TextView) users.findViewById(R.id.title)).getText().toString());
			ListView names = users.findViewById(R.id.likedList);
			// Two fewer than the block's length, because its first two entries are the id and the
			// title.
			assertEquals(b.length - 2, names.getAdapter().getCount());
			for (int i = 2; i < b.length; i++)
				assertEquals(b[i], names.getAdapter().getItem(i - 2));
		}
		// Row 4 of the second tab has nobody behind leftLayout1, so a toast appears and no screen
		// starts.
		row(list(tab(board, 1)), 4, R.id.leftLayout1).performClick();
		assertEquals("No one following this need", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// The title opens the poster's profile and stores their id under alumid.
		row(following, 0, R.id.need_tit).performClick();
		Activity poster = next();
		assertTrue(poster instanceof ProfilePage);
		assertEquals("102", poster.getIntent().getStringExtra("id"));
		assertEquals("102", app.getSharedPreferences("app", 0).getString("alumid", ""));

		// Share sends category and description as one text inside an ACTION_CHOOSER intent.
		row(following, 0, R.id.shareContent).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Business Association: Help wanted: starting an alumni business circle for founders.", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void ownReplyIsEditedAndDeletedAndAnothersReported() throws Exception {
		// Opens need 1, the first result for banking. It has two replies: the signed-in user's at
		// position 0 and user 103's at position 1.
		SearchNeeds search = search("banking");
		row(search.findViewById(R.id.recyclerViewItems), 0, 0).performClick();
		Activity need = next();
		ListView replies = need.findViewById(R.id.replyList);
		assertEquals(2, replies.getAdapter().getCount());
		// Edit on the other user's reply opens no dialog, shown by the latest dialog staying the
		// same. Edit on one's own reply opens a dialog filled with its text.
		Dialog shown = ShadowDialog.getLatestDialog();
		replies.getAdapter().getView(1, null, replies).findViewById(R.id.editComment).performClick();
		assertTrue(shown == ShadowDialog.getLatestDialog());
		replies.getAdapter().getView(0, null, replies).findViewById(R.id.editComment).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		TextView typed = edit.findViewById(R.id.cancelRequestText);
		assertEquals("Talk to a few PMs first; I can introduce you to two.", typed.getText().toString());
		typed.setText("");
		// An empty edit is refused with a field error. A new text is saved to the fixture and
		// shown in the row.
		edit.findViewById(R.id.ok).performClick();
		assertEquals("This item should not be empty", typed.getError().toString());
		typed.setText("Happy to introduce you to two PMs.");
		edit.findViewById(R.id.ok).performClick();
		idle();
		assertEquals("Happy to introduce you to two PMs.", need("1").getJSONArray("replies").getJSONObject(0).getString("message"));
		assertEquals("Happy to introduce you to two PMs.", ((TextView) replies.getAdapter().getView(0, null, replies)
				.findViewById(R.id.rply_msg)).getText().toString());
		// The same action view first deletes one's own reply; then, with that reply gone, it
		// reports the remaining one. Each action asks with its own confirm text.
		String[] texts = { "Are you sure want to Remove the Reply?", "Are you sure want to Report the Reply as spam?" };
		for (String text : texts) {
			View reply = replies.getAdapter().getView(0, null, replies);
			View action = reply.findViewById(R.id.rply_act);
			assertEquals(View.VISIBLE, action.getVisibility());
			action.performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(text, ((TextView) dialog.findViewById(R.id.cancelRequestText)).getText().toString());
			dialog.findViewById(R.id.ok).performClick();
			idle();
		}
		assertEquals(1, replies.getAdapter().getCount());
		JSONArray left = need("1").getJSONArray("replies");
		assertEquals(1, left.length());
		assertEquals("103", left.getJSONObject(0).getString("user_id"));
		// Reporting keeps the reply and records the reporter's id, and from then on the row hides
		// the action.
		assertEquals("101", left.getJSONObject(0).getJSONArray("reported").getString(0));
		assertEquals("Needs Reported Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, replies.getAdapter().getView(0, null, replies).findViewById(R.id.rply_act).getVisibility());
	}

	/** A delete confirmed on one reply, then the report dialog opened on another: the deleted reply goes. */
	@Test
	public void deleteRemovesItsOwnReplyWhenAnotherDialogOpens() throws Exception {
		SearchNeeds search = search("banking");
		row(search.findViewById(R.id.recyclerViewItems), 0, 0).performClick();
		ListView replies = next().findViewById(R.id.replyList);
		// Confirms the delete of reply 0, then opens the action on reply 1 before idling. The
		// delete must still remove reply 0, not the reply whose dialog opened last.
		replies.getAdapter().getView(0, null, replies).findViewById(R.id.rply_act).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		replies.getAdapter().getView(1, null, replies).findViewById(R.id.rply_act).performClick();
		idle();
		assertEquals(1, replies.getAdapter().getCount());
		assertEquals("Meera Iyer", ((TextView) replies.getAdapter().getView(0, null, replies).findViewById(R.id.rply_name)).getText().toString());
		assertEquals("103", need("1").getJSONArray("replies").getJSONObject(0).getString("user_id"));
	}

	/** The gallery's date headers: today and yesterday RECENT, the last week LAST WEEK, older Last Month; one header a label. */
	@Test
	public void galleryDateHeadersAreLabelledByAge() {
		// Five dates counted back from today by 0, 1, 3 and 40 days and by one year, each
		// formatted dd-MM-yyyy with an empty item list.
		int[][] back = { { Calendar.DATE, 0 }, { Calendar.DATE, -1 }, { Calendar.DATE, -3 }, { Calendar.DATE, -40 }, { Calendar.YEAR, -1 } };
		ArrayList<String> dates = new ArrayList<>();
		ArrayList<ArrayList<HashMap<String, String>>> items = new ArrayList<>();
		for (int[] b : back) {
			Calendar day = Calendar.getInstance();
			day.add(b[0], b[1]);
			dates.add(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()));
			items.add(new ArrayList<>());
		}
		CountSectionAdapterNew adapter = new CountSectionAdapterNew(app, dates, items, new ArrayList<>(), null);
		String[] labels = { "RECENT", "RECENT", "LAST WEEK", "Last Month", "Last Month", "RECENT" };
		int[] shown = { View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE };
		// Binds six fresh header holders to positions 0 to 4 and then 0 again, using i % 5.
		// Position 0 reads RECENT and position 1 is also RECENT but hidden; position 2 reads LAST
		// WEEK, and 3 and 4 both show Last Month. Position 0 bound again shows RECENT, visible.
		for (int i = 0; i < labels.length; i++) {
			CountSectionAdapterNew.MyHeaderViewHolder header = (CountSectionAdapterNew.MyHeaderViewHolder) adapter
					.onCreateHeaderViewHolder(new FrameLayout(app), 0);
			adapter.onBindHeaderViewHolder(header, i % back.length);
			assertEquals(labels[i], header.titleTextView.getText().toString());
			assertEquals(shown[i], header.titleTextView.getVisibility());
		}
	}

	@Test
	public void forumsJoinAndExitAreStored() throws Exception {
		// Drawer item 2 opens ForumsActivity with three forums.
		dashboard().onDrawerItemSelected(null, 2);
		Activity forums = next();
		assertTrue(forums instanceof ForumsActivity);
		RecyclerView list = forums.findViewById(R.id.forumsList);
		assertEquals(3, list.getAdapter().getItemCount());
		JSONArray members = BackendServer.data.getJSONObject("needs").getJSONArray("forums").getJSONObject(0).getJSONArray("members");
		// Each step gives the label and member count before the tap, then after it. Joining takes
		// effect at once, while leaving needs the dialog's OK. The members array of forum 0 gains
		// and then loses 101.
		String[][] steps = { { "JOIN", "2", "MEMBER", "3" }, { "MEMBER", "3", "JOIN", "2" } };
		for (String[] s : steps) {
			TextView join = (TextView) row(list, 0, R.id.join);
			assertEquals(s[0], join.getText().toString());
			assertEquals(s[1], ((TextView) row(list, 0, R.id.members)).getText().toString());
			join.performClick();
			if (s[0].equals("MEMBER"))
				ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			idle();
			assertEquals(s[2], ((TextView) row(list, 0, R.id.join)).getText().toString());
			assertEquals(s[3], ((TextView) row(list, 0, R.id.members)).getText().toString());
			assertEquals(s[2].equals("MEMBER"), members.toString().contains("101"));
		}
	}

	@Test
	public void failedListShowsErrorInsteadOfCrashing() throws Exception {
		// With the needs list gone, the board toasts the error, shows an empty tab and stays open.
		BackendServer.data.getJSONObject("needs").remove("list");
		AlumniNeeds board = board();
		idle();
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(tab(board, 0)).getAdapter().getItemCount());
		assertFalse(board.isFinishing());
	}

	@Test
	public void dashboardHelpBoardTabListsTheBoardsNeeds() throws Exception {
		// Page 3 of the dashboard's pager is the help board; it lists 8 needs, Others first and
		// Career Guidance last.
		ViewPager pager = dashboard().findViewById(R.id.viewpager);
		pager.setCurrentItem(3, false);
		idle();
		RecyclerView needs = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView());
		assertEquals(8, needs.getAdapter().getItemCount());
		assertEquals("Others", title(needs, 0));
		assertEquals("Career Guidance", title(needs, 7));
	}
}
