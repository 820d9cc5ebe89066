/*
 * Shows a list of work and education entries as rows and lets the user edit or delete each one.
 * getView fills each row from a WorkInfoSetters item. The edit icon saves the item's id under
 * "workInfoId" and opens EditListWrk or EditListEdu, depending on the item's type. The delete
 * button asks for confirmation, puts the id in the shared field id, and then runs deleteWrk or
 * deleteEdu. That task POSTs JSON to the server and, on success, reopens UserProfile. The fields
 * id, flag, msg and dialog are shared between the click listeners and the tasks, so id must be set
 * before execute is called.
 */
package com.ixreren.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.StrictMode;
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

import com.ixreren.alumni.EditListEdu;
import com.ixreren.alumni.EditListWrk;
import com.ixreren.alumni.R;
import com.ixreren.alumni.UserProfile;
import com.ixreren.helpers.Utils;
import com.ixreren.helpers.WorkInfoSetters;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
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

public class EducationNesterListViewAdapter extends BaseAdapter {
	
	/**
	 * Progress dialog shown by whichever delete task is running; onPreExecute assigns it and
	 * onPostExecute dismisses it.
	 */
	ProgressDialog dialog;
	private Context activity;
	private ArrayList data;
	public Resources res;
	WorkInfoSetters tempValues=null;
	int pos;
	ArrayList<Bitmap> imgbt=new ArrayList();
	int i=0;
	/**
	 * Id of the row waiting to be deleted; the OK click writes it and doInBackground reads it on
	 * the worker thread.
	 */
	String id="";
	/**
	 * Outcome of the latest delete; each task resets it to false before starting, so an earlier
	 * success cannot carry over.
	 */
	boolean flag=false;
	String types="";
	/**
	 * Fixed when the adapter is built; the value "other" hides the edit icon on every row.
	 */
	String type="";
	SharedPreferences sharePref;
	private static LayoutInflater inflater=null;
	 /**
	  * Server message from a work deletion, shown as the toast text whether the deletion succeeded
	  * or failed.
	  */
	 String msg="";
	public EducationNesterListViewAdapter(Context a,ArrayList d,Resources resLocal, String type) {
		activity = a;
		data = d;
		res=resLocal;
		this.type = type;
		// Opened once here so the edit listeners and background tasks all use the same "app"
		// preferences file.
		sharePref=activity.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the index itself, not the WorkInfoSetters object at that index.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// A recycled row already has the layout inflated, so only the texts and listeners are
		// replaced below.
		if (convertView == null) {
			view = inflater.inflate(R.layout.profile_new_education, null);
		}

			ImageView image=(ImageView) view.findViewById(R.id.image);
			TextView from=(TextView)view.findViewById(R.id.wrk_info_frm);
			TextView domain=(TextView)view.findViewById(R.id.wrk_inf_dom);
			TextView location=(TextView)view.findViewById(R.id.wrk_info_loc);
			TextView designation=(TextView)view.findViewById(R.id.wrk_info_des);
			TextView company=(TextView)view.findViewById(R.id.wrk_info_cmpy);
			ImageView edit=(ImageView)view.findViewById(R.id.wrk_edit);
			Button delete =(Button)view.findViewById(R.id.wrk_delete);
			TextView industry =(TextView)view.findViewById(R.id.industry);


			/******** Take Model Object in ArrayList according to position *********/
			tempValues=null;
			tempValues = ( WorkInfoSetters ) data.get( position );
			// Since type never changes for this adapter, rows recycled from this list never need
			// the icon made visible again.
			if(type.equals("other")){
				edit.setVisibility(edit.INVISIBLE);
			} 

			// Each run of whitespace becomes one space, so "Senior  \n Engineer" shows as "Senior
			// Engineer"; the from part is printed as it is, without this cleanup.
			from.setText(""+tempValues.getWf_from()+" - "+tempValues.getWf_to().replaceAll("\\s+", " "));
			domain.setText(""+tempValues.getWf_domain().replaceAll("\\s+", " "));
			location.setText(""+tempValues.getWf_location().replaceAll("\\s+", " "));
			designation.setText(""+tempValues.getWf_position().replaceAll("\\s+", " "));
			company.setText(""+tempValues.getWf_company().replaceAll("\\s+", " "));
			edit.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// The position is captured when the row is bound, so a click reads the item at
					// that index.
					WorkInfoSetters temp=( WorkInfoSetters ) data.get(position );
					// The item's own type decides the edit screen, not the adapter's type field.
					if(temp.getWf_type().equals("work"))
					{
						Editor editor=sharePref.edit();
						editor.putString("workInfoId",temp.getWf_id());
						// commit writes synchronously, so the id is stored before the edit
						// activity is started.
						editor.commit();
						Intent intent = new Intent(activity, EditListWrk.class);
						intent.putExtra("id", temp.getWf_id());
						// This flag is needed because activity is a plain Context, and starting an
						// activity from a non-Activity context requires a new task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						
						

					}
					else{
						Editor editor=sharePref.edit();
						editor.putString("workInfoId",temp.getWf_id());
						editor.commit();
						Intent intent = new Intent(activity, EditListEdu.class);
						
						
						intent.putExtra("id", temp.getWf_id());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
						
					}
				}
			});
			delete.setOnClickListener(new  View.OnClickListener() {
				
				
				
				@Override
				public void onClick(View v) 
				{
					// Declared final so the OK listener below deletes the same item whose delete
					// button was tapped.
					final WorkInfoSetters temp=( WorkInfoSetters ) data.get(position );

					final Dialog dialog = new Dialog(activity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog);
					
					TextView message = (TextView) dialog.findViewById(R.id.cancelRequestText);
					// Uses a custom layout with an ok button, a cancel button and a close icon;
					// cancel and close only dismiss the dialog.
					message.setText("Are you sure to delete this information?");
					
					Button ok = (Button) dialog.findViewById(R.id.ok);
					ImageView close=(ImageView)dialog.findViewById(R.id.close);
					Button cancel  = (Button) dialog.findViewById(R.id.cancel); 
				
					ok.setOnClickListener(new  View.OnClickListener() {

						@Override
						public void onClick(View v) 
						{
							
							if(temp.getWf_type().equals("work"))
							{
								// id has to be set before execute, because the task reads the
								// field rather than taking a parameter.
								id=temp.getWf_id();
								new deleteWrk().execute();
							}
							else{
								id=temp.getWf_id();
								new deleteEdu().execute();
							}
						
					
						// The confirm dialog closes right away; the task then shows its own
						// progress dialog.
						dialog.dismiss();	
						}
					});
					cancel.setOnClickListener(new  View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							dialog.dismiss();	
						}
					});
					close.setOnClickListener(new  View.OnClickListener() 
					{	
						@Override
						public void onClick(View v) 
						{
							dialog.dismiss();	
						}
					});
					dialog.show();    
				}
			});

		return view;
	}
	/**
	 * Deletes the education entry whose id is in id, and shows a fixed message when it succeeds.
	 */
	class deleteEdu extends AsyncTask<Void, String, String>
	{
		String userid="";
		private String url;
		@Override
		protected void onPreExecute() 
		{
			// Indeterminate progress dialog; it stays up until onPostExecute dismisses it in
			// either branch.
			dialog = ProgressDialog.show(activity, "", "Loading", true);
			flag=false;
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) 
		{
			try
			{
				if (android.os.Build.VERSION.SDK_INT > 9) 
				{
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String userId=sharePref.getString("userId", "");
				JSONObject jsonobj=new JSONObject();
				jsonobj.put("user_id", userId);
				// The body has the form {"user_id":"12","edu_id":"7"}, and user_id is an empty
				// string if no userId is stored.
				jsonobj.put("edu_id", id);
				BasicHttpParams basicHttpParams = new BasicHttpParams();
				HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
				String json = jsonobj.toString();
				System.out.println("loginValid1234566:"+json);
				System.out.println("loginValid12:logV");
				HttpPost httpPost = new HttpPost(Utils.MasterUrl1+"deleteeduinfo.php");
				httpPost.setHeader("Content-type", "application/json");
				StringEntity stringEntity = new StringEntity(jsonobj.toString());
				stringEntity.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
				httpPost.setEntity(stringEntity);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				// Reads the whole response body as text; a body that is not JSON makes the next
				// line throw, and flag stays false.
				String response=EntityUtils.toString(httpEntity);
				JSONObject resJson=new JSONObject(response);
				// getString throws JSONException if status is absent. That exception is caught
				// below, so flag stays false.
				String status=resJson.getString("status");
				if(status.equals("OK"))
				{
					flag=true;
				}

			} catch (JSONException e)
			{
				e.printStackTrace();	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is not used; flag carries the outcome to onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Success shows a toast and opens UserProfile with reloadIntent set to "1"; failure
			// only dismisses the progress dialog.
			if(flag)
			{
				dialog.dismiss();
				Toast.makeText(activity, "Education information Deleted Successfully", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, UserProfile.class);
				intent.putExtra("reloadIntent", "1");
				activity.startActivity(intent);
				
			}
			else
			{
				dialog.dismiss();
			}
		}
		
	}
	
	
	/**
	 * Same flow as deleteEdu but for a work entry, using work_id and deleteworkinfo.php. It also
	 * shows the server's message after success or failure.
	 */
	class deleteWrk extends AsyncTask<Void, String, String>
	{
		String userid="";
		private String url;
		@Override
		protected void onPreExecute() 
		{
			dialog = ProgressDialog.show(activity, "", "Loading", true);
			// Resetting flag here runs on the UI thread before doInBackground starts.
			flag=false;
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) 
		{
			try
			{
				if (android.os.Build.VERSION.SDK_INT > 9) 
				{
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				String userId=sharePref.getString("userId", "");
				JSONObject jsonobj=new JSONObject();
				jsonobj.put("work_id", id);
				jsonobj.put("user_id", userId);
				BasicHttpParams basicHttpParams = new BasicHttpParams();
				HttpClient httpClient = new DefaultHttpClient(basicHttpParams);
				String json = jsonobj.toString();
				System.out.println("loginValid1234566:"+json);
				System.out.println("loginValid12:logV");
				HttpPost httpPost = new HttpPost(Utils.MasterUrl1+"deleteworkinfo.php");
				httpPost.setHeader("Content-type", "application/json");
				StringEntity stringEntity = new StringEntity(jsonobj.toString());
				stringEntity.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
				httpPost.setEntity(stringEntity);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity entity = httpResponse.getEntity();
				String inputStream = EntityUtils.toString(entity) ;
				JSONObject jobj = new JSONObject(inputStream);
				// getString throws if status is missing, and the catch leaves flag false.
				String status=jobj.getString("status");
				if(status.equals("OK"))
				{
					// message is read before flag is set, so an OK reply without a message throws
					// and is treated as a failure.
					msg=jobj.getString("message").toString();
					flag=true;
				}
				else
				{
					msg=jobj.getString("message").toString();
					flag=false;
				}

			} catch (JSONException e)
			{
				e.printStackTrace();	
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Both branches dismiss the progress dialog and show msg; only a success opens
			// UserProfile again.
			if(flag)
			{
				dialog.dismiss();
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, UserProfile.class);
				intent.putExtra("reloadIntent", "1");
				// The activity is started without FLAG_ACTIVITY_NEW_TASK, unlike the edit intents
				// above.
				activity.startActivity(intent);
				
			}
			else
			{
				dialog.dismiss();
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	/**
	 * Static, so it holds no reference to an adapter instance; it only groups row views and has no
	 * logic.
	 */
	public static class ViewHolder{

		public TextView cmts_name;
		public TextView cmts_time;
		public TextView cmts_msg;
		public TextView evnt_news_likes;
		public Button cmts_act;
		public ImageView cmts_image;
		ImageView like_grey;
		ImageView grey_comment;
		public ImageView editComments;
		TextView likeCountnew;
		TextView comment;
		TextView newComment;
		TextView commentCountnew;
		ImageView commentBlueImage;
		RelativeLayout centerLayout;
		RelativeLayout firstLayout;
		RelativeLayout secondLayout;
		ImageView userImage;
		TextView post;
		TextView event_date;
		TextView event_tit;
		TextView alum_news_det;
		TextView input_comment;
		TextView degreeYear;
		int i=0;
	}

}
