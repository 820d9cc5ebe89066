/*
 * Shows pending friend requests, one row per FriendSetters in data, and lets the user open the
 * sender's profile, accept a request, or delete it after confirming in a dialog. A click handler
 * writes the row's position and id into the shared fields pos and id, then starts AcceptReq or
 * deleteReq. The task reads id on a background thread, POSTs JSON to the server, and leaves its
 * outcome in the shared flag and msg fields for onPostExecute on the UI thread. On success the
 * current activity is finished and Messages is started with check 3 and refresh "3". On failure
 * only a toast is shown.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.Messages;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.FriendSetters;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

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

public class FriendRequestRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Activity activity;
    /**
     * Raw list. Every element is cast to FriendSetters when a row is bound or clicked, so any
     * other element type throws ClassCastException.
     */
    private ArrayList data;
    private static LayoutInflater inflater=null;
    public Resources res;
    /**
     * Overwritten on each bind. Click handlers fetch their own item from data, because by click
     * time this points at whichever row was bound last.
     */
    FriendSetters tempValues = null;
    /**
     * Shared by both tasks: each onPreExecute creates a new dialog and the matching onPostExecute
     * dismisses it.
     */
    ProgressDialog pd;
    int i = 0, pos;
    Context con;
    /**
     * Request id or profile id taken from the last clicked row. The tasks read it in
     * doInBackground, so a second click before a task runs would change what it sends.
     */
    String id = "";
    /**
     * flag and msg are written on the background thread and read in onPostExecute. flag true means
     * the server answered status "OK".
     */
    boolean flag = false;
    String msg = "";
    /**
     * "app" preferences. AcceptReq reads "userId" from them, and a name click writes "alumid" to
     * them.
     */
    SharedPreferences sharePref;

    public FriendRequestRecyclerAdapter(Activity a, ArrayList d, Resources resLocal) {

        activity = a;
        data = d;
        res = resLocal;

        sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_friend_req, parent, false);

            return FriendListRecyclerItems.newInstance(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // This cast holds only because onCreateViewHolder always returns a
        // FriendListRecyclerItems.
        final FriendListRecyclerItems viewHolder = (FriendListRecyclerItems) holder;

        tempValues = (FriendSetters) data.get(position);

        viewHolder.fri_year.setText(tempValues.getF_deg());
        // Runs of whitespace collapse to one space, e.g. "Ann\n  Lee" becomes "Ann Lee". A null
        // name would throw a NullPointerException here.
        viewHolder.fri_name.setText(tempValues.getF_name().replaceAll("\\s+", " "));
        viewHolder.collegeName.setText(tempValues.getCollege_name().replaceAll("\\s+", " "));

        // The literal "Empty" marks a missing profile image and hides the view. Any other value is
        // treated as a URL for Picasso, and load errors are swallowed.
        if(tempValues.getF_prf().equals("Empty"))
        {
            viewHolder.fri_image.setVisibility(View.GONE);
        }
        else{
            viewHolder.fri_image.setVisibility(View.VISIBLE);

            try {

                Picasso.with(activity).load(tempValues.getF_prf()).transform(new CircleTransform()).into(viewHolder.fri_image);
            }
            catch (Exception e){

            }

        }

        // Accepting a request is wired to fri_chat. It sends the request id, not the profile id.
        viewHolder.fri_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pos = position;
                FriendSetters tempValues = (FriendSetters) data.get(pos);
                id = tempValues.getF_reqId();
                new AcceptReq().execute();

            }
        });

        // Stores the sender's profile id under "alumid" with commit(), a synchronous write, so it
        // is saved before ProfilePage starts. The same id is also passed as the "id" extra.
        viewHolder.fri_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pos = position;
                FriendSetters tempValues = (FriendSetters) data.get(pos);
                id = tempValues.getF_id();

                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("alumid", id);
                editor.commit();

                Intent intent = new Intent(activity,ProfilePage.class);
                intent.putExtra("id", id);
                activity.startActivity(intent);

            }
        });

        // Deleting goes through a confirmation dialog. Only "ok" sends the delete; "cancel" just
        // closes the dialog.
        viewHolder.fri_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_cancelrequest);

                dialog.setTitle("Title...");

                TextView cancelRequestText = (TextView) dialog.findViewById(R.id.cancelRequestText);
                TextView ok = (TextView) dialog.findViewById(R.id.ok);
                TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

                // Shows the sender's name, read from the bound position, in the confirmation text.
                cancelRequestText.setText("Are you sure to unfriend ?  - "+((FriendSetters) data.get(position)).getF_name());

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog closes before the task's progress dialog opens.
                        dialog.dismiss();
                        pos = position;
                        FriendSetters tempValues = (FriendSetters) data.get(pos);
                        id = tempValues.getF_reqId();

                        new deleteReq().execute();

                    }
                });


                dialog.show();

            }
        });

    }

    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked=====");

    }

    @Override
    public int getItemCount() {
        // The count follows data directly, so data must not be null.
        return data.size();
    }

    /**
     * Sends {"request_id": id} to deletefriendrequest.php and reports the server's message as a
     * toast.
     */
    class deleteReq extends AsyncTask<Void, String, String> {
        private String userid = "";
        private String url;

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pd = new ProgressDialog(activity);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These are reset first, so if the request or parsing throws, onPostExecute still sees
            // flag false and shows "Please try again".
            flag = false;
            msg = "Please try again";
            try {
                // Relaxes StrictMode for the calling thread on API levels above 9.
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                JSONObject jsonObj1 = new JSONObject();

                jsonObj1.put("request_id", id);

                HttpParams parms1 = new BasicHttpParams();
                HttpClient client1 = new DefaultHttpClient(parms1);

                String message1 = jsonObj1.toString();
                System.out.println("loginValid1234566:" + message1);

                System.out.println("loginValid12:" + "logV");

                HttpPost post = new HttpPost(Utils.MasterUrl1 + "deletefriendrequest.php");

                post.setHeader("Content-type", "application/json");
                StringEntity se1 = new StringEntity(jsonObj1.toString());
                se1.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(se1);
                HttpResponse response1 = client1.execute(post);
                String resFromServer = EntityUtils.toString(response1.getEntity());

                JSONObject jObj1 = new JSONObject(resFromServer);
                System.out.println("valuesOFFF:" + jObj1.toString());

                // The reply must be JSON with "status" and "message". A missing key throws
                // JSONException, which is caught, leaving the defaults set above.
                if (jObj1.getString("status").equals("OK")) {
                    msg = jObj1.getString("message").toString();
                    flag = true;

                } else {
                    flag = false;
                    msg = jObj1.getString("message").toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the outcome travels only through flag and msg.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            pd.dismiss();
            if (flag) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // The list is refreshed by restarting Messages rather than by removing the row
                // from data.
                activity.finish();
                Intent intent = new Intent(activity, Messages.class);
                intent.putExtra("check", 3);
                intent.putExtra("refresh","3");
                activity.startActivity(intent);

            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Same flow as deleteReq, but it also sends "user_id" from the "userId" preference and posts
     * to acceptfriendrequest.php. If the preference is absent, user_id is sent as an empty string.
     */
    class AcceptReq extends AsyncTask<Void, String, String> {
        private String userid = "";
        private String url;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(activity);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            flag = false;
            msg = "Please try again";
            try {
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                String logid = sharePref.getString("userId", "");

                JSONObject jsonObj1 = new JSONObject();

                jsonObj1.put("request_id", id);
                jsonObj1.put("user_id", logid);

                HttpParams parms1 = new BasicHttpParams();
                HttpClient client1 = new DefaultHttpClient(parms1);

                String message1 = jsonObj1.toString();
                System.out.println("loginValid1234566:" + message1);

                System.out.println("loginValid12:" + "logV");

                HttpPost post = new HttpPost(Utils.MasterUrl1 + "acceptfriendrequest.php");

                post.setHeader("Content-type", "application/json");
                StringEntity se1 = new StringEntity(jsonObj1.toString());
                se1.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(se1);
                HttpResponse response1 = client1.execute(post);
                String resFromServer = EntityUtils.toString(response1.getEntity());

                JSONObject jObj1 = new JSONObject(resFromServer);

                // Status "OK" is success. Any other status keeps flag false, and the server's
                // message is shown instead of the default.
                if (jObj1.getString("status").equals("OK")) {
                    msg = jObj1.getString("message").toString();
                    flag = true;

                } else {
                    flag = false;
                    msg = jObj1.getString("message").toString();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            pd.dismiss();
            if (flag) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // On success the activity finishes and Messages restarts with the same extras as
                // after a delete.
                activity.finish();
                Intent intent = new Intent(activity, Messages.class);
                intent.putExtra("check", 3);
                intent.putExtra("refresh","3");
                activity.startActivity(intent);

            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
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

}
