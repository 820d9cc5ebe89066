/*
 * Exercises messaging from the dashboard. It covers the conversation list, a chat thread with date
 * headers, own and other messages, a downloadable picture and a link row, and the media screen the
 * picture opens. It also covers the friend-request tab with accept and delete, and the friends
 * tab's call, message and profile actions. Tests edit BackendServer.data before navigating, to add
 * extra requests or to break a key. thread() is the shared path into the first conversation, and
 * it first stores the profilePic preference.
 */
package com.ixreren.alumni;

import static com.ixreren.alumni.EventsTest.row;
import static com.ixreren.alumni.EventsTest.text;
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
import com.ixreren.backend.BackendServer;
import com.ixreren.helpers.Utils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages: conversations and a chat thread, friend requests, friends, chat pictures. */
public class MessagesTest extends AppTest {
	/**
	 * Runs the tasks posted to the main looper, so responses and view updates have settled before
	 * assertions read them.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the message list from the dashboard, checks the fixture's two conversations and opens
	 * the first one. Its row is clicked with a view built by the adapter for position 0.
	 */
	private Activity thread() throws Exception {
		HomeDashboardActivity home = dashboard();
		// what the dashboard saves from profilepic.php (another area's endpoint)
		app.getSharedPreferences("app", 0).edit().putString("profilePic", Utils.profileUrl + "101.jpg").commit();
		home.findViewById(R.id.msg).performClick();
		Activity messages = next();
		ListView chats = messages.findViewById(R.id.chatList);
		assertEquals(2, chats.getAdapter().getCount());
		chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
		return next();
	}

	@Test
	public void conversationOpensThreadInDateSectionsBySender() throws Exception {
		Activity chat = thread();
		assertTrue(chat instanceof SampleMessageInnerList);
		// Opening the conversation stores the other party's id under Msgalumid.
		assertEquals("102", app.getSharedPreferences("app", 0).getString("Msgalumid", ""));
		assertEquals("Ravi Kumar", ((TextView) chat.findViewById(R.id.chatName)).getText().toString());
		RecyclerView list = chat.findViewById(R.id.msgList);
		// Six rows: a date header at 0, then messages. Each row shows one layout and hides the
		// others.
		assertEquals(6, list.getAdapter().getItemCount());
		assertEquals("10 Dec 2026", text(row(list, 0), R.id.title));
		View other = row(list, 2);
		// A message from the other user shows main1 and hides main; main is the layout that row 3,
		// one's own message, shows.
		assertEquals(View.VISIBLE, other.findViewById(R.id.main1).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.main).getVisibility());
		assertEquals("Hi Asha, are you coming to the meet?", text(other, R.id.txtMsg0));
		View own = row(list, 3);
		assertEquals(View.VISIBLE, own.findViewById(R.id.main).getVisibility());
		assertEquals("Yes, see you there", text(own, R.id.txtMsg));
		// Row 1 is a picture not yet on the device, so its label offers Download.
		View picture = row(list, 1);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.rel20).getVisibility());
		assertEquals("Download", text(picture, R.id.tvPercent0));
		// Row 5 is shown as a link preview with a title.
		View link = row(list, 5);
		assertEquals(View.VISIBLE, link.findViewById(R.id.mainLayout).getVisibility());
		assertEquals("Venue", text(link, R.id.title1));
	}

	/** Without a stored picture of one's own the thread still shows one's messages. */
	@Test
	public void threadShowsWithoutAStoredPicture() throws Exception {
		HomeDashboardActivity home = dashboard();
		// profilePic is removed before the list opens, and one's own row 3 must still bind its
		// text.
		app.getSharedPreferences("app", 0).edit().remove("profilePic").commit();
		home.findViewById(R.id.msg).performClick();
		ListView chats = next().findViewById(R.id.chatList);
		chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
		RecyclerView list = next().findViewById(R.id.msgList);
		assertEquals("Yes, see you there", text(row(list, 3), R.id.txtMsg));
	}

	@Test
	public void pictureDownloadsThenOpensMediaWithItsConversationsPicturesByDate() throws Exception {
		Activity chat = thread();
		RecyclerView list = chat.findViewById(R.id.msgList);
		// Tapping the loader downloads the picture. After idling, its progress view is hidden and
		// the file exists under files/chat.
		row(list, 1).findViewById(R.id.pbImageLoading0).performClick();
		idle();
		View picture = row(list, 1);
		assertEquals(View.GONE, picture.findViewById(R.id.pbImageLoading0).getVisibility());
		File file = new File(new File(chat.getFilesDir(), "chat"), "photo3.png");
		assertTrue(file.exists());
		// Tapping the picture opens MediaActivity with the conversation's key, showing the
		// picture's server path.
		picture.findViewById(R.id.imagesRight0).performClick();
		Activity media = next();
		assertTrue(media instanceof MediaActivity);
		assertEquals("k1", media.getIntent().getStringExtra("uniqueId"));
		assertTrue(((TextView) media.findViewById(R.id.mediaPath)).getText().toString().endsWith("/uploads/chat/photo3.png"));
		RecyclerView grid = media.findViewById(R.id.mediaGrid);
		// The grid holds three rows of the conversation's pictures with a date header first;
		// choosing row 1 switches the path to the local file.
		assertEquals(3, grid.getAdapter().getItemCount());
		assertEquals("10-12-2026", text(row(grid, 0), R.id.title));
		row(grid, 1).findViewById(R.id.galleryImage).performClick();
		assertEquals(file.getPath(), ((TextView) media.findViewById(R.id.mediaPath)).getText().toString());
	}

	@Test
	public void requestsAcceptDeleteAndOpenProfile() throws Exception {
		// Adds a second pending request from user 103 to user 101, so there are two rows and a
		// holder can be rebound to the other request.
		BackendServer.data.getJSONObject("gallery").getJSONArray("requests")
				.put(new JSONObject().put("request_id", "9").put("from", "103").put("to", "101"));
		dashboard().findViewById(R.id.freiRquest).performClick();
		Activity messages = next();
		// The request shortcut opens the messages screen on tab 2 and stores friendCircle as 0.
		assertEquals(2, ((TabLayout) messages.findViewById(R.id.messagesTabs)).getSelectedTabPosition());
		assertEquals(0, app.getSharedPreferences("app", 0).getInt("friendCircle", -1));
		RecyclerView list = messages.findViewById(R.id.friendList);
		assertEquals(2, list.getAdapter().getItemCount());
		// Ravi has no picture; his row recycled for Meera's request shows hers
		RecyclerView.ViewHolder ravi = list.getChildViewHolder(row(list, 0));
		assertEquals(View.GONE, ravi.itemView.findViewById(R.id.fri_img).getVisibility());
		((com.ixreren.adapter.FriendRequestRecyclerAdapter) list.getAdapter()).onBindViewHolder(ravi, 1);
		assertEquals(View.VISIBLE, ravi.itemView.findViewById(R.id.fri_img).getVisibility());
		((com.ixreren.adapter.FriendRequestRecyclerAdapter) list.getAdapter()).onBindViewHolder(ravi, 0);
		// The name opens the sender's profile by id.
		row(list, 0).findViewById(R.id.fri_name).performClick();
		Activity profile = next();
		assertTrue(profile instanceof ProfilePage);
		assertEquals("102", profile.getIntent().getStringExtra("id"));

		// fri_chat accepts the request. After the toast the screen finishes and starts again with
		// one request left, and 102 is now among 101's friends.
		row(list, 0).findViewById(R.id.fri_chat).performClick();
		idle();
		assertEquals("Friend request accepted", ShadowToast.getTextOfLatestToast());
		assertTrue(messages.isFinishing());
		assertTrue(BackendServer.data.getJSONObject("gallery").getJSONObject("friends").getJSONArray("101").toString().contains("102"));
		messages = next();
		list = messages.findViewById(R.id.friendList);
		assertEquals(1, list.getAdapter().getItemCount());
		// Delete asks first; OK removes the last request and restarts the screen with an empty
		// list.
		row(list, 0).findViewById(R.id.fri_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle();
		assertEquals("Friend request deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(messages.isFinishing());
		assertEquals(0, ((RecyclerView) next().findViewById(R.id.friendList)).getAdapter().getItemCount());
	}

	/** A request that fails after one went through reports no success and reopens nothing. */
	@Test
	public void failedRequestAfterSuccessIsNotReportedAsSuccess() throws Exception {
		BackendServer.data.getJSONObject("gallery").getJSONArray("requests")
				.put(new JSONObject().put("request_id", "9").put("from", "103").put("to", "101"));
		dashboard().findViewById(R.id.freiRquest).performClick();
		Activity messages = next();
		RecyclerView list = messages.findViewById(R.id.friendList);
		row(list, 0).findViewById(R.id.fri_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle();
		next();
		// The first delete succeeded and restarted the screen. Then requests is replaced by a
		// plain string, so the backend call for the second delete, made from the old list, fails.
		BackendServer.data.getJSONObject("gallery").put("requests", "broken");
		row(list, 1).findViewById(R.id.fri_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		idle();
		// The failure only toasts and starts no screen, unlike the earlier success.
		assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void friendsTabMessagesCallsAndOpensProfile() throws Exception {
		dashboard().findViewById(R.id.msg).performClick();
		Activity messages = next();
		((TabLayout) messages.findViewById(R.id.messagesTabs)).getTabAt(1).select();
		// Selecting tab 1 fills friendList with the friends instead of requests.
		idle();
		RecyclerView list = messages.findViewById(R.id.friendList);
		assertEquals(1, list.getAdapter().getItemCount());
		View friend = row(list, 0);
		assertEquals("Meera Iyer", text(friend, R.id.fri_name));
		// Call opens the dialer with ACTION_DIAL and the friend's number rather than placing a
		// call.
		friend.findViewById(R.id.call).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:9988776655", dial.getDataString());
		// Message opens a thread with that friend's id, and the thread holds two rows.
		friend.findViewById(R.id.message).performClick();
		Activity chat = next();
		assertTrue(chat instanceof SampleMessageInnerList);
		assertEquals("103", chat.getIntent().getStringExtra("id"));
		assertEquals(2, ((RecyclerView) chat.findViewById(R.id.msgList)).getAdapter().getItemCount());
	}
}
