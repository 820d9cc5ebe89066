/*
 * Binds a list of reply records (NeedReplySetttes) to ListView rows, showing the date, name, count
 * and message with emoji shortnames converted, plus an optional round avatar loaded with Picasso.
 * Tapping the avatar or the name stores the replier's id under "alumid" in the "app" preferences
 * and opens ProfilePage with that id. Rows whose action is "delete" or "report" show an action
 * button that opens a confirmation dialog; confirming starts deleteCmt or reportCmt. Each task
 * posts the reply id and the stored user id as JSON and, on an "OK" status, updates the shared
 * list and redraws it on the UI thread. The overflow image hands its row to the ClickItems
 * callback.
 */
package com.ixreren.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.Emojione;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.NeedReplySetttes;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NeedReplyAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Activity activity;
	/**
	 * Holds the reference passed to the constructor, so the caller's list and this adapter see the
	 * same contents; getView casts every element to NeedReplySetttes, so no other type may be
	 * stored in it.
	 */
	private ArrayList data;
	/**
	 * Static, so every new adapter replaces the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	/**
	 * Model of the row most recently bound by getView; it is shared across calls and reassigned on
	 * each bind.
	 */
	NeedReplySetttes tempValues = null;
	int i = 0;
	/**
	 * Reply id of the last row whose action button was pressed.
	 */
	String id = "";
	Context con;
	String del = "";
	/**
	 * Row index saved when the confirmation dialog opens. The tasks are handed the row itself.
	 */
	int pos;
	/**
	 * Receives overflow-image taps; supplied by the constructor.
	 */
	ClickItems items;

	/**
	 * menuItem gets the row position together with the tapped ImageView, so the implementer can
	 * act on both the data and the view.
	 */
	public interface ClickItems {
		void clickItem(String files);

		void menuItem(int pos,ImageView dotImage);
	}

	/**
	 * The "app" preferences: tasks read "userId" from it, and profile taps write "alumid" to it.
	 */
	SharedPreferences sharePref;

	public NeedReplyAdapter(Activity a, ArrayList d, Resources resLocal,
			String del,ClickItems items) {

		/********** Take passed values **********/
		activity = a;
		data = d;
		res = resLocal;
		this.del = del;
		this.items = items;

		/*********** Layout inflater for the row layout ***********/
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		 sharePref = activity.getSharedPreferences(
		 "app", Context.MODE_PRIVATE);

	}

	/******** Size of the passed ArrayList ************/
	public int getCount() {

		// With an empty list this is 0 and no rows are requested.
		return data.size();
	}

	/**
	 * Returns the position, not the model; callers that need the record must index data
	 * themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
		}
	}

	/****** Called for each row to create the ListView row *****/
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A non-null convertView is a recycled row that already carries its ViewHolder tag, so
		// children are looked up only when a row is first inflated.
		View vi = convertView;
		final ViewHolder holder;

		if (convertView == null) {

			/****** Inflate the row layout ******/
			vi = inflater.inflate(R.layout.list_need_rply, null);

			/****** View Holder Object to contain the row layout elements ******/

			holder = new ViewHolder();
			holder.rply_time = (TextView) vi.findViewById(R.id.rply_date);
			holder.rply_msg = (TextView) vi.findViewById(R.id.rply_msg);
			holder.rply_image = (ImageView) vi.findViewById(R.id.imageView1);
			holder.rply_name = (TextView) vi.findViewById(R.id.rply_name);
			holder.rply_stat = (TextView) vi.findViewById(R.id.rply_stat);
			holder.cmts_act = (Button) vi.findViewById(R.id.rply_act);
			holder.rply_cou = (TextView) vi.findViewById(R.id.rlpy_cou);
			holder.editComment = (ImageView) vi.findViewById(R.id.editComment);

			/************ Set holder with LayoutInflater ************/
			vi.setTag(holder);
		} else

			holder = (ViewHolder) vi.getTag();

		if (data.size() <= 0) {

		} else {
			/***** Get each Model object from Arraylist ********/
			tempValues = null;
			// The model is fetched by position on every bind, so a recycled row always shows the
			// current record.
			tempValues = (NeedReplySetttes) data.get(position);

			/************ Set Model values in Holder elements ***********/

			holder.rply_time.setText(tempValues.getRply_date());

			holder.rply_name.setText(tempValues.getRply_name());
			holder.rply_cou.setText(tempValues.getRply_cou());

			// Collapses each whitespace run into one space, then drops a space after a colon, e.g.
			// "Thanks:\n  :smile:" becomes "Thanks: :smile:" and then "Thanks::smile:" before the
			// shortnames are converted.
			String teString =  tempValues.getRply_msg()
					.replaceAll("\\s+", " ")
					.replaceAll(": ", ":");
			String smileString = Emojione.shortnameToUnicode(teString,true);
			holder.rply_msg.setText(smileString);
		}

		// "Empty" marks a reply without a picture. Both branches set visibility explicitly because
		// a recycled row may still have the previous row's state.
		if (tempValues.getRply_pic().equals("Empty")) {
			holder.rply_image.setVisibility(View.GONE);

		} else {
			holder.rply_image.setVisibility(View.VISIBLE);

			// Any exception from the Picasso call is swallowed and the image view is left as it
			// was.
			try {

				Picasso.with(vi.getContext()).load(tempValues.getRply_pic())
						.transform(new CircleTransform()).into(holder.rply_image);
			} catch (Exception e) {

			}
		}

			// Listeners are set again on every bind so a recycled row uses the final position
			// captured for this call.
			holder.rply_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String replyId = ((NeedReplySetttes) data.get(position))
							.getRplyed_id().toString();
					
					System.out.println("replyId:"+replyId);

					// commit writes synchronously on the UI thread, so "alumid" is stored before
					// startActivity runs.
					SharedPreferences.Editor spe = sharePref.edit();
					spe.putString("alumid", replyId);
					spe.commit();
					
					Intent in3 = new Intent(activity,ProfilePage.class);
					in3.putExtra("id",((NeedReplySetttes) data.get(position)).getRplyed_id());
					activity.startActivity(in3);

				}
			});

			// Same action as the avatar tap: the name also opens the replier's profile.
			holder.rply_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String replyId = ((NeedReplySetttes) data.get(position))
							.getRplyed_id().toString();
					
					System.out.println("replyId:"+replyId);

					SharedPreferences.Editor spe = sharePref.edit();
					spe.putString("alumid", replyId);
					spe.commit();
					Intent in3 = new Intent(activity,ProfilePage.class);
					in3.putExtra("id",((NeedReplySetttes) data.get(position)).getRplyed_id());
					activity.startActivity(in3);

				}
			});

			 // The button shows for "delete" and "report" with the matching background image.
			 if (tempValues.getRply_action().equals("delete")) {
			
				 holder.cmts_act.setBackgroundResource(R.mipmap.delete1);
				 holder.cmts_act.setVisibility(View.VISIBLE);
			 } else if (tempValues.getRply_action().equals("report")) {
			
				 holder.cmts_act.setBackgroundResource(R.mipmap.spam);
				 holder.cmts_act.setVisibility(View.VISIBLE);
			 } else {
				  holder.cmts_act.setVisibility(View.GONE);
				 
			 }
			
			// In both branches the status view ends as GONE; the else branch still sets its text
			// from getRply_txt().
			if (tempValues.getRply_own().equals("0")) {
				
				 holder.rply_stat.setVisibility(View.INVISIBLE);
				 holder.rply_stat.setVisibility(View.GONE);
			}
			else{
				 holder.rply_stat.setVisibility(View.VISIBLE);
				 holder.rply_stat.setText(tempValues.getRply_txt());
				 holder.rply_stat.setVisibility(View.GONE);
				
			}

			/******** Set Item Click Listener for each row *******/

			vi.setOnClickListener(new OnItemClickListener(position));
		
		holder.editComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Hands the row position and this row's edit image to the ClickItems implementer.
				items.menuItem(position, holder.editComment);
			}
		});


		holder.cmts_act.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// pos and id are adapter fields that the next dialog overwrites, so the tasks are
				// handed this row itself.
				pos = position;

				// Captured as final so the dialog's OK handler acts on this row's model, whatever
				// row is bound later.
				final NeedReplySetttes temp = (NeedReplySetttes) data
						.get(position);

				id = temp.getRply_id();
				final Dialog dialog = new Dialog(activity);
				// requestWindowFeature must run before setContentView, or Android throws at that
				// call.
				dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog);
				dialog.setTitle("Confirmation");

				TextView cancelText = (TextView) dialog
						.findViewById(R.id.cancelRequestText);

				// The prompt matches the action; the button is visible only for "report" and
				// "delete", so those are the only cases.
				if (temp.getRply_action().equals("report")) {
					cancelText.setText("Are you sure want to Report the Reply as spam?");
				} else if (temp.getRply_action().equals("delete")) {
					cancelText.setText("Are you sure want to Remove the Reply?");
				}

				ImageView cancel = (ImageView) dialog.findViewById(R.id.close);

				Button ok = (Button) dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The task is chosen from the same model's action, then the dialog is
						// dismissed at once without waiting for the network result.
						if (temp.getRply_action().equals("report")) {

							new reportCmt(temp).execute();
						} else if (temp.getRply_action().equals("delete")) {

							new deleteCmt(temp).execute();
						}

						dialog.dismiss();

					}
				});
				// The cancel button and the close image both just dismiss the dialog without
				// starting a task.
				Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});

		return vi;
	}

	/********* Create a holder Class to contain inflated xml file elements *********/
	public static class ViewHolder {

		public TextView rply_time;
		public TextView rply_msg;
		public ImageView rply_image;
		public TextView rply_name;
		public TextView rply_stat;
		public Button cmts_act;
		public TextView rply_cou;
		ImageView editComment;

	}

	/**
	 * Posts reply_id and user_id to deleteneedreply.php. On an "OK" status it removes the row.
	 */
	class deleteCmt extends AsyncTask<Void, String, String> {

		/**
		 * The row object itself, later removed with remove(Object), which drops the first element
		 * equal to it rather than an index that may have shifted.
		 */
		private final NeedReplySetttes reply;
		/**
		 * Written on the worker thread in doInBackground and read in onPostExecute; it stays false
		 * on any failure.
		 */
		private boolean flag = false;

		deleteCmt(NeedReplySetttes reply) {
			this.reply = reply;
		}

		private String url;

		private String userid = "";

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... params) {
			try {
				flag = false;
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				// The user id comes from preferences. The reply id comes from the row.
				String user_id = sharePref.getString(
						"userId", "");
				
				
				JSONObject apiObj = new JSONObject();
				apiObj.put("reply_id", reply.getRply_id());
				apiObj.put("user_id", user_id);


				HttpClient httpClient;

				BasicHttpParams httpParameters = new BasicHttpParams();

				httpClient = new DefaultHttpClient(httpParameters);
				String urls = apiObj.toString();
				System.out.println("loginValid1234566:" + urls);
				System.out.println("loginValid12:logV");
				// The endpoint name is appended to the base address held in Utils.MasterUrl1.
				HttpPost post = new HttpPost(Utils.MasterUrl1
						+ "deleteneedreply.php");
				post.setHeader("Content-type", "application/json");
				StringEntity se34 = new StringEntity(apiObj.toString());
				se34.setContentEncoding(new BasicHeader("Content-Type",
						"application/json"));
				post.setEntity(se34);
				// A blocking call on the worker thread; the body is parsed as JSON, and a missing
				// "status" key throws JSONException, which is caught, so flag stays false.
				HttpResponse postres = httpClient.execute(post);
				String response1 = EntityUtils.toString(postres.getEntity());
				JSONObject responseLogin2 = new JSONObject(response1);
				String status1 = responseLogin2.getString("status");
				
				if (status1.equals("OK")) {
			
					flag = true;
					
				}
				
				
				
				} catch (JSONException e) {
				e.printStackTrace();
				} catch (Exception e) {
				e.printStackTrace();
				} 
				// Always returns null; the outcome travels only through flag.
				return null;
				}

				/**
				 * Runs on the UI thread, so the list is changed and redrawn there rather than
				 * while getView may be reading it.
				 */
				protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (flag) {
					
					// Both branches do the same work: remove the row, then redraw the list.
					if(getCount()==1) {
						data.remove(reply);
						notifyDataSetChanged();
										} else {
											data.remove(reply);
					notifyDataSetChanged();

					}

				}

				
			}

	}


	/**
	 * Sends the same JSON body to reportneedreply.php; on an "OK" status it keeps the row but
	 * changes its action.
	 */
	class reportCmt extends AsyncTask<Void, String, String> {

		private final NeedReplySetttes reply;
		private boolean flag = false;

		reportCmt(NeedReplySetttes reply) {
			this.reply = reply;
		}

		private String url;

		private String userid = "";

		@SuppressLint("NewApi")
		@Override
		protected String doInBackground(Void... params) {
			try {
				flag = false;
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}

				String user_id = sharePref.getString(
						"userId", "");
				JSONObject apiObj = new JSONObject();
				apiObj.put("reply_id", reply.getRply_id());
				apiObj.put("user_id", user_id);


				HttpClient httpClient;

				BasicHttpParams httpParameters = new BasicHttpParams();

				httpClient = new DefaultHttpClient(httpParameters);
				String urls = apiObj.toString();
				System.out.println("loginValid1234566:" + urls);
				System.out.println("loginValid12:logV");
				HttpPost post = new HttpPost(Utils.MasterUrl1
						+ "reportneedreply.php");
				post.setHeader("Content-type", "application/json");
				StringEntity se34 = new StringEntity(apiObj.toString());
				se34.setContentEncoding(new BasicHeader("Content-Type",
						"application/json"));
				post.setEntity(se34);
				HttpResponse postres = httpClient.execute(post);
				String response1 = EntityUtils.toString(postres.getEntity());
				JSONObject responseLogin2 = new JSONObject(response1);
				String status1 = responseLogin2.getString("status");
				if (status1.equals("OK")) {
					
					flag = true;
					
				}

				
				
				} catch (JSONException e) {
				e.printStackTrace();
				} catch (Exception e) {
				e.printStackTrace();
				} 
				return null;
				}

				protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (flag) {

				// "na" matches neither "delete" nor "report", so on the next bind the action
				// button is hidden and the row cannot be reported twice.
				reply.setRply_action("na");
				notifyDataSetChanged();
				Toast.makeText(activity, "Needs Reported Successfully",
				Toast.LENGTH_SHORT).show();

				}


					}


	}
	
	
	/**
	 * Decodes a bitmap from the first URL given; on any exception the error is logged and null is
	 * returned and set on the view.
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
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
		}
	}

	/**
	 * The adapter's own click handler only writes a log line.
	 */
	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}


}
