/*
 * Shows one job's web page and lets the user apply to it once. onCreate reads the tit and jobID
 * extras and, when a Wi-Fi, mobile or Bluetooth network is connected, runs CheckJob, which asks
 * the server whether this user already applied. CheckJob then loads the job page, built from tit
 * and the user id, into the WebView in either case, and when the job counts as applied it marks
 * the toolbar button APPLIED and sets clicking to 1. While clicking is 0 the button asks for
 * confirmation and runs needReply, which posts the application and on success opens the jobs list
 * and closes this screen.
 */
package com.ixreren.alumni;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;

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

public class JobView extends AppCompatActivity {
    WebView wv;
    TextView apply,offerText;
    Bundle b;
    /**
     * url1 is the job page address; each task keeps its own url field for its API call.
     */
    String url,url1;
    String jobId = "";
    String tit;
    Toolbar mToolbar;
    ImageView back;
    ConnectionDetector cd;
    SharedPreferences sharePref;
    private ProgressDialog progDailog;
    /**
     * Outcome of the most recent task, read by its result step: CheckJob sets it when the job is
     * still open, needReply when the application was accepted.
     */
    boolean flag;
    Activity activity;
    /**
     * Stays 0 until the job is known as applied; 1 makes the apply button show a toast instead of
     * the confirmation dialog.
     */
    int clicking = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        offerText = (TextView)mToolbar.findViewById(R.id.bell);
        offerText.setVisibility(View.VISIBLE);
        offerText.setText("Apply");
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.title);
        mTitle.setText("Job Details");
        LinearLayout ll = (LinearLayout)mToolbar.findViewById(R.id.shareIconL);
        ll.setVisibility(View.VISIBLE);
        TextView share = (TextView)mToolbar.findViewById(R.id.shareIcon);
        share.setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These app preferences supply both the share text here and the user id that needReply
        // sends.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        MyApplication.getInstance().trackScreenView("JobView");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs of whitespace collapse to one space, so stored text such as "Job\n\n
                // Title" is shared as "Job Title"; the same text also serves as the chooser title.
                String shareContentMem = sharePref.getString("shareContentJobs", "");
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.application_heading));
                i.putExtra(Intent.EXTRA_TEXT, shareContentMem.replaceAll("\\s+", " "));
                JobView.this.startActivity(Intent.createChooser(i, shareContentMem.replaceAll("\\s+", " ")));

            }
        });
activity=JobView.this;
        b = getIntent().getExtras();
        // Without extras, tit stays null and jobId stays empty, and both still feed the URLs built
        // below.
        if (b != null) {
            tit = b.getString("tit");
            jobId = b.getString("jobID");
        }
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check the job status if wifi, mobile or bluetooth network is connected
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo network = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo bluetooth = conMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        if (wifi != null && wifi.isConnected()) {
            new CheckJob().execute();
        }
        else if (network != null && network.isConnected()) {
            new CheckJob().execute();
        }
        else if (bluetooth != null && bluetooth.isConnected()) {
            new CheckJob().execute();
        }
        else if ((wifi == null || !wifi.isConnected()) && (network == null || !network.isConnected()) && (bluetooth == null || !bluetooth.isConnected())) {
            Intent in = new Intent(JobView.this, NoInternetConnection.class);
            in.putExtra("findActvity", "30");
            startActivity(in);
        }
        // These run after CheckJob starts but before its result step, which is posted to this main
        // thread and so cannot run until onCreate returns; wv and url1 are therefore set in time.
        wv = (WebView) findViewById(R.id.job_web);
        // Joins the job page base, the tit extra and the user id; for example tit "dev" and user
        // id "42" give jobUrl followed by dev/42.
        url1 = Utils.jobUrl + tit +"/"+ Utils.UserId;
        System.out.println("urlValue:"+url1);

        offerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed OK starts needReply and dismisses the dialog at once, while the task
                // shows its own progress dialog until the server answers.
                if(clicking == 0) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_cancelrequest);
                    final Button ok = (Button) dialog.findViewById(R.id.ok);
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView cancelRequest = (TextView) dialog.findViewById(R.id.cancelRequestText);
                    cancelRequest.setText("Are you sure to apply this job ?");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new JobView.needReply().execute();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Already you have applied to this job", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /********** private class to check job apply ************/
    class CheckJob extends AsyncTask<Void, String, String> {
        private String url;
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(JobView.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Both ids are URL-encoded as UTF-8, so spaces or ampersands in them cannot break
                // the query string.
                url = Utils.MasterUrl + "checkjobapplied.php?" + "user_id=" + URLEncoder.encode(Utils.UserId, "utf8") +
                        "&job_id=" + URLEncoder.encode(jobId, "utf8");
                System.out.println("URL display" + url);

                JSONObject json = JSONfunctions.getJSONfromURL(url);
                // Status "OK" means the job is still open to apply. Any other status leaves flag
                // false, which the result step treats as already applied; a failed check does not.
                if (json.getString("status").equals("OK")) {
                    flag = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Failures other than JSON errors, such as a network error or a null response,
                // count as the job being open, so the page loads and applying stays possible.
                flag = true;
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Both branches load the same page with JavaScript on and a wide viewport; they differ
            // only in how followed links load and in the button state.
            if (flag) {
                progDailog = new ProgressDialog(JobView.this);
                progDailog.setMessage("Please wait...");
                progDailog.setCancelable(false);
                progDailog.show();
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setLoadWithOverviewMode(true);
                wv.getSettings().setUseWideViewPort(true);
                wv.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        progDailog.show();
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progDailog.dismiss();

                    }

                });
                wv.loadUrl(url1);
            }
            else {
                progDailog = new ProgressDialog(JobView.this);
                progDailog.setMessage("Please wait...");
                progDailog.setCancelable(false);
                progDailog.show();
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setLoadWithOverviewMode(true);
                wv.getSettings().setUseWideViewPort(true);
                wv.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        progDailog.show();
                        view.loadUrl(url1);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        progDailog.dismiss();

                    }

                });
                wv.loadUrl(url1);
                // Marks the job as applied, so later taps on the button only show a toast.
                offerText.setText("APPLIED");
                clicking = 1;
            }
        }
    }

    /***************************** Apply job ****************************/
    class needReply extends AsyncTask<Void, String, String>
    {
        private String url;
        ProgressDialog pd;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // flag may still be set by the job check
            flag = false;
            pd = new ProgressDialog(JobView.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params)
        {
            try {

                // The user id comes from shared preferences under "userId", the job id from the
                // jobId intent extra read in onCreate, the one the check used.
                String userId = sharePref.getString("userId", "");
                // The request body is a JSON object holding user_id and job_id, posted to
                // applyjob.php under MasterUrl1 rather than the MasterUrl used by the check.
                JSONObject otpValid = new JSONObject();


                otpValid.put("user_id", userId);
                otpValid.put("job_id", jobId);
                HttpParams httpParameter = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(httpParameter);
                String logV = otpValid.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");
                HttpPost httppost = new HttpPost(Utils.MasterUrl1 + "applyjob.php");
                httppost.setHeader("Content-type", "application/json");
                StringEntity se = new StringEntity(otpValid.toString());
                se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httppost.setEntity(se);
                // The response body must be JSON with a status key; a non-JSON body throws
                // JSONException, leaves flag false and leads to the error toast.
                HttpResponse response = client.execute(httppost);
                String resFromServer = EntityUtils.toString(response.getEntity());
                JSONObject json = new JSONObject(resFromServer);

                if (json.getString("status").equals("OK")) {
                    flag = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pd.dismiss();
            // On success the jobs list opens and this screen finishes; on failure the user stays
            // here with clicking still 0 and can try again.
            if (flag) {
                Toast.makeText(getApplicationContext(), "Job applied successfully", Toast.LENGTH_SHORT).show();
                Intent in = new Intent(JobView.this, JobsMainActivity.class);
                startActivity(in);
                finish();
            } else if (cd != null && !cd.isConnectingToInternet()) {
                Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(getApplicationContext(), "Error while Login", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
