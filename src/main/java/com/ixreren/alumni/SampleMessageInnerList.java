/*
 * Loads the conversation between the signed-in user (preference "userId") and one friend, groups
 * the messages into date sections and shows them through MessageListSectionAdapter. LoadMessages
 * builds its own dates, sections and keys lists in the background. It appends them to the
 * activity's lists only on the main thread, so the adapter, which holds those lists, sees them all
 * at once. When a picture is tapped the adapter calls download(), which saves the image to the
 * path message() chose, sets the message's image status to "1" and refreshes the list.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Message;
import com.ixreren.helpers.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A conversation with the member in the extras "id", "name" (readmessages.php), in sections by
 * date. A picture is kept in the app's files once downloaded (tap its "Download").
 */
public class SampleMessageInnerList extends AppCompatActivity implements MessageListSectionAdapter.DownloadFile {
	RecyclerView msgList;
	MessageListSectionAdapter adapter;
	/**
	 * Index i of sectionDates titles the messages held in hashMaps at index i; the two lists grow
	 * together.
	 */
	ArrayList<String> sectionDates = new ArrayList<String>();
	ArrayList<ArrayList<Message>> hashMaps = new ArrayList<ArrayList<Message>>();
	/**
	 * Message ids in server order across all sections.
	 */
	ArrayList<String> arrayKeyId = new ArrayList<String>();
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_message_inner_list);
		id = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.chatName)).setText(getIntent().getStringExtra("name"));
		msgList = (RecyclerView) findViewById(R.id.msgList);
		msgList.setLayoutManager(new LinearLayoutManager(this));
		// The adapter keeps these three lists, so they are filled in place and never replaced.
		adapter = new MessageListSectionAdapter(this, sectionDates, hashMaps, arrayKeyId, this);
		msgList.setAdapter(adapter);
		new LoadMessages().execute();
	}

	class LoadMessages extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * Filled off the main thread and copied into the activity's lists in onPostExecute, so the
		 * adapter's lists change only on the main thread.
		 */
		ArrayList<String> dates = new ArrayList<String>();
		ArrayList<ArrayList<Message>> sections = new ArrayList<ArrayList<Message>>();
		ArrayList<String> keys = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(SampleMessageInnerList.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "readmessages.php?user_id="
						+ URLEncoder.encode(getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""), "utf8")
						+ "&friend_id=" + URLEncoder.encode(id, "utf8"));
				if (json.getString("status").equals("OK")) {
					JSONArray results = json.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
						// key_id comes from the top level of the response and is stored on every
						// message.
						Message message = message(SampleMessageInnerList.this, results.getJSONObject(i), json.getString("key_id"));
						// A date not seen before opens a new section; sections keep the order in
						// which dates first appear. Example: messages dated A, A, B, A give
						// section A with 3 messages and section B with 1.
						if (!dates.contains(message.getDate())) {
							dates.add(message.getDate());
							sections.add(new ArrayList<Message>());
						}
						sections.get(dates.indexOf(message.getDate())).add(message);
						keys.add(message.getId());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// On failure all three lists stay empty, so the screen shows no messages rather than
			// an error.
			sectionDates.addAll(dates);
			hashMaps.addAll(sections);
			arrayKeyId.addAll(keys);
			adapter.notifyDataSetChanged();
		}
	}

	/** A message of readmessages.php; a picture's local file is in the app's files, "chat" folder. */
	static Message message(android.content.Context context, JSONObject o, String key) throws Exception {
		Message message = new Message();
		message.setId(o.getString("id"));
		message.setKey_id(key);
		message.setU_id(o.getString("user_id"));
		message.setMsg(o.getString("message"));
		message.setDate(o.getString("date"));
		message.setTime(o.getString("time"));
		message.setTimeV(o.getString("date") + " " + o.getString("time"));
		message.setImageText(o.getString("image"));
		// Only messages with an image get a local path, under the "chat" folder of the app's
		// files; status is "1" when that file already exists from an earlier download, else "0".
		if (!o.getString("image").equals("")) {
			File file = new File(new File(context.getFilesDir(), "chat"), fileName(o.getString("image")));
			message.setUserimage(file.getPath());
			message.setPath(file.getPath());
			message.setImagestatus(file.exists() ? "1" : "0");
		}
		message.setHas_link(o.getString("has_link"));
		message.setWeb_image(o.getString("web_image"));
		message.setWeb_title(o.getString("web_title"));
		message.setWeb_desc(o.getString("web_desc"));
		message.setWeb_link(o.getString("web_link"));
		return message;
	}

	/** The file name of a picture's address. */
	static String fileName(String url) {
		// Example: "x/y/pic.jpg" gives "pic.jpg"; a string without '/' is returned whole, because
		// lastIndexOf gives -1 and the substring starts at 0.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** Downloads the picture of message id into path; the bubble then shows it. */
	@Override
	public void download(final String id, final String path, ProgressBar progress, final TextView percentage) {
		new AsyncTask<Void, String, Boolean>() {
			@Override
			protected void onPreExecute() {
				percentage.setText("0%");
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					Message message = find(id);
					// Creates the "chat" folder on the first download.
					new File(path).getParentFile().mkdirs();
					InputStream in = new URL(message.getImageText()).openStream();
					FileOutputStream out = new FileOutputStream(path);
					byte[] b = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop; the image is
					// copied in chunks of up to 4096 bytes.
					for (int n; (n = in.read(b)) > 0;)
						out.write(b, 0, n);
					out.close();
					in.close();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					// Deletes a partly written file so that message() does not find it later and
					// mark a broken picture as downloaded.
					new File(path).delete();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean done) {
				if (done) {
					// Setting status "1" and notifying lets the adapter show the picture from the
					// saved path.
					find(id).setImagestatus("1");
					adapter.notifyDataSetChanged();
				} else {
					// Restores the label so the user can tap to try again.
					percentage.setText("Download");
				}
			}
		}.execute();
	}

	Message find(String id) {
		// Linear search through every section; returns the first message with that id, or null
		// when none matches.
		for (ArrayList<Message> section : hashMaps)
			for (Message message : section)
				if (message.getId().equals(id))
					return message;
		return null;
	}

	@Override
	public void bottomReach(int firstVisibleItem, int visibleItemCount) {
	}

	/** Every message shown here came from the server, so none waits for an upload (status "2"). */
	@Override
	public void upload(String timev, String message, String id, ProgressBar progress, TextView percentage) {
	}
}
