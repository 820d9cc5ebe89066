/*
 * Binds the comment rows of a feed detail screen, reading each row from a CommentsSetters entry in
 * data and from the likeStatus and likeCountList string lists at the same position. Like taps,
 * deletes, the per-row menu and the row popup are handed to the hosting screen through CommentEdit
 * with the row position. Reporting is done here: the action button's handler stores the comment id
 * and position in the shared id and pos fields before reportCmt reads them. The inner AsyncTasks
 * call server scripts and pass success from doInBackground to onPostExecute through the shared
 * flag field. Profile and replies screens get their target id through the "app" SharedPreferences.
 */
package com.ixreren.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.CommentZoomingImage;
import com.ixreren.alumni.Emojione;
import com.ixreren.alumni.FeedsDetailsPage;
import com.ixreren.alumni.MyApplication;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.alumni.RepliesActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

public class FeeddetailsLikeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList data;
	/**
	 * Static, so every adapter instance shares one inflater, and each constructor call replaces it
	 * with one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Reassigned on every bind and inside click handlers, so it holds whichever row was bound or
	 * tapped most recently, not a fixed row.
	 */
	CommentsSetters tempValues = null;
	int i = 0;
	Context con;	
	/**
	 * Comment id of the row whose action button was tapped last; deleteCmt and reportCmt read it
	 * when they build their requests.
	 */
	String id="";
	SharedPreferences sharePref;
	/**
	 * Success flag shared by all the inner tasks: doInBackground sets it from the server status
	 * and onPostExecute reads it.
	 */
	boolean flag = false;
	int deletePos;
	String delType = "",delId = "";
	CommentEdit editComment;
	boolean check = false;
	/**
	 * Indexed in parallel with data; a likeStatus of "1" means the user has liked that comment,
	 * and likeCountList holds the count as text.
	 */
	ArrayList<String> likeStatus=new ArrayList<>(),likeCountList=new ArrayList<>();
	int pos;
	/**
	 * Server message from the last report request, shown in reportCmt's toast.
	 */
	String msg = "";
	
	/**
	 * Keeps references to the caller's lists rather than copies, so changes the host makes to data
	 * or the like lists appear on the next notifyDataSetChanged.
	 */
	public FeeddetailsLikeAdapter(Activity a, ArrayList data, Resources resLocal,String delId,String delType,ArrayList<String> likeStatus,ArrayList<String> likeCount,CommentEdit comment) {

		activity = a;
		this.data = data;
		res = resLocal;
		this.delType = delType;
		this.delId = delId;
		editComment=comment;
		likeCountList=likeCount;
		this.likeStatus=likeStatus;
		sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the comment, so callers wanting the entry must index
	 * data directly.
	 */
	public Object getItem(int i) {
		return i;
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * Reuses convertView through ViewHolder and rebinds all text, visibility and listeners from
	 * data.get(position) and the two like lists on every call. Listeners are attached again on
	 * each bind because they capture position, so a recycled row acts on its current item.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;

		// Child views are looked up once per newly inflated row and cached in the view's tag for
		// later binds.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.feed_comments_details_adapter, null);
			holder = new ViewHolder();

			holder.cmts_time = (TextView) vi.findViewById(R.id.cmt_time);
			holder.cmts_msg = (TextView) vi.findViewById(R.id.cmts);
			holder.cmts_image = (ImageView) vi.findViewById(R.id.cmt_img);
			holder.cmts_name = (TextView) vi.findViewById(R.id.cmt_name);
			holder.cmts_act = (Button) vi.findViewById(R.id.cmt_act);
			holder.editComments = (ImageView) vi.findViewById(R.id.editComment);
			holder.firstLayout = (RelativeLayout) vi.findViewById(R.id.firstLayout);
			holder.secondLayout = (RelativeLayout) vi.findViewById(R.id.secondLayout);
			holder.comment = (TextView) vi.findViewById(R.id.comment);
			holder.userImage = (ImageView) vi.findViewById(R.id.imageView22);

			holder.event_tit = (TextView) vi.findViewById(R.id.event_tit);
			holder.event_date = (TextView) vi.findViewById(R.id.event_date);
			holder.alum_news_det = (TextView) vi.findViewById(R.id.alum_news_det);
			holder.likeCountnew = (TextView) vi.findViewById(R.id.likeCountnew);
			holder.commentCountnew = (TextView) vi.findViewById(R.id.commentCountnew);
			holder.degreeYear = (TextView) vi.findViewById(R.id.degreeYear);
			holder.evnt_news_likes = (TextView) vi.findViewById(R.id.evnt_news_likes);
			holder.like_grey = (ImageView) vi.findViewById(R.id.like_grey);
			holder.grey_comment = (ImageView) vi.findViewById(R.id.grey_comment);
			holder.newComment=(TextView)vi.findViewById(R.id.newComment);
			holder.commentBlueImage=(ImageView)vi.findViewById(R.id.commentBlueImage);
			holder.centerLayout=(RelativeLayout)vi.findViewById(R.id.centerLayout);
			holder.commentImage=(ImageView)vi.findViewById(R.id.commentImage);
			holder.likeText=(TextView)vi.findViewById(R.id.likeText);
			holder.likeYellow=(ImageView) vi.findViewById(R.id.likeYellow);
			holder.v2=vi.findViewById(R.id.v2);
			holder.likeCount=(TextView)vi.findViewById(R.id.likeCount);
			holder.rela=(RelativeLayout)vi.findViewById(R.id.rela);
			holder.repliesCount=(TextView)vi.findViewById(R.id.replyTextCount);


			// With an empty list, the first row shows the "Be first to Comment" prompt and hides
			// the comment body.
			if(data.size() == 0){
				if(position == 0){
					holder.comment.setVisibility(View.VISIBLE);
					holder.secondLayout.setVisibility(View.GONE);
					holder.comment.setText("Be first to Comment");
				} else{
					holder.comment.setVisibility(View.GONE);
				}
			}

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// The same empty-list check runs on every bind so a recycled row is switched back to the
		// prompt.
		if (data.size() <= 0) {

			holder.comment.setVisibility(View.VISIBLE);
			holder.secondLayout.setVisibility(View.GONE);
			holder.comment.setText("Be first to Comment");

		} else {

			tempValues = (CommentsSetters) data.get(position);
			// the "comment" header is only shown above the first row
			if(position == 0){
				holder.comment.setVisibility(View.VISIBLE);
			} else{
				holder.comment.setVisibility(View.GONE);
			}



			// The catch keeps a failed lookup in likeCountList from stopping the bind at this
			// point.
			try {
				holder.likeCount.setText(likeCountList.get(position).toString());
			}catch (Exception e){
				e.printStackTrace();
			}


			// The comment id is passed to RepliesActivity through preferences, not the intent;
			// commit writes synchronously, so the value is stored before startActivity runs.
			holder.repliesCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tempValues = (CommentsSetters) data.get(position);

					Intent intent=new Intent(activity,RepliesActivity.class);
					SharedPreferences.Editor editor=sharePref.edit();
					editor.putString("commentId",tempValues.getCmt_id());
					editor.commit();
					System.out.println("commentIddd:"+tempValues.getCmt_id());


					activity.startActivity(intent);
				}
			});

				// Only the exact string "0" hides the v2 divider and the rela count group; any
				// other value, for example "3", shows them.
				if (likeCountList.get(position).equals("0")) {
					holder.v2.setVisibility(View.GONE);
					holder.rela.setVisibility(View.GONE);
					holder.likeCount.setText("0");
				} else {
					holder.v2.setVisibility(View.VISIBLE);
					holder.rela.setVisibility(View.VISIBLE);
				}




			// An empty image name hides the attachment; otherwise the name is appended to
			// Utils.srcImg, so "a.jpg" loads Utils.srcImg + "a.jpg".
			if(tempValues.getCommentimage().equals("")){
				holder.commentImage.setVisibility(View.GONE);
			}else{
				holder.commentImage.setVisibility(View.VISIBLE);
				if (!tempValues.getCommentimage().equals("")) {
					Picasso.with(vi.getContext()).load(Utils.srcImg + tempValues.getCommentimage()).into(holder.commentImage);}
			}
			// set on every bind, so a recycled row opens its own image
			holder.commentImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tempValues = (CommentsSetters) data.get(position);

					Intent intent = new Intent(activity, CommentZoomingImage.class);
					intent.putExtra("imagePa1", tempValues.getCommentimage().toString());
					activity.startActivity(intent);
				}
			});


			System.out.println("likeSTatus:"+likeStatus.get(position));
			// "1" shows "Unlike"; any other value shows "Like" and sets the like_blue icon.
			if(likeStatus.get(position).equals("1")){
				holder.likeText.setText("Unlike");
			}
			else{
				holder.likeText.setText("Like");
				holder.likeYellow.setImageResource(R.mipmap.like_blue);
			}

			// The adapter changes neither like list itself; a new state or count shows only after
			// the host updates the lists and the rows are rebound.
			holder.likeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tempValues=(CommentsSetters)data.get(position);
					  editComment.likecount(position,tempValues.getCmt_id());
				}
			});

			// A reply count of "4" shows "4 Reply"; "0" shows just "Reply".
			if(!tempValues.getReply_count().equals("0")){
				holder.repliesCount.setText(tempValues.getReply_count()+" Reply");
			}else{
				holder.repliesCount.setText("Reply");
			}



			// Writes the static FeedsDetailsPage.user_idA, so this image opens the same profile on
			// every row, unlike the avatar and name handlers, which use the row's comment author.
			holder.userImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor=sharePref.edit();
					editor.putString("alumid",FeedsDetailsPage.user_idA);
					editor.commit();
					Intent intent = new Intent(activity, ProfilePage.class);
					activity.startActivity(intent);
				}
			});

			holder.secondLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					editComment.dialogshow(position,holder.secondLayout);

				}
			});

			holder.cmts_time.setText(tempValues.getCmt_time());

			// Turns ": " into ":" and then collapses whitespace runs to single spaces, so "see
			// you\n  soon" becomes "see you soon", before Emojione converts shortnames to Unicode
			// emoji.
			String msgValue = tempValues.getCmt_msg();
			msgValue = msgValue.replaceAll(": ", ":");
			System.out.println("valuesOfff:"+msgValue.replaceAll("\\s+", " "));
			final String unicodeInput = Emojione.shortnameToUnicode(msgValue.replaceAll("\\s+", " "), true);
			holder.cmts_msg.setText(unicodeInput);



			holder.cmts_name.setText(tempValues.getCmt_name());


			// The literal "Empty" marks a missing avatar; Picasso errors on the other path are
			// swallowed so a bad URL does not break the row.
			if(tempValues.getCmt_image().equals("Empty")) {
				holder.cmts_image.setVisibility(View.GONE);
			}
			else {
				holder.cmts_image.setVisibility(View.VISIBLE);
				try {
					Picasso.with(vi.getContext()).load(tempValues.getCmt_image()).transform(new CircleTransform()).into(holder.cmts_image);
				} catch (Exception e) {
				}
			}
					
					holder.editComments.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							editComment.menuItem(position,holder.editComments);
						}
					});
		}

		// Attached outside the non-empty branch, so it is set on every bind. The tapped position
		// and comment id go into the shared pos and id fields first, because the dialog's OK
		// handler and reportCmt read them later.
		holder.cmts_act.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pos=position;
				 final CommentsSetters temp = (CommentsSetters)data.get(position);

				id = temp.getCmt_id();
				final Dialog eventDialog = new Dialog(activity);
				eventDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				eventDialog.setContentView(R.layout.dialog);
				eventDialog.setTitle("Confirmation");

				TextView requestkey = (TextView) eventDialog.findViewById(R.id.cancelRequestText);

				// The prompt depends on getCmt_act: "report" and "delete" get their own text, and
				// any other value keeps the layout's default text.
				if(temp.getCmt_act().equals("report")) {
					requestkey.setText("Are you sure want to Report the Comment as spam?");

				}else if(temp.getCmt_act().equals("delete")){
					requestkey.setText("Are you sure want to Remove the Comment?");
				}

				Button ok = (Button) eventDialog.findViewById(R.id.ok);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// "report" starts the request here; "delete" records deletePos and hands
						// the id and position to the host; the dialog is dismissed in every case.
						if(temp.getCmt_act().equals("report")) {
							new reportCmt().execute();
						}
						else if(temp.getCmt_act().equals("delete")) {

							deletePos=position;
							editComment.commentDelete(id,position);
						}
						eventDialog.dismiss();
					}
				});

				Button cancel = (Button) eventDialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eventDialog.dismiss();
					}
				});

				eventDialog.show();
			}
		});

		// Avatar and name taps both open the row author's profile and pass the author id twice: as
		// "alumid" in preferences and as the "id" extra.
		holder.cmts_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentsSetters temp = (CommentsSetters) data.get(position);
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("alumid", temp.getCmt_user());
				editor.commit();
				Intent intent = new Intent(activity, ProfilePage.class);
				intent.putExtra("id",temp.getCmt_user());
				activity.startActivity(intent);
			}
		});

		holder.cmts_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentsSetters temp = (CommentsSetters) data.get(position);
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("alumid", temp.getCmt_user());
				editor.commit();
				Intent intent = new Intent(activity, ProfilePage.class);
				intent.putExtra("id",temp.getCmt_user());
				activity.startActivity(intent);
			}
		});
		return vi;
	}


	/**
	 * Holds the child views found when a row is inflated, so rebinding a recycled row needs no
	 * further findViewById calls.
	 */
	public static class ViewHolder {
		TextView input_comment;
		TextView repliesTextCount;
		TextView post;

		public TextView cmts_time;
		public TextView cmts_msg;
		TextView likeCount;
		public TextView cmts_name;
		int i=0;
		public Button cmts_act;
		public TextView evnt_news_likes;
		TextView event_tit;
		TextView event_date;
		TextView degreeYear;
		TextView comment;
		TextView alum_news_det;
		ImageView like_grey;
		public ImageView cmts_image;
		ImageView grey_comment;
		public ImageView editComments;
		TextView likeCountnew,likeText,commentCountnew,newComment,repliesCount;
		ImageView userImage,commentBlueImage,commentImage;
		RelativeLayout firstLayout, secondLayout,centerLayout,rela;
		ImageView likeYellow;
		View v2;
	}

	/**
	 * Implemented by the hosting screen, which carries out the actions the adapter forwards with
	 * the row position, the comment id or the view to anchor on.
	 */
	public interface CommentEdit{
		public  void menuItem(int position,ImageView image);

		public void dialogshow(int position,RelativeLayout secondLayout);

		public void commentDelete(String id,int position);

		public void commentEdit(String id,String name);
		public void likecount(int position,String id);


	}

	/**
	 * Sends a GET to deletecomment.php with the comment id from the id field and the stored
	 * userId, both URL-encoded as UTF-8, and treats a status of "OK" as success.
	 */
	class deleteCmt extends AsyncTask<Void, String, String> {


		private String userid = "";
		private String url;

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... urls) {
			try {

				// Relaxes StrictMode for the worker thread that runs the request.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				String userIds = sharePref.getString("userId", "");

				url = Utils.MasterUrl + "deletecomment.php?comment_id="
						+ URLEncoder.encode(id, "utf8") + "&user_id="
						+ URLEncoder.encode(userIds, "utf8");

				JSONObject json = JSONfunctions.getJSONfromURL(url);

				String status = json.getString("status");

				if (status.equals("OK")) {
					flag = true;
				}


			} catch (JSONException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}


			return null;

		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			super.onPostExecute(strFromDoInBg);

			// On success the entry at deletePos is removed from data and the list is redrawn.
			if (flag) {
				data.remove(deletePos);
				notifyDataSetChanged();
			}
		}

	}


	/**
	 * POSTs a JSON body of comment_id and user_id to spammedcomment.php and keeps the server's
	 * message whatever the status.
	 */
	class reportCmt extends AsyncTask<Void, String, String> {


		private String userid = "";
		private String url;

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... urls) {
			try {

				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				// Cleared before the request so an earlier task's success is not read as this
				// report's result.
				flag = false;
				String userIds = sharePref.getString("userId", "");

				JSONObject jsonObject=new JSONObject();

				jsonObject.put("comment_id", id);
				jsonObject.put("user_id",userIds);




				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpClient client = new DefaultHttpClient(httpParameters);

				String params = jsonObject.toString();
				System.out.println("loginValid1234566:" + params);
				System.out.println("loginValid12:logV");
				HttpPost request = new HttpPost(Utils.MasterUrl1 + "spammedcomment.php");

				request.setHeader("Content-type", "application/json");

				StringEntity se = new StringEntity(jsonObject.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

				request.setEntity(se);


				HttpResponse response = client.execute(request);
				// A non-JSON body or a missing "status" or "message" key throws here; it is caught
				// below, flag stays false, and msg keeps its previous value.
				String jsonResult = EntityUtils.toString(response.getEntity());


				JSONObject json = new JSONObject(jsonResult);


				String status = json.getString("status");

				if (status.equals("OK")) {
					msg=json.getString("message");
					flag = true;
				}
				else{
					msg=json.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}


			return null;

		}

		@Override
		protected void onPostExecute(String strFromDoInBg) {
			super.onPostExecute(strFromDoInBg);

			// On success the action at the stored pos is set to "na", so its dialog no longer
			// matches "report" or "delete"; a toast with the server message is shown on both
			// paths.
			if (flag) {
				// a reported comment can no longer be acted on
				((CommentsSetters)data.get(pos)).setCmt_act("na");

				notifyDataSetChanged();
				Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
			}
		}

	}


	/**
	 * Edits a comment: execute takes the new text as the first argument and the comment id as the
	 * second, so execute("new text", "42") posts item_type "post", comment_id "42", the stored
	 * user id and the text to editcomment.php.
	 */
	class commentTask extends AsyncTask<String,String,String> {

		ProgressDialog pd;
		private String url;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
			pd = new ProgressDialog(activity);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				String userid = sharePref.getString("userId", "");

				String user_type = sharePref.getString("id", "");
				String types = sharePref.getString("types", "");

				String comment=arg0[0];


				String comment_id=arg0[1];


			JSONObject jsonObject=new JSONObject();

				jsonObject.put("item_type", "post");

			jsonObject.put("comment_id", comment_id);

				jsonObject.put("user_id", userid);

				jsonObject.put("comment",comment);

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpClient client = new DefaultHttpClient(httpParameters);

			String params = jsonObject.toString();
			System.out.println("loginValid1234566:" + params);
			System.out.println("loginValid12:logV");

	HttpPost request = new HttpPost(Utils.MasterUrl1+"editcomment.php");

	request.setHeader("Content-type", "application/json");

	StringEntity se = new StringEntity(jsonObject.toString());
	se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

	request.setEntity(se);
	HttpResponse response = client.execute(request);
	String jsonResult = EntityUtils.toString(response.getEntity());

	JSONObject jsonResponse=new JSONObject(jsonResult);
	System.out.println("messageRegister123:"+jsonResponse.toString());
				System.out.println("jsonResponse:"+jsonResponse);

				String msg_success=jsonResponse.getString("status");

				// flag is set on both outcomes, so a failed edit never reports an earlier success.
				if(msg_success.equals("OK")){
					flag=true;
				}else{
					flag=false;
				}


				Log.i("tag", jsonResult);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// Only I/O errors are also reported to MyApplication's exception tracker; protocol
				// and JSON errors are just printed.
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}



			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			pd.dismiss();


			// On success it shows a confirmation toast and redraws the list; the entry in data is
			// not changed here.
			if(flag) {

				Toast.makeText(activity,"Comment Updated Successfully",Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
			}
		}
	}


	/**
	 * Likes an item: params1[0] is the item id, sent with item_type "post" and the stored user id
	 * as a GET to likeitem.php.
	 */
	class likeNews extends AsyncTask<String, String, String> {

		private String url;
		private String userid = "";

		@Override
		protected String doInBackground(String... params1) {
			try {
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				String userId = sharePref.getString("userId", "");
				String id=params1[0];

				url = Utils.MasterUrl + "likeitem.php?item_id=" + URLEncoder.encode(id, "utf8") + "&item_type=" + URLEncoder.encode("post", "utf8")+ "&user_id=" + URLEncoder.encode(userId, "utf8");

				System.out.println("urlValuesss:" + url);

				JSONObject json = JSONfunctions.getJSONfromURL(url);

				String status = json.getString("status");
				if (status.equals("OK")) {
					flag = true;
				}

			}catch (JSONException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Does nothing beyond the superclass, so this task changes no view and no like list; only
		 * flag records the result.
		 */
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
		}
	}



	/**
	 * Downloads one image URL on a worker thread, decodes it into a Bitmap, and sets it on the
	 * ImageView given to the constructor.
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
				// On any failure the result stays null, and onPostExecute sets that null bitmap,
				// which clears the image.
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

}
