/*
 * Shows a list of WorkInfoSetters work or education records in prof_new rows as a read-only view:
 * the edit and delete controls are made invisible in every row. Location, position and company
 * have their whitespace runs collapsed, but the domain is shown as is. The domain and its industry
 * label are removed from the layout when the domain is empty. The edit and delete handlers and the
 * two delete tasks are still attached. These tasks share the fields id, flag, msg and the progress
 * dialog with the adapter, and id must be set before a task runs.
 */
package com.ixreren.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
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
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;
import com.ixreren.helpers.WorkInfoSetters;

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

public class WorkNesterListViewAdapterOther extends BaseAdapter {

	/**
	 * Used for inflating rows, dialogs, toasts, preferences and starting activities.
	 */
	private Context activity;
	/**
	 * Raw list; each element is cast to WorkInfoSetters when read.
	 */
	private ArrayList data;
	/**
	 * Static, so every constructor call replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	ProgressDialog dialog;
	public Resources res;
	int pos;
	WorkInfoSetters tempValues = null;
	ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
	int i = 0;
	/**
	 * Record id read by the delete tasks; written only by the confirm handler right before
	 * execute.
	 */
	String id = "";
	/**
	 * Set true by a delete task only when the server status is exactly "OK"; onPostExecute
	 * branches on it.
	 */
	boolean flag = false;
	String types = "";
	/**
	 * Only logged in getView; it does not affect which controls are shown.
	 */
	String type = "";
	String msg="";
	SharedPreferences sharePref;

	public WorkNesterListViewAdapterOther(Context a, ArrayList d,
			Resources resLocal, String type) {
		activity = a;
		data = d;
		res = resLocal;
		this.type = type;
		sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		TextView comment, likeCountnew, commentCountnew,
				alum_news_det, degreeYear;
		public TextView evnt_news_likes, cmts_name,
				cmts_time, cmts_msg;
		ImageView userImage, grey_comment, like_grey, commentBlueImage;
		public ImageView cmts_image, editComments;
		public Button cmts_act;
		RelativeLayout centerLayout, firstLayout, secondLayout;
		TextView post,
				input_comment, newComment, event_tit, event_date;
		int i = 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given; all fields and visibilities are set on every call, so
		// no state leaks between rows.
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.prof_new, null);
		}

			ImageView userImage = (ImageView) vi
					.findViewById(com.tooltip.R.id.image);
			TextView from = (TextView) vi.findViewById(R.id.wrk_info_frm);
			TextView domain = (TextView) vi.findViewById(R.id.wrk_inf_dom);
			TextView location = (TextView) vi.findViewById(R.id.wrk_info_loc);
			TextView designation = (TextView) vi.findViewById(R.id.wrk_info_des);
			TextView wf_company = (TextView) vi.findViewById(R.id.wrk_info_cmpy);
			ImageView editComments = (ImageView) vi.findViewById(R.id.wrk_edit);
			Button wrk_c_comment = (Button) vi.findViewById(R.id.wrk_delete);
			TextView industry = (TextView) vi.findViewById(R.id.industry);

			tempValues = null;
			// Overwritten for each row bound; click handlers read the list again by position
			// instead.
			tempValues = (WorkInfoSetters) data.get(position);

			// INVISIBLE keeps the controls' space in the layout, and invisible views receive no
			// clicks, so the listeners below are never triggered by the user.
			wrk_c_comment.setVisibility(View.INVISIBLE);
			editComments.setVisibility(View.INVISIBLE);
			
			System.out.println("workView:" + type);

			from.setText(tempValues.getWf_from() + " - "
					+ tempValues.getWf_to());
			System.out.println("valuesOf:" + tempValues.getWf_domain());

			// Unlike the fields below, the domain keeps its original whitespace.
			domain.setText(tempValues.getWf_domain());

			location.setText(tempValues.getWf_location().replaceAll(
					"\\s+", " "));
			designation.setText(tempValues.getWf_position().replaceAll(
					"\\s+", " "));
			wf_company.setText(tempValues.getWf_company().replaceAll(
					"\\s+", " "));

			// Both branches are needed because a recycled row may carry the visibility set for an
			// earlier record; GONE also frees the space, so the row shrinks.
			if (tempValues.getWf_domain().isEmpty()) {

				domain.setVisibility(View.GONE);
				industry.setVisibility(View.GONE);

			} else {
				domain.setVisibility(View.VISIBLE);
				industry.setVisibility(View.VISIBLE);
			}

			/** Click action Icons Start **/

			editComments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					WorkInfoSetters tempValues = (WorkInfoSetters) data
							.get(position);

					// Any wf_type other than exactly "work" opens the education editor.
					if (tempValues.getWf_type().equals("work")) {
						SharedPreferences.Editor edit = sharePref.edit();
						edit.putString("workInfoId", tempValues.getWf_id());
						// commit is synchronous, so "workInfoId" is stored before the editor
						// starts.
						edit.commit();						
						Intent a = new Intent(activity, EditListWrk.class);
						a.putExtra("id", tempValues.getWf_id());
						// Required because activity is a plain Context that may not be an
						// Activity.
						a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(a);					
					} else {
						SharedPreferences.Editor edit = sharePref.edit();
						edit.putString("workInfoId", tempValues.getWf_id());
						edit.commit();						
						Intent a = new Intent(activity, EditListEdu.class);
						a.putExtra("id", tempValues.getWf_id());
						a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(a);
					}
				}
			});

			wrk_c_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Final capture ties the confirmation to the row that was clicked.
					final WorkInfoSetters temp = (WorkInfoSetters) data
							.get(position);

					final Dialog dialog = new Dialog(activity);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog);
					TextView text = (TextView) dialog
							.findViewById(R.id.cancelRequestText);
					text.setText("Are you sure to delete this information?");
					Button ok = (Button) dialog.findViewById(R.id.ok);
					ImageView cancel = (ImageView) dialog
							.findViewById(R.id.close);
					Button cancel1 = (Button) dialog.findViewById(R.id.cancel);

					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							// id is assigned before execute because the tasks take no arguments
							// and read the field.
							if (temp.getWf_type().equals("work")) {
								id = temp.getWf_id();
								new deleteWrk().execute();
							} else {
								id = temp.getWf_id();
								new deleteEdu().execute();
							}
							dialog.dismiss();
						}
					});

					cancel1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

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

			/** Click action Icons Ends **/

		return vi;
	}

	class deleteWrk extends AsyncTask<Void, String, String> {

		private String url;
		private String userid = "";

		@Override
		protected void onPreExecute() {
			// execute calls this at once on the UI thread, so the spinner appears before the
			// confirmation dialog is dismissed.
			dialog = ProgressDialog.show(activity, "", "Loading", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				// On API levels above 9 this replaces the current thread's policy with one
				// permitting all operations.
				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}

				// An empty string is sent if no user id has been stored.
				String user_id = sharePref.getString("userId", "");

				JSONObject jObject = new JSONObject();

				jObject.put("work_id", id);
				jObject.put("user_id", user_id);

				HttpParams httpParameters = new BasicHttpParams();
				HttpClient client = new DefaultHttpClient(httpParameters);
				String json = jObject.toString();

				System.out.println("loginValid1234566:" + json);
				System.out.println("loginValid12:logV");

				// POSTs a JSON body such as {"work_id":"12","user_id":"5"} to MasterUrl1's
				// deleteworkinfo.php.
				HttpPost request = new HttpPost(Utils.MasterUrl1
						+ "deleteworkinfo.php");
				request.setHeader("Content-type", "application/json");
				StringEntity entity = new StringEntity(jObject.toString());
				entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				request.setEntity(entity);
				HttpResponse resp = client.execute(request);
				String respStr = EntityUtils.toString(resp.getEntity());
				// The response must be a JSON object with "status" and "message", or a
				// JSONException is caught below.
				JSONObject job = new JSONObject(respStr);

				// msg is only assigned when the response parses; otherwise it keeps its earlier
				// value.
				if (job.getString("status").equals("OK")) {

					msg = job.getString("message").toString();
					flag = true;

				} else {

					flag = false;

					msg = job.getString("message").toString();

				}

			} catch (JSONException e) {

				e.printStackTrace();

			} catch (Exception e) {

				e.printStackTrace();

			}
			// Always returns null; flag and msg carry the result.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// On success, the message is toasted and UserProfile is reopened with reloadIntent
			// "1"; on failure, the dialog just closes without a toast.
			if (flag) {

				dialog.dismiss();

				Toast.makeText(activity,
						msg, Toast.LENGTH_SHORT).show();
				Intent a = new Intent(activity, UserProfile.class);
				a.putExtra("reloadIntent", "1");
				activity.startActivity(a);

			} else {

				dialog.dismiss();

			}

		}

	}

	class deleteEdu extends AsyncTask<Void, String, String> {

		private String url;
		private String userid = "";

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(activity, "", "Loading", true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				if (Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}

				String userid = sharePref.getString("userId", "");
				// URL-encodes both values as UTF-8, e.g. "a b" becomes "a+b".
				url = Utils.MasterUrl + "deleteeduinfo.php?edu_id="
						+ URLEncoder.encode(id, "utf8") + "&user_id="
						+ URLEncoder.encode(userid, "utf8");
				JSONObject jobj;
				jobj = JSONfunctions.getJSONfromURL(url);

				// A null JSON result would throw at getString, which the generic catch absorbs.
				if (jobj.getString("status").equals("OK")) {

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
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// Success gives a fixed toast and a UserProfile reload, while failure only dismisses
			// the progress dialog.
			if (flag) {

				dialog.dismiss();

				Toast.makeText(activity,
						"Education information Deleted Successfully",
						Toast.LENGTH_SHORT).show();

				Intent a = new Intent(activity, UserProfile.class);
				a.putExtra("reloadIntent", "1");
				activity.startActivity(a);

			} else {

				dialog.dismiss();

			}

		}

	}

}
