/*
 * Tests feeds, comments and the screens around them: the post details opened from the dashboard's
 * feed tab, the comment page opened as a news card would open it, the comment adapter used on its
 * own, settings and feedback, and the event zoom screen. Dialog buttons are pressed on whichever
 * dialog was shown last, and list rows are built straight from their adapters, so no layout pass
 * is needed. Failure paths point the static Utils URLs at an address the server does not answer on
 * and restore them in finally; assertions then check that nothing failed is shown as done, and
 * they read the server's stored data to confirm what was saved.
 */
package com.ixreren.alumni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreren.adapter.FeedsDetailsCommentAdapter;
import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.CommentsSetters;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feeds and comments, the zoom screens, settings and feedback. */
public class CommentsTest extends AppTest {
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(ListView list, int n) {
		// The row is built anew from the adapter each call, so it shows the data as it is now,
		// after any change.
		return list.getAdapter().getView(n, null, list);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Presses a button of the dialog shown last. */
	private Dialog press(int id) {
		// Fails with NullPointerException if no dialog has been shown, or if the dialog has no
		// view with that id.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		idle();
		return d;
	}

	/** Opens CommentPage as a news card's comment link does: prefs "types" and "id", extras "id" and "type". */
	private CommentPage comments(String type, String id) {
		// The prefs are committed before the activity is built, because the page reads them as
		// well as the intent extras.
		app.getSharedPreferences("app", 0).edit().putString("types", type).putString("id", id).commit();
		Intent i = new Intent(app, CommentPage.class).putExtra("id", id).putExtra("type", type);
		return Robolectric.buildActivity(CommentPage.class, i).setup().get();
	}

	@Test
	public void feedsTabOpensPostWhoseCommentsAreLikedRepliedZoomedEditedReportedAndDeleted() throws Exception {
		HomeDashboardActivity home = dashboard();
		ListView feeds = home.findViewById(R.id.feedList);
		assertEquals(3, feeds.getCount());
		// Opening the first feed also sets FeedsDetailsPage.user_idA to the author's id.
		feeds.performItemClick(row(feeds, 0), 0, 0);
		Activity page = next();
		assertEquals("102", FeedsDetailsPage.user_idA);
		assertEquals("Ravi Kumar", text(page.findViewById(android.R.id.content), R.id.feedName));
		ListView list = page.findViewById(R.id.commentList);
		assertEquals(3, list.getCount());
		assertEquals("I will be there 👍", text(row(list, 0), R.id.cmts));
		assertEquals("Venue details soon.", text(row(list, 1), R.id.cmts));

		// Liking flips the label to Unlike and raises the count from 0 to 1.
		row(list, 0).findViewById(R.id.likeText).performClick();
		idle();
		assertEquals("Unlike", text(row(list, 0), R.id.likeText));
		assertEquals("1", text(row(list, 0), R.id.likeCount));

		row(list, 0).findViewById(R.id.commentImage).performClick();
		Activity zoom = next();
		assertTrue(zoom instanceof CommentZoomingImage);
		assertEquals("meetup.jpg", zoom.getIntent().getStringExtra("imagePa1"));

		// The edit dialog reuses the text field and OK button of the other comment dialogs.
		row(list, 0).findViewById(R.id.editComment).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cancelRequestText)).setText("Running late");
		press(R.id.ok);
		assertEquals("Running late", text(row(list, 0), R.id.cmts));

		assertEquals("2 Reply", text(row(list, 1), R.id.replyTextCount));
		row(list, 1).findViewById(R.id.replyTextCount).performClick();
		assertEquals(2, ((ListView) next().findViewById(R.id.replyList)).getCount());

		// The second comment belongs to someone else, so its action reports it as spam.
		row(list, 1).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		assertEquals("Comment reported as spam", ShadowToast.getTextOfLatestToast());

		// The first comment is the user's own, so the same action deletes it; the former second
		// row moves up to row 0.
		row(list, 0).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		assertEquals(2, list.getCount());
		assertEquals("Venue details soon.", text(row(list, 0), R.id.cmts));
	}

	@Test
	public void commentPageListsPostsFirstCommentDeletesItReportsOthersAndOpensProfiles() throws Exception {
		dashboard();
		CommentPage page = comments("news", "2");
		ListView list = page.findViewById(R.id.cmt_list);
		// With no comments the list is hidden and the empty view shown, though the adapter still
		// hands out a placeholder row.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.list_empty).getVisibility());
		// the empty list's row does nothing
		View placeholder = row(list, 0);
		placeholder.findViewById(R.id.cmt_name).performClick();
		placeholder.findViewById(R.id.cmt_img).performClick();
		placeholder.findViewById(R.id.cmt_act).performClick();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// The comment dialog opens with the page; OK with an empty field sets an error and keeps
		// the dialog open.
		Dialog d = press(R.id.ok);
		assertEquals("This item should not be empty", ((EditText) d.findViewById(R.id.cancelRequestText)).getError());
		((EditText) d.findViewById(R.id.cancelRequestText)).setText("Well done");
		press(R.id.ok);
		assertEquals("Comment Posted Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.getVisibility());
		// The count is shown with a leading space.
		assertEquals(" 1", ((TextView) page.findViewById(R.id.tot_cmt)).getText().toString());
		assertEquals("Well done", text(row(list, 0), R.id.cmts));
		// the news card counts it
		ListView news = Robolectric.buildActivity(LatestNews.class).setup().get().findViewById(R.id.newsList);
		shadowOf(Looper.getMainLooper()).idle();
		// A fresh news list shows the new count on row 1 of the news card list.
		assertEquals("1", text(news.getAdapter().getView(1, null, news), R.id.commentCountnew));

		row(list, 0).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		// Deleting restarts the comment page, and the new page opens with its comment dialog
		// again.
		CommentPage reopened = (CommentPage) next();
		assertEquals(" 0", ((TextView) reopened.findViewById(R.id.tot_cmt)).getText().toString());
		// a comment in another script is stored as typed
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cancelRequestText)).setText("Привет, друзья");
		press(R.id.ok);
		assertEquals("Привет, друзья", text(row((ListView) reopened.findViewById(R.id.cmt_list), 0), R.id.cmts));

		page = comments("news", "1");
		// The comment dialog is shown as soon as the page opens.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(" 2", ((TextView) page.findViewById(R.id.tot_cmt)).getText().toString());
		list = page.findViewById(R.id.cmt_list);
		assertEquals("Ravi Kumar", text(row(list, 0), R.id.cmt_name));
		assertEquals("Great news for the college.", text(row(list, 1), R.id.cmts));
		// Ravi has no picture, Meera has
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.cmt_img).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.cmt_img).getVisibility());
		// A recycled row taken from row 0, which had no picture, shows the picture again when
		// bound to row 1, so the visibility is reset on every bind.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, row(list, 0), list).findViewById(R.id.cmt_img).getVisibility());
		row(list, 0).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		assertEquals("Comments Reported Successfully", ShadowToast.getTextOfLatestToast());
		// After reporting, the action is hidden on that row.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.cmt_act).getVisibility());
		// The report is stored on the backend's fifth comment record as a list of reporter ids,
		// and the first entry is the signed-in user.
		JSONArray spam = BackendServer.data.getJSONObject("comments").getJSONArray("comments").getJSONObject(4).getJSONArray("spam");
		assertEquals("101", spam.getString(0));

		row(list, 0).findViewById(R.id.cmt_name).performClick();
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(ProfilePage.class.getName(), profile.getComponent().getClassName());
		assertEquals("102", profile.getStringExtra("id"));
		// Opening a profile also stores the id under "alumid" in the "app" prefs.
		assertEquals("102", app.getSharedPreferences("app", 0).getString("alumid", ""));
	}

	/** After a load or report that went through, a post or report that cannot reach the server is not shown as done. */
	@Test
	public void commentPageFailedPostOrReportAfterASuccessIsNotShownAsDone() throws Exception {
		dashboard();
		CommentPage page = comments("news", "1");
		ListView list = page.findViewById(R.id.cmt_list);
		row(list, 0).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		assertEquals("Comments Reported Successfully", ShadowToast.getTextOfLatestToast());
		// Both URLs are saved because the page's report and post requests use different ones.
		String url = Utils.MasterUrl, url1 = Utils.MasterUrl1;
		Utils.MasterUrl = Utils.MasterUrl1 = "http://localhost:1/api/";
		try {
			row(list, 1).findViewById(R.id.cmt_act).performClick();
			press(R.id.ok);
			// The failed report leaves the action visible, so the comment is not shown as
			// reported.
			assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.cmt_act).getVisibility());
			page.findViewById(R.id.bell).performClick();
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cancelRequestText)).setText("Hello");
			press(R.id.ok);
		} finally {
			Utils.MasterUrl = url;
			Utils.MasterUrl1 = url1;
		}
		// The failed post ends with this toast instead of a success message.
		assertEquals("Error while Login", ShadowToast.getTextOfLatestToast());
	}

	/** With wifi and mobile off and no bluetooth network at all, the page opens the offline screen. */
	@Test
	public void commentPageOfflineWithoutBluetoothOpensNoInternetConnection() throws Exception {
		dashboard();
		offline();
		comments("news", "1");
		assertEquals(NoInternetConnection.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** A feed comment's report that is refused after one went through is not shown as reported. */
	@Test
	public void feedCommentReportRefusedAfterOneWentThroughIsNotMarked() throws Exception {
		HomeDashboardActivity home = dashboard();
		// Builds the adapter's data by hand with two comments whose action is report, so a refused
		// second report can be checked against an accepted first.
		ArrayList<CommentsSetters> data = new ArrayList<CommentsSetters>();
		for (String id : new String[] { "504", "503" }) { // Meera's; Asha's own, which she cannot report
			CommentsSetters c = new CommentsSetters();
			c.setCmt_id(id);
			c.setCmt_act("report");
			c.setCmt_image("Empty");
			data.add(c);
		}
		ListView list = new ListView(home);
		// The adapter is given a plain ListView of its own, so only its rows and dialogs take
		// part.
		list.setAdapter(new FeedsDetailsCommentAdapter(home, data, null, "301", "post", null));
		row(list, 0).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		assertEquals("Comments Reported Successfully", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		row(list, 1).findViewById(R.id.cmt_act).performClick();
		press(R.id.ok);
		// No new toast was shown, and the comment's action is left as report.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals("report", data.get(1).getCmt_act());
	}

	/** Up/Back go to the screen named by the prefs; a failed reload is not shown as an empty list. */
	@Test
	public void commentPageReturnsToItsOriginAndReportsAFailedReload() throws Exception {
		dashboard();
		SharedPreferences prefs = app.getSharedPreferences("app", 0);
		CommentPage page = comments("cnews", "3");
		// Back from a "cnews" page opens LatestNews with the extra commentnavigation set to "1".
		page.onBackPressed();
		Intent back = shadowOf(app).getNextStartedActivity();
		assertEquals(LatestNews.class.getName(), back.getComponent().getClassName());
		assertEquals("1", back.getStringExtra("commentnavigation"));

		page = comments("gallery", "3");
		// The "hometype" pref set to "home" sends Back to the dashboard, and the pref is cleared
		// as it is read.
		prefs.edit().putString("hometype", "home").commit();
		page.onBackPressed();
		assertEquals(HomeDashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", prefs.getString("hometype", ""));

		// the comment is posted, but the reload after it cannot reach the server
		page = comments("cnews", "3");
		String url = Utils.MasterUrl;
		Utils.MasterUrl = "http://localhost:1/api/";
		try {
			page.findViewById(R.id.bell).performClick();
			((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cancelRequestText)).setText("Hello");
			press(R.id.ok);
		} finally {
			Utils.MasterUrl = url;
		}
		// The post went through but the reload failed; this toast is shown and the count is raised
		// by one on the page itself.
		assertEquals("Error while getting account", ShadowToast.getTextOfLatestToast());
		assertEquals(" 1", ((TextView) page.findViewById(R.id.tot_cmt)).getText().toString());
		// A fresh page for the same news lists two comments, so the post was saved.
		assertEquals(2, comments("cnews", "3").<ListView>findViewById(R.id.cmt_list).getCount());
	}

	@Test
	public void settingsOpensFeedbackWhichRefusesEmptyAndPostsFilled() throws Exception {
		HomeDashboardActivity home = dashboard();
		// Drawer position 16 opens Settings.
		home.onDrawerItemSelected(null, 16);
		Activity settings = next();
		settings.findViewById(R.id.privacy).performClick();
		assertEquals(Privacy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.feedback).performClick();
		Activity feedback = next();
		feedback.findViewById(R.id.post).performClick();
		idle();
		// A missing subject is reported in a snackbar, not a toast, so its text view is read from
		// the window.
		assertEquals("Please enter the subject", text(feedback.getWindow().getDecorView(), R.id.snackbar_text));
		((EditText) feedback.findViewById(R.id.selectCategory)).setText("App நன்றி");
		((EditText) feedback.findViewById(R.id.message)).setText("Please add dark mode");
		// the server cannot be reached: the user is told, and the form stays
		String url = Utils.MasterUrl1;
		Utils.MasterUrl1 = "http://localhost:1/api/";
		try {
			feedback.findViewById(R.id.post).performClick();
			// The post asks for confirmation first; OK sends the form.
			press(R.id.ok);
		} finally {
			Utils.MasterUrl1 = url;
		}
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		// The failed send keeps the feedback screen open with its text.
		assertFalse(feedback.isFinishing());
		feedback.findViewById(R.id.post).performClick();
		press(R.id.ok);
		assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// After a successful send the screen closes and Settings is opened again.
		assertTrue(next() instanceof Settings);
		assertEquals("Please add dark mode", BackendServer.data.getJSONObject("comments").getJSONArray("feedback")
				.getJSONObject(0).getString("message"));
		assertEquals("App நன்றி", BackendServer.data.getJSONObject("comments").getJSONArray("feedback")
				.getJSONObject(0).getString("subject"));
	}

	@Test
	public void eventZoomShowsItsPicture() throws Exception {
		// The zoom screen reads the picture path from the "imagePath" pref and the title from the
		// intent extra.
		app.getSharedPreferences("app", 0).edit().putString("imagePath", "http://localhost/e.jpg").commit();
		EventZoomingActivity event = Robolectric.buildActivity(EventZoomingActivity.class,
				new Intent(app, EventZoomingActivity.class).putExtra("title", "Annual Meet")).setup().get();
		assertEquals("Annual Meet", ((TextView) event.findViewById(R.id.canName)).getText().toString());
		event.findViewById(R.id.close).performClick();
		assertTrue(event.isFinishing());
	}
}
