/*
 * Fetches the replies to one comment from readreplies.php and lists each as "name: reply".
 * onCreate starts the getReplies task. The task shows a progress dialog that cannot be cancelled,
 * reads the comment id from the "app" preferences and fills replies off the main thread. It sets
 * flag only when the server answers status "OK". onPostExecute then either binds the list or shows
 * an error toast.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replies to one comment, whose id the comment row stores as preference "commentId".
 */
public class RepliesActivity extends AppCompatActivity {
	ListView replyList;
	ArrayList<String> replies = new ArrayList<String>();
	SharedPreferences sharePref;
	/**
	 * Set only after the whole reply array was read; any exception before that, or a status other
	 * than "OK", leaves it false, so the error toast is shown instead of the list.
	 */
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replies);
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		replyList = (ListView) findViewById(R.id.replyList);
		new getReplies().execute();
	}

	class getReplies extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(RepliesActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// A missing "commentId" preference sends an empty comment_id; the id is
				// URL-encoded so any character in it survives the query string.
				String url = Utils.MasterUrl + "readreplies.php?comment_id="
						+ URLEncoder.encode(sharePref.getString("commentId", ""), "utf8");
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				if (json.getString("status").equals("OK")) {
					JSONArray Jarray = json.getJSONObject("results").getJSONArray("replies");
					// Each reply row is the user_name and reply of one array entry joined by ": ",
					// in server order.
					for (int i = 0; i < Jarray.length(); i++)
						replies.add(Jarray.getJSONObject(i).getString("user_name") + ": "
								+ Jarray.getJSONObject(i).getString("reply"));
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
				// The adapter is built only here, on the main thread, after the background task
				// has finished adding to replies.
				replyList.setAdapter(new ArrayAdapter<String>(RepliesActivity.this, android.R.layout.simple_list_item_1, replies));
			} else {
				Toast.makeText(getApplicationContext(), "Error while getting replies", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
