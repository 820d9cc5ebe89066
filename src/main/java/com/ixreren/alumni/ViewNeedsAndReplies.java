/*
 * Loads one need and its replies from viewneed.php when the screen opens, and again after every
 * successful reply edit. getNeed refills the replies list that the adapter was given in onCreate.
 * It sets the shared need field only when the whole response parsed. onPostExecute uses that field
 * to choose between filling the header views and showing an error toast. menuItem opens the shared
 * edit dialog, and editReply posts the new text and then starts getNeed again.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.adapter.NeedReplyAdapter;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.NeedReplySetttes;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A need (extra id) and its replies, listed by NeedReplyAdapter; one's own reply is edited here.
 */
public class ViewNeedsAndReplies extends AppCompatActivity implements NeedReplyAdapter.ClickItems {
	TextView needCat, needName, needContent, needDate;
	ListView replyList;
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced; a new list would leave the adapter showing the old one.
	 */
	ArrayList<NeedReplySetttes> replies = new ArrayList<NeedReplySetttes>();
	NeedReplyAdapter adapter;
	SharedPreferences sharePref;
	JSONObject need;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_need_replies);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		needCat = (TextView) findViewById(R.id.needCat);
		needName = (TextView) findViewById(R.id.needName);
		needContent = (TextView) findViewById(R.id.needContent);
		needDate = (TextView) findViewById(R.id.needDate);
		replyList = (ListView) findViewById(R.id.replyList);
		adapter = new NeedReplyAdapter(this, replies, null, "", this);
		replyList.setAdapter(adapter);
		MyApplication.getInstance().trackScreenView("Help Board Need Details Screen - Android");
		new getNeed().execute();
	}

	@Override
	public void clickItem(String files) {
	}

	/** The edit dialog, for the user's own reply only. */
	@Override
	public void menuItem(int pos, ImageView dotImage) {
		// pos indexes replies directly, so it must be an adapter position within the current list.
		final NeedReplySetttes temp = replies.get(pos);
		// Only replies whose action is "delete" get the dialog; for any other action the tap does
		// nothing.
		if (temp.getRply_action().equals("delete"))
			FeedsDetailsPage.editDialog(this, temp.getRply_msg(), new FeedsDetailsPage.Edited() {
				@Override
				public void edited(String text) {
					// The reply id and the edited text become params[0] and params[1] of
					// editReply.
					new editReply().execute(temp.getRply_id(), text);
				}
			});
	}

	/** Posts reply params[0]'s new text params[1] to editneedreply.php, then reloads the need. */
	class editReply extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Any exception, including a missing "status" key, is caught below and yields
				// false, the same as a status other than "OK".
				return JSONfunctions.postJSON("editneedreply.php", new JSONObject().put("reply_id", params[0])
						.put("user_id", sharePref.getString("userId", "")).put("message", params[1])).getString("status").equals("OK");
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean done) {
			super.onPostExecute(done);
			// A successful edit reloads the whole need and reply list rather than patching the one
			// reply.
			if (done)
				new getNeed().execute();
			else
				Toast.makeText(ViewNeedsAndReplies.this, "Please try again", Toast.LENGTH_SHORT).show();
		}
	}

	class getNeed extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ViewNeedsAndReplies.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Resetting need first means a failed reload shows the error toast instead of the
			// previous need's header.
			need = null;
			try {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("user_id", sharePref.getString("userId", ""));
				jsonObj.put("need_id", getIntent().getStringExtra("id"));
				JSONObject jsonObject = JSONfunctions.postJSON("viewneed.php", jsonObj);
				if (jsonObject.getString("status").equals("OK")) {
					JSONObject results = jsonObject.getJSONObject("results");
					JSONArray resArray = results.getJSONArray("replies");
					// Clearing before the loop keeps a reload from appending a second copy of
					// every reply.
					replies.clear();
					for (int i = 0; i < resArray.length(); i++) {
						JSONObject jsObj = resArray.getJSONObject(i);
						NeedReplySetttes reply = new NeedReplySetttes();
						reply.setRply_id(jsObj.getString("reply_id"));
						reply.setRplyed_id(jsObj.getString("user_id"));
						reply.setRply_name(jsObj.getString("name"));
						reply.setRply_cou(jsObj.getString("course"));
						reply.setRply_msg(jsObj.getString("message"));
						reply.setRply_date(jsObj.getString("date"));
						// An empty pic name is stored as the marker "Empty"; otherwise the name is
						// appended to Utils.profileUrl, so "a.jpg" becomes profileUrl + "a.jpg".
						if (jsObj.getString("pic").length() == 0) {
							reply.setRply_pic("Empty");
						} else {
							reply.setRply_pic(Utils.profileUrl + jsObj.getString("pic"));
						}
						reply.setRply_action(jsObj.getString("action"));
						reply.setRply_own(jsObj.getString("own"));
						reply.setRply_txt(jsObj.getString("text"));
						replies.add(reply);
					}
					// need is read only after every reply parsed. If any reply lacks a key,
					// getString throws and need stays null, so the error toast is shown, though
					// replies may already hold the entries parsed before the failure.
					need = results.getJSONObject("need");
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
			if (need != null) {
				needCat.setText(need.optString("category"));
				needName.setText(need.optString("username"));
				needDate.setText("Posted On: " + need.optString("date"));
				// Emojione turns shortcodes in the content into Unicode emoji before display.
				needContent.setText(Emojione.shortnameToUnicode(need.optString("content"), true));
				// The adapter is told of the refilled list only on success.
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ViewNeedsAndReplies.this, "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
