/*
 * Shows a list of comments, one row per CommentsSetters entry, with the commenter's name, time,
 * message, an optional round avatar and an action button that reports or deletes the comment.
 * getView binds each row and attaches its listeners. Tapping the avatar or name opens ProfilePage.
 * Tapping the action button opens a confirmation dialog whose OK runs reportCmt or deleteCmt. The
 * click stores the comment id in id and the row index in pos, which the background tasks read
 * later, and both tasks signal success through flag, which their onPostExecute checks.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.CommentPage;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.CommentsSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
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

public class CommentsAdapter extends BaseAdapter implements
		OnClickListener {
	private ArrayList data;
	/**
	 * Static, and reassigned by every constructor, so it always holds the inflater of the activity
	 * given to the most recently built adapter.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	CommentsSetters tempValues = null;
	Context con;
	/**
	 * pos is the row index of the last action-button click; the tasks' onPostExecute uses it to
	 * update or remove that row.
	 */
	int i = 0,pos;
	/**
	 * Comment id of the last action-button click; both tasks send it to the server.
	 */
	String id="";
	private Activity activity;
	SharedPreferences sharePref;
	boolean flag=false;
    /**
     * Sent back as the "id" and "type" extras when deleteCmt starts CommentPage.
     */
    String delType="",delId="";
    
	public CommentsAdapter(Activity a, ArrayList dataArr, Resources resLocal,String d_id,String d_type) {
		activity = a;
		data = dataArr;
		res = resLocal;
        delType=d_type;
        delId=d_id;
		sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Reports one row for an empty list so getView can show a placeholder row: 0 comments gives 1,
	 * and 3 comments gives 3.
	 */
	public int getCount() {
		if (data.size() <= 0)
			return 1;
		return data.size();
	}

	/**
	 * Returns the position boxed as an Integer; getView and the listeners read the row's comment
	 * straight from data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {

		public TextView cmts_time, cmts_msg,cmts_name;
		public ImageView cmts_image;
		public Button cmts_act;

	}

	/**
	 * Takes the cached ViewHolder from a recycled row's tag, or inflates news_cmts_page and caches
	 * its views. Every call then rebinds the row and replaces its listeners, so each listener
	 * captures the position it is bound to now.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;
		
		if (convertView == null) {

			vi = inflater.inflate(R.layout.news_cmts_page, null);

			holder = new ViewHolder();
			holder.cmts_time=(TextView)vi.findViewById(R.id.cmt_time);
			holder.cmts_msg = (TextView) vi.findViewById(R.id.cmts); 
			holder.cmts_image=(ImageView)vi.findViewById(R.id.cmt_img);
			holder.cmts_name=(TextView)vi.findViewById(R.id.cmt_name);
			holder.cmts_act=(Button)vi.findViewById(R.id.cmt_act);

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Binding and the row click listener only run when there is data; the action, image and
		// name listeners below are still attached to the placeholder row, where they do nothing.
		if (data.size() > 0) {

			                    tempValues=null;
			                    tempValues = (CommentsSetters)data.get( position );
			                    
			                    holder.cmts_time.setText(tempValues.getCmt_time());
			                    // Runs of whitespace, line breaks included, become one space, so
			                    // "Nice\n\n  post" shows as "Nice post".
			                    holder.cmts_msg.setText(tempValues.getCmt_msg().replaceAll("\\s+", " "));
			                    holder.cmts_name.setText(tempValues.getCmt_name());
			                    // The literal "Empty" marks a comment without an avatar, and the
			                    // image view is hidden for it.
			                    if(tempValues.getCmt_image().equals("Empty")){
			                    	holder.cmts_image.setVisibility(View.GONE);
			                    }else{
			                    holder.cmts_image.setVisibility(View.VISIBLE);
			                    try {
			   					// Picasso loads the avatar asynchronously and crops it to a
			   					// circle; any exception thrown while starting the load is
			   					// swallowed.
			   					Picasso.with(vi.getContext()).load(tempValues.getCmt_image()).transform(new CircleTransform()).into(holder.cmts_image);
			                    }catch(Exception e){}
			                    }
			                    
			                    // The act value picks the button: "delete" shows the delete icon,
			                    // "report" shows the spam icon, and any other value, such as the
			                    // "na" set after a report, hides the button.
			                    if(tempValues.getCmt_act().equals("delete")){
			                    	holder.cmts_act.setBackgroundResource(R.mipmap.delete1); 
			                    holder.cmts_act.setVisibility(View.VISIBLE);
			                    }else if(tempValues.getCmt_act().equals("report")){
			                    	holder.cmts_act.setBackgroundResource(R.mipmap.spam);
			                    	holder.cmts_act.setVisibility(View.VISIBLE);
			                    }else{
			                    	holder.cmts_act.setVisibility(View.GONE);
			                    }
			                    vi.setOnClickListener(new OnItemClickListener(position));

		}
		
		holder.cmts_act.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
            	if (data.size() <= 0)
            		return;
            	// The row index and comment id go into fields because the tasks take no arguments
            	// and read them when they run.
            	pos=position;
            	 // temp is final so that the dialog's OK listener branches on the same entry's act
            	 // as the prompt.
            	 final CommentsSetters temp=(CommentsSetters)data.get(position);
                id=temp.getCmt_id();
        		final Dialog dialog=new Dialog(activity);
        		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        		dialog.setContentView(R.layout.dialog);
        		dialog.setTitle("Confirmation");
        		
        		TextView text=(TextView)dialog.findViewById(R.id.cancelRequestText);
                // For an act that is neither "report" nor "delete", the layout's own text stays
                // and OK only dismisses the dialog.
                if(temp.getCmt_act().equals("report")){
        		text.setText("Are you sure want to Report the Comment as spam?");
                }else if(temp.getCmt_act().equals("delete")){
        		text.setText("Are you sure want to Remove the Comment?");	
                }
                
        		Button ok=(Button) dialog.findViewById(R.id.ok);
        		ok.setOnClickListener(new OnClickListener() {
        		@Override
        			public void onClick(View v) {
        				if(temp.getCmt_act().equals("report")){
        					new reportCmt().execute();
        				}else if(temp.getCmt_act().equals("delete")){
        					new deleteCmt().execute();
        				}
        			dialog.dismiss();
        				
        			}
        		});
        		Button cancel=(Button) dialog.findViewById(R.id.cancel);
        		cancel.setOnClickListener(new OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				dialog.dismiss();
        			}
        		});
        		dialog.show();
            }
        });
		
		holder.cmts_image.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                if (data.size() <= 0)
                    return;
                CommentsSetters setters=(CommentsSetters) data.get(position);

                // Save Data in SharedPreference
                SharedPreferences.Editor edits = sharePref.edit();
                // The commenter id is saved under "alumid" with commit, which writes synchronously
                // before ProfilePage starts, and it is also passed as the "id" extra.
                edits.putString("alumid", setters.getCmt_user());
                edits.commit();

                Intent regPage = new Intent(activity, ProfilePage.class);
                regPage.putExtra("id", setters.getCmt_user());
                activity.startActivity(regPage);

            }
        });
		
		// Works the same as the avatar listener, so tapping the name also opens the commenter's
		// profile.
		holder.cmts_name.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                if (data.size() <= 0)
                    return;
                CommentsSetters setters=(CommentsSetters) data.get(position);

                // Save Data in SharedPreference
                SharedPreferences.Editor edits = sharePref.edit();
                edits.putString("alumid", setters.getCmt_user());
                edits.commit();

                Intent regPage = new Intent(activity, ProfilePage.class);
                regPage.putExtra("id", setters.getCmt_user());
                activity.startActivity(regPage);

            }
        });
		return vi;
	}

	@Override
	public void onClick(View v) {
		// Only logs. Row taps go to OnItemClickListener and button taps to the listeners set in
		// getView.
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}

	/********* Called when Item click in ListView ************/
	private class OnItemClickListener implements OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {

			

		}
	}

	/**
	 * Reports the comment in id as spam by requesting spammedcomment.php with the comment id and
	 * user id as URL-encoded query parameters.
	 */
	class reportCmt extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";

		@SuppressLint("NewApi")
		protected String doInBackground(Void... arg0) {
			try {

				// Sets a thread policy that permits all operations on the thread doing the
				// request; this is skipped when SDK_INT is 9 or lower.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}

			
				flag=false;
				userid = sharePref.getString("userId", "");
				
				// For id "12" and userid "7", the script name plus "comment_id=12&user_id=7" is
				// appended to Utils.MasterUrl.
				url = Utils.MasterUrl + "spammedcomment.php?"
						+ "comment_id="
						+ URLEncoder.encode(id, "utf8")
						+ "&user_id="
						+ URLEncoder.encode(userid, "utf8");

				System.out.println("URL display" + url);
				JSONObject json = JSONfunctions.getJSONfromURL(url);
				// A null or malformed response lands in the catch blocks, so flag stays false
				// and nothing is shown to the user.
				String status = json.getString("status");
				if (status.equals("OK")) {
					flag=true;
				}

			} catch (JSONException e) {

				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String page) {
			super.onPostExecute(page);

			// flag is shared by both tasks; each resets it before its own request.
			if (flag) {
                // Setting act to "na" makes getView hide the button, so this row offers no further
                // report or delete.
                CommentsSetters temp=(CommentsSetters)data.get(pos);
			    temp.setCmt_act("na");
			    notifyDataSetChanged(); 
			Toast.makeText(activity, "Comments Reported Successfully", Toast.LENGTH_SHORT).show();	
			}

		}

	}

	/**
	 * Deletes the comment in id by POSTing a JSON body with "comment_id" and "user_id" to
	 * deletecomment.php under Utils.MasterUrl1, then reading "status" from the JSON reply.
	 */
	class deleteCmt extends AsyncTask<Void, String, String> {
		private String url;
		private String userid = "";

		@SuppressLint("NewApi")
		protected String doInBackground(Void... arg0) {
			try {

				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}

				flag=false;
				userid = sharePref.getString("userId", "");
				JSONObject json = new JSONObject();
				json.put("comment_id", id);
				json.put("user_id", userid);
				
				HttpParams httpParams = new BasicHttpParams();
				HttpClient client = new DefaultHttpClient(httpParams);

				String loginValid = json.toString();
				System.out.println("loginValid1234566:" + loginValid);
				System.out.println("loginValid12:logV");

				HttpPost request = new HttpPost(Utils.MasterUrl1
						+ "deletecomment.php");
				request.setHeader("Content-type", "application/json");
				// The body is the JSON text. The content type is sent both as a request header and
				// as the entity's content-encoding header.
				StringEntity se = new StringEntity(json.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				request.setEntity(se);
				HttpResponse response = client.execute(request);
				String jsonStrings = EntityUtils.toString(response.getEntity());
				
                // A reply that is not JSON, or has no "status", throws JSONException, which is
                // caught and leaves flag false.
                JSONObject object=new JSONObject(jsonStrings);
                String status=object.getString("status");
				if (status.equals("OK")) {
					flag=true;
				}

			} catch (JSONException e) {

				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String page) {
			super.onPostExecute(page);

			if (flag) {
					
				// getCount is 1 both for a single remaining comment and for an empty list, so then
				// CommentPage is started without touching data. With 3 comments getCount is 3, so
				// CommentPage is started, the entry at pos is removed and the list refreshes.
				if(getCount()==1){
					Intent in= new Intent(activity,CommentPage.class);
					in.putExtra("id", delId);
					in.putExtra("type", delType);
					activity.startActivity(in);
					
				}else{
					Intent in= new Intent(activity,CommentPage.class);
					in.putExtra("id", delId);
					in.putExtra("type", delType);
					activity.startActivity(in);
                // remove(Object) drops the first entry equal to the one at pos.
                data.remove(data.get(pos)); 
				notifyDataSetChanged();
				}
			}

		}

	}
	
	
	/**
	 * Fetches the URL given to execute and decodes it into a Bitmap on the background thread, then
	 * sets it on the ImageView passed to the constructor. On any failure the result is null, which
	 * clears the view's image.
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


}
