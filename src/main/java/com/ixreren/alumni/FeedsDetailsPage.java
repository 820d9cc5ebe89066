/*
 * Shows one feed post with its comment list and handles the comment actions the adapter calls back
 * for. getDetails fetches the post and its comments and refills three parallel lists: the comment
 * rows, their like states and their like counts. Edit and delete run through postTask, which
 * reloads the post on success; a like runs likeComment, which changes only one row's state and
 * count. The post's owner id is kept in a static field that other classes can read.
 */
package com.ixreren.alumni;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.adapter.FeeddetailsLikeAdapter;
import com.ixreren.helpers.CommentsSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One feed post (extra "id") with its comments. The comment rows' like, edit and delete come back
 * here through FeeddetailsLikeAdapter.CommentEdit.
 */
public class FeedsDetailsPage extends AppCompatActivity implements FeeddetailsLikeAdapter.CommentEdit {

	// user id of the post owner
	public static String user_idA = "";
	ListView commentList;
	TextView feedName, feedTime, feedText;
	FeeddetailsLikeAdapter adapter;
	/**
	 * One entry per comment row; likeStatus and likeCount hold that row's like state and count at
	 * the same index.
	 */
	ArrayList<CommentsSetters> CustomListViewValuesArr = new ArrayList<CommentsSetters>();
	ArrayList<String> likeStatus = new ArrayList<String>(), likeCount = new ArrayList<String>();
	SharedPreferences sharePref;
	String postId, name = "", post = "", time = "";
	/**
	 * Set only once the whole response has parsed, so onPostExecute can tell success from failure.
	 */
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feeds_details_page);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		postId = getIntent().getStringExtra("id");
		feedName = (TextView) findViewById(R.id.feedName);
		feedTime = (TextView) findViewById(R.id.feedTime);
		feedText = (TextView) findViewById(R.id.feedText);
		commentList = (ListView) findViewById(R.id.commentList);
		// The adapter gets the post id, the item type "post", the two like lists by reference and
		// this activity as its callback.
		adapter = new FeeddetailsLikeAdapter(this, CustomListViewValuesArr, getResources(), postId, "post", likeStatus,
				likeCount, this);
		commentList.setAdapter(adapter);
		new getDetails().execute();
	}

	/** The edit dialog, for the user's own comment only. */
	@Override
	public void menuItem(int position, ImageView image) {
		final CommentsSetters temp = CustomListViewValuesArr.get(position);
		// Only rows whose action is "delete" open the dialog; a tap on any other row does nothing.
		if (temp.getCmt_act().equals("delete"))
			editDialog(this, temp.getCmt_msg(), new Edited() {
				@Override
				public void edited(String text) {
					// The new text is sent with the comment's own id, not the row position.
					commentEdit(temp.getCmt_id(), text);
				}
			});
	}

	/** What an edit dialog hands on: the new text. */
	interface Edited {
		void edited(String text);
	}

	/** The edit dialog (dialog_cmt) holding a text: OK hands the new text on (empty is refused), Cancel closes it. */
	static void editDialog(Activity activity, String old, final Edited done) {
		// Static and given an activity, so it can be shown from any screen; the callback decides
		// what the text is used for.
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cmt);
		final EditText text = (EditText) dialog.findViewById(R.id.cancelRequestText);
		text.setText(old);
		((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A text of spaces alone is not empty and is accepted.
				if (TextUtils.isEmpty(text.getText())) {
					text.setError("This item should not be empty");
				} else {
					// The callback runs before the dialog closes, so it can start work while the
					// dialog is still up.
					done.edited(text.getText().toString());
					dialog.dismiss();
				}
			}
		});
		((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void dialogshow(int position, RelativeLayout secondLayout) {
		// The layout is ignored; the same path as a menu tap is taken.
		menuItem(position, null);
	}

	@Override
	public void commentDelete(String id, int position) {
		// The null text makes postTask use its GET branch; the id is appended after "comment_id=".
		new postTask().execute(Utils.MasterUrl + "deletecomment.php?comment_id=", id, null);
	}

	@Override
	public void commentEdit(String id, String name) {
		// Edit uses a different base URL and the JSON POST branch, since the text is not null.
		new postTask().execute(Utils.MasterUrl1 + "editcomment.php", id, name);
	}

	@Override
	public void likecount(int position, String id) {
		// The position travels as a string and is parsed back in the task.
		new likeComment().execute(String.valueOf(position), id);
	}

	class getDetails extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(FeedsDetailsPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Reset on every run, so a failed reload after an earlier success still shows the
				// error toast.
				flag = false;
				String url = Utils.MasterUrl + "feeddetails.php?post_id=" + URLEncoder.encode(postId, "utf8")
						+ "&user_id=" + URLEncoder.encode(sharePref.getString("userId", ""), "utf8");
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if (json.getString("status").equals("OK")) {
					JSONObject feed = json.getJSONObject("results").getJSONObject("post");
					// The owner id goes into the static field before the comments are parsed, even
					// if their parse then fails.
					user_idA = feed.getString("user_id");
					name = feed.getString("user_name");
					post = feed.getString("post");
					time = feed.getString("time");
					JSONArray Jarray = json.getJSONObject("results").getJSONArray("comments");
					// The three lists are cleared together and filled together, so a given index
					// always points to the same comment.
					CustomListViewValuesArr.clear();
					likeStatus.clear();
					likeCount.clear();
					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = Jarray.getJSONObject(i);
						CommentsSetters sched = new CommentsSetters();
						sched.setCmt_name(Jasonobject.getString("user_name"));
						sched.setCmt_msg(Jasonobject.getString("comments"));
						sched.setCmt_time(Jasonobject.getString("time"));
						String pic = Jasonobject.getString("profile_pic");
						// The marker "Empty" is kept as is; any other value gets the profile base
						// URL prefixed.
						sched.setCmt_image(pic.equals("Empty") ? pic : Utils.profileUrl + pic);
						sched.setCmt_id(Jasonobject.getString("comment_id"));
						sched.setCmt_act(Jasonobject.getString("action"));
						sched.setCmt_user(Jasonobject.getString("user_id"));
						sched.setCommentimage(Jasonobject.getString("image"));
						sched.setReply_count(Jasonobject.getString("reply_count"));
						CustomListViewValuesArr.add(sched);
						likeStatus.add(Jasonobject.getString("like_status"));
						likeCount.add(Jasonobject.getString("like_count"));
					}
					// Reached only when every comment parsed; an exception part way leaves flag
					// false, though some rows are already in the lists.
					flag = true;
				}
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (flag) {
				feedName.setText(name);
				feedTime.setText(time);
				feedText.setText(post);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(getApplicationContext(), "Error while getting feed", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Deletes (GET, no text) or edits (JSON POST) comment params[1], then reloads the post. */
	class postTask extends AsyncTask<String, String, String> {
		ProgressDialog pd;
		boolean done = false;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(FeedsDetailsPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String userId = sharePref.getString("userId", "");
				JSONObject json;
				// GET: URL = params[0] + encoded comment id + "&user_id=" + encoded user id.
				if (params[2] == null) {
					json = JSONfunctions.getJSONfromURL(params[0] + URLEncoder.encode(params[1], "utf8") + "&user_id="
							+ URLEncoder.encode(userId, "utf8"));
				} else {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("item_type", "post");
					jsonObject.put("comment_id", params[1]);
					jsonObject.put("user_id", userId);
					jsonObject.put("comment", params[2]);
					// Otherwise the edit goes as a JSON POST body with the comment id, the user id
					// and the new text.
					HttpClient client = new DefaultHttpClient(new BasicHttpParams());
					HttpPost request = new HttpPost(params[0]);
					request.setHeader("Content-type", "application/json");
					StringEntity se = new StringEntity(jsonObject.toString());
					se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
					request.setEntity(se);
					HttpResponse response = client.execute(request);
					json = new JSONObject(EntityUtils.toString(response.getEntity()));
				}
				// done is true only for status "OK"; a failed request or parse leaves it false and
				// a toast appears.
				done = json.getString("status").equals("OK");
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (done) {
				// A reload picks up the changed or removed comment, since the lists are not
				// changed here.
				new getDetails().execute();
			} else {
				Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Likes or unlikes comment params[1] of row params[0], and shows the server's state and count. */
	class likeComment extends AsyncTask<String, String, String> {
		int position;
		String liked, count;

		@Override
		protected String doInBackground(String... params) {
			try {
				// params[0] is the row position, as given by likecount.
				position = Integer.parseInt(params[0]);
				String url = Utils.MasterUrl + "likeitem.php?item_id=" + URLEncoder.encode(params[1], "utf8")
						+ "&item_type=comment&user_id=" + URLEncoder.encode(sharePref.getString("userId", ""), "utf8");
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				// liked and count stay null unless the status is "OK".
				if (json.getString("status").equals("OK")) {
					liked = json.getString("liked");
					count = json.getString("count");
				}
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// On failure nothing changes and no message is shown.
			if (liked != null) {
				// Only this row's state and count are replaced with the server's values; the
				// position must still be inside the lists.
				likeStatus.set(position, liked);
				likeCount.set(position, count);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
