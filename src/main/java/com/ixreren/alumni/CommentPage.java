/*
 * Shows the comments for one item and lets the user post a new one. onCreate reads the item id and
 * type from the intent and sets up the toolbar and a comment dialog. If a network is connected, it
 * starts getList, which fetches readcomments.php into CustomListViewValuesArr and binds the rows
 * to the list. commentTask sends the dialog text as JSON to commentitem.php and, on success, runs
 * getList again to refresh. Both tasks read the user, item type and item id from the "app" shared
 * preferences and report their outcome to the UI thread through the shared flag field. The
 * toolbar's up button and onBackPressed choose the screen to return to from stored preference
 * tags.
 */
package com.ixreren.alumni;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.adapter.CommentsAdapter;
import com.ixreren.helpers.CommentsSetters;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPage extends AppCompatActivity {
	ConnectionDetector cd;
	ListView cmtList;
	Resources res;
	CommentsAdapter adapter;
	TextView empty, cmtcnt;
	/** Shared by getList and commentTask; each sets it for its own call. */
	boolean flag = false;
	/**
	 * Rows of the current comment list. getList clears and refills it on its worker thread, and
	 * the adapter built in onPostExecute displays it.
	 */
	public ArrayList<CommentsSetters> CustomListViewValuesArr = new ArrayList<CommentsSetters>();
	/**
	 * Text typed in the comment dialog. It is set just before commentTask starts, and the task
	 * reads it as the comment body.
	 */
	String cmt_str;
	Boolean check = false;
	ImageView back;
	/**
	 * Taken from the intent extras and passed on only to CommentsAdapter. Both request URLs use
	 * the "types" and "id" preference values instead.
	 */
	String id, type;
	Bundle b;
	Toolbar mToolbar;
	SharedPreferences sharePref;
	/**
	 * Filled from preferences when navigating. An empty value means the matching route is skipped.
	 */
	String hometype = "", types1 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		b = getIntent().getExtras();
		if (b != null) {
			id = b.getString("id");
			type = b.getString("type");
		}
		mToolbar = findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Comments");
		TextView bell = mToolbar.findViewById(R.id.bell);
		bell.setVisibility(View.VISIBLE);
		bell.setText("Post Comments");
		// setting toolbar as your ActionBar
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Picks the return screen from the "types" preference tag, tested in this order: news,
		// cnews, event, history, then a pending hometype, then types1 "event_his", and finally the
		// dashboard unless the tag is "blog". For example, tag "event" with eventtypes "history"
		// opens EventHistory with commentnavigation "1". Here "event_his" is tested before the
		// blog check, so a blog tag still reaches EventHisDetailTabs. A blog tag with no other
		// match starts nothing and leaves this page open.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String tag = sharePref.getString("types", "");
				String tags = sharePref.getString("eventtypes", "");

				try {
					hometype = sharePref.getString("hometype", "");
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				try {
					types1 = sharePref.getString("types1", "");
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				System.out.println("newssssss:" + tag + ", " + tags);
				if (tag.equals("news")) {
					Intent k = new Intent(CommentPage.this, LatestNews.class);
					k.putExtra("commentnavigation", "0");
					k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(k);
					finish();
				} else if (tag.equals("cnews")) {
					Intent k = new Intent(CommentPage.this, LatestNews.class);
					k.putExtra("commentnavigation", "1");
					k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(k);
					finish();
				} else if (tag.equals("event")) {
					if (tags.equals("events")) {
						Intent k = new Intent(CommentPage.this, EventHistory.class);
						k.putExtra("commentnavigation", "0");
						k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(k);
						finish();
					} else if (tags.equals("history")) {
						Intent k = new Intent(CommentPage.this, EventHistory.class);
						k.putExtra("commentnavigation", "1");
						k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(k);
						finish();
					}

				} else if (tag.equals("history")) {
					Intent k = new Intent(CommentPage.this, EventHistory.class);
					k.putExtra("commentnavigation", "1");
					k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(k);
					finish();
				} else if (!hometype.equals("")) {
					Intent i = new Intent(CommentPage.this, HomeDashboardActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					// hometype is a one-shot marker. It is removed once used, so a later exit does
					// not route to the dashboard again. commit writes the removal synchronously
					// before finish.
					SharedPreferences.Editor editor = sharePref.edit();
					editor.remove("hometype");
					editor.commit();
					finish();
				} else if (types1.equals("event_his")) {
					// types1 is cleared the same way, so the "event_his" route fires once per
					// marker.
					SharedPreferences.Editor editor = sharePref.edit();
					editor.remove("types1");
					editor.commit();
					Intent h = new Intent(CommentPage.this, EventHisDetailTabs.class);
					h.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(h);
					finish();
				} else {
					if (!tag.equals("blog")) {
						Intent i = new Intent(CommentPage.this, HomeDashboardActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
				}
			}
		});

		// The toolbar's bell text serves as a "Post Comments" button, and each tap builds a fresh
		// comment dialog.
		bell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Dialog dialog = new Dialog(CommentPage.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_cmt);
				final Button okButton = (Button) dialog.findViewById(R.id.ok);
				final Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
				final EditText text = (EditText) dialog.findViewById(R.id.cancelRequestText);

				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						check = true;
						// An empty entry only marks the field with an error and keeps the dialog
						// open. Otherwise the text is copied into cmt_str before commentTask
						// starts, because the task reads that field on its worker thread.
						if (TextUtils.isEmpty(text.getText())) {
							text.setError("This item should not be empty");
							check = false;
						} else {

							cmt_str = text.getText().toString();
							new commentTask().execute();
							dialog.dismiss();

						}
					}
				});
				cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		MyApplication.getInstance().trackScreenView("Comments Page");
		// sharePref must be assigned before getList starts below, because its worker thread reads
		// the user and item ids from it. The listeners above read it only when tapped, which is
		// later.
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		System.out.println("commentsss:" + id + " , " + type);
		empty = (TextView) findViewById(R.id.list_empty);
		// Load comments over wifi, mobile or bluetooth; otherwise open the offline screen
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device lacks, which counts as not
		// connected. Wifi, mobile and bluetooth are tested in that order, and the first
		// connected one starts the load.
		NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo bluetooth = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			new getList().execute();
		} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
			new getList().execute();
		} else if (bluetooth != null && bluetooth.isConnected()) {
			new getList().execute();
		} else if ((activeNetInfo == null || !activeNetInfo.isConnected()) && (mobNetInfo == null || !mobNetInfo.isConnected())
				&& (bluetooth == null || !bluetooth.isConnected())) {

			// The offline screen opens only when none of the three networks is connected. In that
			// case no load is started and this page stays underneath.
			Intent inte = new Intent(CommentPage.this, NoInternetConnection.class);
			inte.putExtra("findActvity", "18");
			startActivity(inte);
		}

		cmtList = (ListView) findViewById(R.id.cmt_list);
		cmtcnt = (TextView) findViewById(R.id.tot_cmt);

		// A comment dialog like the bell's is opened at once, so the page starts ready for typing.
		Dialog dialog = new Dialog(CommentPage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cmt);
		final Button okButton = (Button) dialog.findViewById(R.id.ok);
		final Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		final EditText rply = (EditText) dialog.findViewById(R.id.cancelRequestText);

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				check = true;
				if (TextUtils.isEmpty(rply.getText())) {
					rply.setError("This item should not be empty");
					check = false;
				} else {

					cmt_str = rply.getText().toString();
					new commentTask().execute();
					dialog.dismiss();

				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.show();

		// cd is created after getList starts. getList's onPostExecute runs on the UI thread,
		// though, and only after onCreate returns, so cd is set by the time it is read.
		cd = new ConnectionDetector(getApplicationContext());

	}

	/**
	 * Routes back using the same preference tags as the toolbar, except that types1 "event_his" is
	 * honoured only when the tag is not "blog". The final super call runs after any route and
	 * closes this page even when no route matched. For example, tag "blog" with no hometype simply
	 * returns to the previous screen.
	 */
	@Override
	public void onBackPressed() {

		String tag = sharePref.getString("types", "");
		String tags = sharePref.getString("eventtypes", "");
		try {
			hometype = sharePref.getString("hometype", "");
			types1 = sharePref.getString("types1", "");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (tag.equals("news")) {
			Intent k = new Intent(CommentPage.this, LatestNews.class);
			k.putExtra("commentnavigation", "0");
			k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(k);
			finish();
		} else if (tag.equals("cnews")) {
			Intent k = new Intent(CommentPage.this, LatestNews.class);
			k.putExtra("commentnavigation", "1");
			k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(k);
			finish();
		} else if (tag.equals("event")) {
			if (tags.equals("events")) {
				Intent k = new Intent(CommentPage.this, EventHistory.class);
				k.putExtra("commentnavigation", "0");
				k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(k);
				finish();
			} else if (tags.equals("history")) {
				Intent k = new Intent(CommentPage.this, EventHistory.class);
				k.putExtra("commentnavigation", "1");
				k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(k);
				finish();
			}

		} else if (tag.equals("history")) {
			Intent k = new Intent(CommentPage.this, EventHistory.class);
			k.putExtra("commentnavigation", "1");
			k.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(k);
			finish();
		} else if (!hometype.equals("")) {
			Intent i = new Intent(CommentPage.this, HomeDashboardActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			SharedPreferences.Editor editor = sharePref.edit();
			editor.remove("hometype");
			editor.commit();
			finish();
		} else if (!tag.equals("blog")) {
			if (types1.equals("event_his")) {
				SharedPreferences.Editor editor = sharePref.edit();
				editor.remove("types1");
				editor.commit();
				Intent h = new Intent(CommentPage.this, EventHisDetailTabs.class);
				h.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(h);
				finish();
			} else {
				Intent i = new Intent(CommentPage.this, HomeDashboardActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		}
		super.onBackPressed();
	}

	/** Async Task **/

	class getList extends AsyncTask<Void, String, String> {

		ProgressDialog pd;
		private String url, userid = "";

		/**
		 * A non-cancelable progress dialog blocks input until onPostExecute dismisses it.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(CommentPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// flag is cleared first, so any failure below leaves it false. It becomes true
				// only after every row has parsed. A row with a missing key therefore makes
				// onPostExecute show an error toast rather than a partial list.
				flag = false;
				String userId = sharePref.getString("userId", "");
				String types = sharePref.getString("types", "");
				String ids = sharePref.getString("id", "");
				// Each value is URL-encoded as UTF-8, so spaces or ampersands in a stored
				// preference cannot break the query string.
				url = Utils.MasterUrl + "readcomments.php?user_id=" + URLEncoder.encode(userId, "utf8") + "&type="
						+ URLEncoder.encode(types, "utf8") + "&item_id=" + URLEncoder.encode(ids, "utf8");
				System.out.println("URL display ReadComments" + url);
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				// The list is cleared only after the fetch returns. A request that throws before
				// this point leaves the old rows in place.
				CustomListViewValuesArr.clear();
				if (json.getString("status").equals("OK")) {

					JSONArray Jarray = json.getJSONObject("results").getJSONArray("comments");

					for (int i = 0; i < Jarray.length(); i++) {
						JSONObject Jasonobject = Jarray.getJSONObject(i);
						CommentsSetters sched = new CommentsSetters();
						sched.setCmt_name(Jasonobject.getString("user_name"));
						sched.setCmt_msg(Jasonobject.getString("comments"));
						sched.setCmt_time(Jasonobject.getString("time"));
						// The server sends only the picture name, which is prefixed with the
						// profile base URL; "Empty" (no picture) is kept as it is. Any missing key
						// throws JSONException and stops the loop, keeping only the rows read so far.
						String pic = Jasonobject.getString("profile_pic");
						sched.setCmt_image(pic.equals("Empty") ? pic : Utils.profileUrl + pic);
						sched.setCmt_id(Jasonobject.getString("comment_id"));
						sched.setCmt_act(Jasonobject.getString("action"));
						sched.setCmt_user(Jasonobject.getString("user_id"));
						CustomListViewValuesArr.add(sched);
					}
					flag = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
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
				// The count is shown with a leading space, for example " 3" for three rows.
				cmtcnt.setText(" " + CustomListViewValuesArr.size());
				// A new adapter is built on every load, including the reload after a post, so the
				// list always shows the refilled array.
				adapter = new CommentsAdapter(CommentPage.this, CustomListViewValuesArr, res, id, type);
				cmtList.setAdapter(adapter);
				// An "OK" reply with no comments hides the list and shows the empty view instead.
				if (CustomListViewValuesArr.size() == 0) {
					cmtList.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				} else {
					cmtList.setVisibility(View.VISIBLE);
					empty.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			} else if (!cd.isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends cmt_str for the item held in preferences, then reloads the list if the server accepts
	 * it.
	 */
	class commentTask extends AsyncTask<Void, String, String> {

		ProgressDialog pd;
		private String url;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(CommentPage.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Reset first, so a network or parse exception below leaves it false and
				// onPostExecute shows a failure toast.
				flag = false;
				String userId = sharePref.getString("userId", "");
				String profId = sharePref.getString("id", "");
				String types = sharePref.getString("types", "");
				// The JSON body carries item_type and item_id from preferences, user_id, and the
				// dialog text as comment.
				JSONObject json = new JSONObject();
				json.put("item_type", types);
				json.put("item_id", profId);
				json.put("user_id", userId);
				json.put("comment", cmt_str);
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				String content = json.toString();
				System.out.println("loginValid1234566:" + content);
				System.out.println("loginValid12:logV");
				HttpPost post = new HttpPost(Utils.MasterUrl1 + "commentitem.php");
				post.setHeader("Content-type", "application/json");
				// The body is encoded as UTF-8 so non-ASCII comments are sent intact, and the
				// Content-type header declares it as JSON.
				StringEntity entS = new StringEntity(json.toString(), HTTP.UTF_8);
				entS.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				post.setEntity(entS);
				HttpResponse response = httpclient.execute(post);
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				JSONObject jsonResponse = new JSONObject(result);
				System.out.println("messageRegister123:" + jsonResponse.toString());
				System.out.println("jsonResponse:" + jsonResponse);
				// Only status "OK" marks success.
				if (jsonResponse.getString("status").equals("OK")) {

					flag = true;
				} else {
					flag = false;
				}

				Log.i("tag", result);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (flag) {
				Toast.makeText(getApplicationContext(), "Comment Posted Successfully", Toast.LENGTH_SHORT).show();
				// A successful post runs getList again, which resets flag and rebuilds the
				// adapter, so the new comment appears with the updated count.
				new getList().execute();
			} else if (!cd.isConnectingToInternet()) {
				Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), "Error while Login", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
