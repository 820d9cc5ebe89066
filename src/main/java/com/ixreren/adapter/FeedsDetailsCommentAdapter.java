/*
 * Backs the list of comments on a feed details screen. Each row shows a commenter's name, time,
 * message and optional avatar, plus an action button that asks for confirmation before reporting
 * or removing the comment. Removal and the edit menu are handed to a CommentEdit callback from the
 * host. The AsyncTask classes post JSON to the server and, on an "OK" status, change the shared
 * data list and refresh it. Click handlers set the fields id, pos and deletePos before those tasks
 * read them, and each task writes flag in the background so its onPostExecute can read it.
 */
package com.ixreren.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.FeedsDetailsPage;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.CommentsSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself only to log; every row view gets its own listeners in getView.
 */
public class FeedsDetailsCommentAdapter extends BaseAdapter implements
		OnClickListener {

	/*********** Declare Used Variables *********/
	private Activity activity;
	/**
	 * Raw list expected to hold CommentsSetters objects, which getView and the tasks cast back;
	 * its size is the row count.
	 */
	private ArrayList data;
	/**
	 * Static, so all adapter instances share one inflater, and each constructor call replaces it
	 * with one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Row being bound by the current getView call, overwritten on every call; click handlers look
	 * up data.get(position) again instead of using this.
	 */
	CommentsSetters tempValues = null;
	int i = 0;
	Context con;
	SharedPreferences sharePref;
	/**
	 * Comment id of the row whose action button was last pressed; reportCmt and deleteCmt send it
	 * from the background thread.
	 */
	String id = "";
	/**
	 * Success result shared by all tasks: whichever task runs sets it in doInBackground and reads
	 * it in onPostExecute.
	 */
	boolean flag = false;
	/**
	 * Row position captured on the action click; reportCmt uses it to update that row after the
	 * server answers.
	 */
	int pos;
	CommentEdit editComment;
	String delType = "", delId = "";
	boolean check = false;
	/**
	 * Row confirmed for removal; deleteCmt removes this index from data on success.
	 */
	int deletePos;

	/************* CustomAdapter Constructor *****************/
	public FeedsDetailsCommentAdapter(Activity a, ArrayList d, Resources resLocal,
									  String id, String delType, CommentEdit editComment) {

		/********** Take passed values **********/
		activity = a;
		data = d;
		res = resLocal;

		this.delType = delType;
		// The id argument goes into delId, so the id field stays empty until an action button is
		// pressed.
		delId = id;

		this.editComment = editComment;

		// Same "app" preferences file the tasks read "userId" from and the profile handlers write
		// "alumid" into.
		sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);

		/*********** Layout inflator to call external xml layout () **********************/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/******** What is the size of Passed Arraylist Size ************/
	public int getCount() {

		return data.size();
	}

	/**
	 * Returns the position itself, not the comment; callers who need the CommentsSetters must
	 * index data directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

    /**
     * Caches a row's subviews so findViewById runs only when a row is first inflated; recycled
     * rows get it back from the view tag.
     */
    public static class ViewHolder {

        public TextView cmts_time;
        public TextView cmts_msg;
        public ImageView cmts_image;
        public TextView cmts_name,evnt_news_likes;
        public Button cmts_act;
        public ImageView editComments;
        RelativeLayout firstLayout,centerLayout;
		TextView comment,newComment;
	    int i=0;
        RelativeLayout secondLayout;
		ImageView userImage,commentImage,commentBlueImage;
		TextView event_tit,event_date,alum_news_det,likeCountnew,commentCountnew,input_comment,degreeYear,post;
       ImageView like_grey,grey_comment;

	}

	/****** Depends upon data size called for each row , Create each ListView row *****/
	public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
		// A null convertView means a fresh row that must be inflated; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {

            /****** Inflate feed_comments_details_adapter.xml file for each row *******/
			convertView = inflater.inflate(R.layout.feed_comments_details_adapter, null);

            /****** View Holder Object to contain the row layout elements ******/

            holder = new ViewHolder();

			holder.cmts_time = (TextView) convertView
					.findViewById(R.id.cmt_time);
            holder.cmts_msg = (TextView) convertView.findViewById(R.id.cmts);
			holder.cmts_image = (ImageView) convertView
					.findViewById(R.id.cmt_img);
			holder.cmts_name = (TextView) convertView
					.findViewById(R.id.cmt_name);
			holder.cmts_act = (Button) convertView
					.findViewById(R.id.cmt_act);
			holder.editComments = (ImageView) convertView
					.findViewById(R.id.editComment);
			holder.firstLayout=(RelativeLayout)convertView.findViewById(R.id.firstLayout);
			holder.secondLayout=(RelativeLayout)convertView.findViewById(R.id.secondLayout);
			holder.comment=(TextView)convertView.findViewById(R.id.comment);
			holder.userImage=(ImageView)convertView.findViewById(R.id.imageView22);
			holder.event_tit=(TextView)convertView.findViewById(R.id.event_tit);
			holder.event_date=(TextView)convertView.findViewById(R.id.event_date);
			holder.alum_news_det=(TextView)convertView.findViewById(R.id.alum_news_det);
			holder.likeCountnew=(TextView)convertView.findViewById(R.id.likeCountnew);
			holder.commentCountnew=(TextView)convertView.findViewById(R.id.commentCountnew);
			holder.degreeYear=(TextView)convertView.findViewById(R.id.degreeYear);
			holder.evnt_news_likes=(TextView)convertView.findViewById(R.id.evnt_news_likes);
			holder.like_grey=(ImageView)convertView.findViewById(R.id.like_grey);
			holder.grey_comment=(ImageView)convertView.findViewById(R.id.grey_comment);
			holder.newComment=(TextView)convertView.findViewById(R.id.newComment);
			holder.commentBlueImage=(ImageView)convertView.findViewById(R.id.commentBlueImage);
			holder.centerLayout=(RelativeLayout)convertView.findViewById(R.id.centerLayout);
			holder.commentImage=(ImageView)convertView.findViewById(R.id.commentImage);
			holder.commentImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

            convertView.setTag(holder);

		} else
            holder = (ViewHolder) convertView.getTag();


        // When the list holds no entries, shows the "Be first to Comment" prompt in place of
        // comment content.
        if (data.size() <= 0){
			holder.comment.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.GONE);
			holder.comment.setText("Be first to Comment");
		} else {

            /***** Get each Model object from Arraylist ********/
            tempValues = (CommentsSetters) data.get(position);
			// Only the first row shows the comment header view. Visibility is set both ways
			// because a recycled row keeps the state of the row it last showed.
			if(position==0) {
				holder.comment.setVisibility(View.VISIBLE);
			}else{
				holder.comment.setVisibility(View.GONE);
			}
			// The large user image opens the profile of FeedsDetailsPage.user_idA by storing it
			// under "alumid", with no intent extra.
			holder.userImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Editor editor = sharePref.edit();
					editor.putString("alumid", FeedsDetailsPage.user_idA);
					editor.commit();

					Intent intent = new Intent(activity,
							ProfilePage.class);

					activity.startActivity(intent);

				}
			});
			holder.commentBlueImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			holder.commentCountnew.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			holder.cmts_time.setText(tempValues.getCmt_time());
            // Collapses every run of whitespace, newlines included, into one space, e.g. "Hi\n\n
            // there" becomes "Hi there".
            holder.cmts_msg.setText(tempValues.getCmt_msg().replaceAll("\\s+", " "));
			holder.cmts_name.setText(tempValues.getCmt_name());
			// The literal "Empty" hides the avatar; any other value is loaded by Picasso as an
			// image address and cropped to a circle.
			if (tempValues.getCmt_image().equals("Empty")) {

				holder.cmts_image.setVisibility(View.GONE);
				
			}else{

				holder.cmts_image.setVisibility(View.VISIBLE);

				// Any exception while starting the Picasso load is ignored, leaving the avatar
				// view showing whatever it last held.
				try {
					
					Picasso.with(convertView.getContext()).load(tempValues.getCmt_image())
					.transform(new CircleTransform())
					.into(holder.cmts_image);
					
				} catch (Exception e) {
				}
			
			}
			
			// The edit menu is handled by the host, which gets the row position and the icon to
			// anchor its menu to.
			holder.editComments.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					editComment.menuItem(position, holder.editComments);
					
				}
			});
			/******** Set Item Click Listner for LayoutInflater for each row *******/

			convertView.setOnClickListener(new OnItemClickListener(position));
		}

		// Set outside the non-empty branch. Records pos and id for the tasks, then builds a
		// confirmation dialog whose text depends on getCmt_act: "report" or "delete". For any
		// other value the dialog keeps its layout text and OK only dismisses it.
		holder.cmts_act.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pos = position;
                final CommentsSetters temp = (CommentsSetters) data.get(position);
				id = temp.getCmt_id();
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				dialog.setTitle("Confirmation");

				TextView requestText = (TextView)dialog.findViewById(R.id.cancelRequestText);

				if (temp.getCmt_act().equals("report")) {

					requestText.setText("Are you sure want to Report the Comment as spam?");

				} else if (temp.getCmt_act().equals("delete")) {

					requestText.setText("Are you sure want to Remove the Comment?");

				}

				// OK looks at the same getCmt_act value as above, so the action it runs matches
				// the question shown.
				Button ok = (Button) dialog.findViewById(R.id.ok);
				// if button is clicked, close the custom dialog
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Reporting runs reportCmt, which reads id and pos stored above. Removing
						// stores deletePos and passes the comment id and position to the host's
						// commentDelete.
						if (temp.getCmt_act().equals("report")) {

							new reportCmt().execute();

						} else if (temp.getCmt_act().equals("delete")) {

							deletePos = position;
							editComment.commentDelete(id, position);

						}

						dialog.dismiss();
					}
				});

				Button can = (Button) dialog.findViewById(R.id.cancel);
				// if button is clicked, close the custom dialog
				can.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

		// Tapping the avatar opens the commenter's profile; the user id goes both into preferences
		// under "alumid" and into the intent extra "id".
		holder.cmts_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

                final CommentsSetters temp = (CommentsSetters) data.get(position);
				Editor editor = sharePref.edit();
				editor.putString("alumid", temp.getCmt_user());
				editor.commit();

				Intent intent = new Intent(activity,
						ProfilePage.class);
				intent.putExtra("id", temp.getCmt_user());
				activity.startActivity(intent);

			}

		});

		// The name opens the same profile as the avatar, storing the commenter's id the same two
		// ways.
		holder.cmts_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final CommentsSetters temp = (CommentsSetters) data.get(position);
				Editor editor = sharePref.edit();
				editor.putString("alumid", temp.getCmt_user());
				editor.commit();
				Intent intent = new Intent(activity,
						ProfilePage.class);
				intent.putExtra("id", temp.getCmt_user());
				activity.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Adapter-level click handler; it only writes a verbose log entry.
	 */
	@Override
	public void onClick(View v) {

		Log.v("CustomAdapter", "=====Row button clicked=====");
	}

	/********* Called when Item click in ListView ************/
	private class OnItemClickListener implements OnClickListener {
		/**
		 * Row position this listener was created for in getView.
		 */
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {

		}
	}
	/**
	 * Sends a like for an item of type "post". params[0] is the item id, and the current user id
	 * comes from preferences.
	 */
	class likeNews extends AsyncTask<String, String, String> {

		private String userid = "";
		private String url;

		@Override
		protected String doInBackground(String... params) {

			try {

				// On API levels above 9, replaces this thread's StrictMode policy with permitAll
				// so the blocking calls below are not flagged.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String user_Id = sharePref.getString("userId", "");

				String id = params[0];

				// Create URL
				url = Utils.MasterUrl + "likeitem.php?item_id="
						+ URLEncoder.encode(id, "utf8") + "&item_type="
						+ URLEncoder.encode("post", "utf8") + "&user_id="
						+ URLEncoder.encode(user_Id, "utf8");

				System.out.println("urlValuesss:" + url);

				// If the response has no "status" key, getString throws a JSONException, which is
				// caught below, and flag keeps its previous value.
				JSONObject json = JSONfunctions.getJSONfromURL(url);

				if (json.getString("status").equals("OK")) {

					flag = true;

				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (flag) {
			}

		}
	}
	/**
	 * Host callbacks. commentEdit takes a comment id and new text, commentDelete a comment id and
	 * row position, and menuItem a position and the icon that opened the menu.
	 */
	public interface CommentEdit{
		public void commentEdit(String cmtId, String text);
		public void commentDelete(String cmtId, int position);
		public void menuItem(int position, ImageView menu);
	}
	/**
	 * Host callbacks for opening an item by id and showing a row menu anchored to a layout.
	 */
	public interface ClickItems{
		public void clickItem(String id);
		public void menuItem(int position,RelativeLayout menu);
	}
	
	/**
	 * Decodes a bitmap from the stream at urls[0] off the main thread, then puts it into the given
	 * ImageView on the main thread.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			// Stays null when opening or decoding fails, so onPostExecute then clears the image
			// view.
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}
	/**
	 * Posts {comment_id, user_id} as JSON to deletecomment.php under Utils.MasterUrl1; on an "OK"
	 * status it drops the deletePos row and refreshes the list.
	 */
	class deleteCmt extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... args) {
			try {

				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				String user_Id = sharePref.getString("userId", "");

				JSONObject json = new JSONObject();
				json.put("comment_id", id);
				json.put("user_id", user_Id);

				HttpParams httpParameters = new BasicHttpParams();

				HttpClient client = new DefaultHttpClient(httpParameters);

				HttpPost request;

				String logV = json.toString();

				System.out.println("loginValid1234566:" + logV);
				System.out.println("loginValid12:logV");

				url = Utils.MasterUrl1 + "deletecomment.php";

				request = new HttpPost(url);

				// The JSON type is sent as the request's Content-type header and again in the
				// entity's content-encoding header.
				request.setHeader("Content-type", "application/json");

				StringEntity entity = new StringEntity(json.toString());

				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				request.setEntity(entity);

				HttpResponse response = client.execute(request);

				// Parse response

				HttpEntity resEntity = response.getEntity();
				// The whole response body is read as text and parsed; a body that is not a JSON
				// object throws JSONException, which is caught, and flag is left unchanged.
				String resEntityVal = EntityUtils.toString(resEntity);
				JSONObject jsonObject = new JSONObject(resEntityVal);

				if (jsonObject.getString("status").equals("OK")) {

					flag = true;

				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (flag) {
				// Removes by index, so deletePos must still point at the confirmed row when the
				// response arrives.
				data.remove(deletePos);
				notifyDataSetChanged();
			}

		}
	}

	/**
	 * Saves an edited comment: args[0] is the new text and args[1] the comment id, sent with
	 * item_type "post" to editcomment.php. A non-cancelable progress dialog blocks the screen
	 * while it runs.
	 */
	class commentTask extends AsyncTask<String, String, String> {

		private String url;
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(activity);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... args) {
			try {

				/************ Make Post Call To Web Server ***********/
				String user_id = sharePref.getString("userId", "");

				String id = sharePref.getString("id", "");

				String types = sharePref.getString("types", "");

				String edited_comment = args[0];
				String commentId = args[1];

				JSONObject json = new JSONObject();
				json.put("item_type", "post");
				json.put("comment_id", commentId);
				json.put("user_id", user_id);
				json.put("comment", edited_comment);

				HttpParams httpParameters = new BasicHttpParams();

				HttpClient client = new DefaultHttpClient(httpParameters);

				HttpPost request;

				String logV = json.toString();

				System.out.println("loginValid1234566:" + logV);
				System.out.println("loginValid12:logV");

				url = Utils.MasterUrl1 + "editcomment.php";

				request = new HttpPost(url);

				request.setHeader("Content-type", "application/json");

				StringEntity entity = new StringEntity(json.toString());

				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				request.setEntity(entity);

				HttpResponse response = client.execute(request);

				// Parse response

				HttpEntity resEntity = response.getEntity();
				String resEntityVal = EntityUtils.toString(resEntity);
				JSONObject jsonObject = new JSONObject(resEntityVal);

				System.out.println("messageRegister123:"
						+ jsonObject.toString());

				System.out.println("jsonResponse:" + jsonObject);
				// Unlike the other tasks, sets flag both ways, so a successful earlier task cannot
				// make a failed edit look successful.
				if (jsonObject.getString("status").equals("OK")) {
					flag = true;
				} else {
					flag = false;
				}
				Log.i("tag", resEntityVal);


			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// Network failures are also passed to the application's exception tracker before
				// being printed.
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
			// The progress dialog closes whatever the outcome; the toast and refresh happen only
			// on "OK", and the new text is not written into data here.
			pd.dismiss();
			if (flag) {

				Toast.makeText(activity, "Comment Updated Successfully",
						Toast.LENGTH_SHORT).show();

				notifyDataSetChanged();

			}
		}

	}

	/**
	 * Posts {comment_id, user_id} to spammedcomment.php to report the comment stored in id as
	 * spam.
	 */
	class reportCmt extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... args) {
			try {

				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				// Cleared first, so a true left by an earlier task cannot count as success for
				// this report.
				flag = false;
				String user_Id = sharePref.getString("userId", "");

				JSONObject json = new JSONObject();
				json.put("comment_id", id);
				json.put("user_id", user_Id);

				HttpParams httpParameters = new BasicHttpParams();

				HttpClient client = new DefaultHttpClient(httpParameters);

				HttpPost request;

				String logV = json.toString();

				System.out.println("loginValid1234566:" + logV);
				System.out.println("loginValid12:logV");

				url = Utils.MasterUrl1 + "spammedcomment.php";

				request = new HttpPost(url);

				request.setHeader("Content-type", "application/json");

				StringEntity entity = new StringEntity(json.toString());

				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				request.setEntity(entity);

				HttpResponse response = client.execute(request);

				// Parse response

				HttpEntity resEntity = response.getEntity();
				String resEntityVal = EntityUtils.toString(resEntity);
				JSONObject jsonObject = new JSONObject(resEntityVal);

				if (jsonObject.getString("status").equals("OK")) {

					flag = true;

				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (flag) {

                CommentsSetters temp = (CommentsSetters) data.get(pos);

				// "na" matches neither "report" nor "delete", so that row's action dialog no
				// longer offers a report after the refresh.
				temp.setCmt_act("na");

				notifyDataSetChanged();

				Toast.makeText(activity, "Comments Reported Successfully",
						Toast.LENGTH_SHORT).show();

			}

		}
	}
}
