/*
 * Collects a feedback subject and message, refuses to continue while either is blank, asks the
 * user to confirm in a dialog, then runs a background task that posts them as JSON with the stored
 * user id and shows the server's reply in a toast. The click handler copies the inputs into msg
 * and subject before starting the task, and the task reads only those fields. The task writes
 * messages and acc_flag in doInBackground, and onPostExecute reads them on the UI thread. It
 * either returns to Settings or leaves the form open for another try.
 */
package com.ixreren.alumni;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixreren.helpers.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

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

public class FeedbackPost extends AppCompatActivity {

    /**
     * Holds the feedback subject despite its name; its trimmed text must be non-empty before a
     * post is allowed.
     */
    public EditText selectCategory;
    public static String category_id = "";
    ArrayList<HashMap<String, Object>> hashMaps = new ArrayList<>();
    EditText message;
    LinearLayout main;

    SharedPreferences sharePref;
    boolean upflag = false;
    /**
     * Text for the toast shown after a post attempt; written by the background task and read in
     * onPostExecute.
     */
    String messages = "";
    /**
     * Becomes true only when the server replies with status "OK"; a failed or unparsable reply
     * leaves it unchanged.
     */
    boolean acc_flag = false;
    /**
     * msg and subject are snapshots of the inputs taken when the user passes validation, so later
     * edits do not change what the task sends.
     */
    String msg = "";
    String subject = "";

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_feedback);

        TextView mtitle = (TextView)findViewById(R.id.title);
        mtitle.setText("Post Feedback");
        TextView cancel_fee=(TextView) findViewById(R.id.cancel);
        TextView postfee=(TextView)findViewById(R.id.post);
        selectCategory=(EditText)findViewById(R.id.selectCategory);
        message=(EditText)findViewById(R.id.message);

        cancel_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.hideKeyboard(FeedbackPost.this);
                // Closes the form without sending anything.
                finish();
            }
        });

        main = (LinearLayout) findViewById(R.id.main);
        // The "userId" entry of this preferences file is sent with the feedback; if the key is
        // missing, an empty string is sent.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        postfee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject is checked first, so when both fields are blank only the subject
                // prompt appears; whitespace-only input counts as blank because of trim.
                if (selectCategory.getText().toString().trim().equals("")) {
                    final Snackbar snackbar = Snackbar.make(main, "Please enter the subject", Snackbar.LENGTH_LONG)
                            .setAction("Action", null)
                            .setActionTextColor(getResources().getColor(R.color.pure_black));

                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ContextCompat.getColor(FeedbackPost.this, R.color.pure_white));


                    // Finds the message view inside the snackbar's own layout so its text can be
                    // colored separately from the white background.
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.red_snackbar));
                    // Replaces the placeholder "Action" set at creation with a Dismiss action that
                    // hides the snackbar at once.
                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });

                    snackbar.show();
                }
                else if (message.getText().toString().trim().equals("")) {
                    final Snackbar snackbar = Snackbar.make(main, "Please enter the message", Snackbar.LENGTH_LONG)
                            .setAction("Action", null)
                            .setActionTextColor(getResources().getColor(R.color.pure_black));

                    View snackbarView = snackbar.getView();
                    snackbarView.setBackgroundColor(ContextCompat.getColor(FeedbackPost.this, R.color.pure_white));


                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.red_snackbar));
                    snackbar.setAction("Dismiss", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });

                    snackbar.show();
                }
                else
                {
                    // The untrimmed text is sent, so leading and trailing spaces typed by the user
                    // reach the server.
                    msg=message.getText().toString();
                    subject=selectCategory.getText().toString();

                    // Ask for confirmation before sending the feedback
                    final Dialog dialog = new Dialog(FeedbackPost.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    // Back presses and outside taps cannot close the dialog; it closes only
                    // through ok, cancel or the close icon.
                    dialog.setCancelable(false);
                    dialog.setTitle("Confirmation");


                    TextView cancelRequestText = (TextView) dialog.findViewById(R.id.cancelRequestText);
                    cancelRequestText.setText("Are you sure to post this feedback ?");

                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ImageView cancel_btn = (ImageView) dialog.findViewById(R.id.close);
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // A new task object is created for every confirmation because an
                            // AsyncTask instance can be executed only once.
                            new RegisterTickets().execute();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
        });
    }
    // Posts the feedback to the server and shows the server's reply
    class RegisterTickets extends AsyncTask<Void, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; it is not cancelable, so the
         * screen stays blocked until the request finishes.
         */
        ProgressDialog pd;
        private String url;
        private String userid="";

        protected void onPreExecute() {
            super.onPreExecute();
            pd=new ProgressDialog(FeedbackPost.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            // shown when the post fails before a reply is read
            messages = "Please try again";
            try {
                JSONObject jsonObject=new JSONObject();
                // Request body has three keys, user_id, subject and message, e.g.
                // {"user_id":"42","subject":"Hi","message":"Thanks"}.
                jsonObject.put("user_id", sharePref.getString("userId", ""));
                jsonObject.put("subject", subject);
                jsonObject.put("message", msg);


                HttpParams httpParams = new BasicHttpParams();
                HttpClient httpClient = new DefaultHttpClient(httpParams);
                String json = jsonObject.toString();
                System.out.println("loginValid1234566:"+json);
                String result;
                String url;
                System.out.println("loginValid12:" + "logV");

                // The endpoint is the shared base address from Utils with postfeedback.php
                // appended.
                url= Utils.MasterUrl1+"postfeedback.php";
                HttpPost post = new HttpPost(url);
                post.setHeader("Content-type", "application/json");
                StringEntity stringEntity = null;

                // Encodes the body as UTF-8 so non-ASCII characters in the message survive the
                // post.
                stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                stringEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                post.setEntity(stringEntity);
                HttpResponse response = httpClient.execute(post);
                result = EntityUtils.toString(response.getEntity());


                // The reply must be a JSON object with "status" and "message" keys; otherwise a
                // JSONException skips the rest, and the fallback text stays in messages.
                JSONObject jsonObjectReply = new JSONObject(result);
                System.out.println("messageRegister123:" + jsonObjectReply.toString());
                String resultCode = jsonObjectReply.getString("status");

                if (resultCode.equals("OK")) {
                    // Collapses whitespace runs to single spaces, e.g. "Thank you\n   for" becomes
                    // "Thank you for", so the toast reads on one line.
                    messages = jsonObjectReply.getString("message").replaceAll("\\s+", " ");
                    acc_flag = true;
                } else {
                    messages = jsonObjectReply.getString("message").replaceAll("\\s+", " ");
                    acc_flag = false;
                }

                Log.i("tag", result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Only network and IO failures are also reported to the application's exception
                // tracker.
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return value is unused; the outcome travels through the messages and acc_flag
            // fields instead.
            return null;
        }

        protected void onPostExecute(String message) {

            super.onPostExecute(message);
            pd.dismiss();

            if (acc_flag)
            {
                Toast.makeText(FeedbackPost.this,messages,Toast.LENGTH_SHORT).show();
                // On success the form finishes after opening Settings, so back does not return to
                // the sent feedback.
                Intent intent = new Intent(FeedbackPost.this,Settings.class);
                startActivity(intent);
                finish();
            }
            else {
                // On failure the form stays open with the user's text intact so they can confirm
                // again.
                Toast.makeText(FeedbackPost.this,messages,Toast.LENGTH_SHORT).show();
            }

        }
    }
}
