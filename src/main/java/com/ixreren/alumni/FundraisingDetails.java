/*
 * Shows one fundraising project and runs the donation flow for it. On creation the Addtoken task
 * posts the stored user and project ids to projectdetails.php, keeps the returned project rows and
 * donor thumbnails in arrayListMap and addImageList, fills the screen from the first row and then
 * starts profileLoad to fetch the user's email and mobile. Tapping donate opens a dialog whose
 * amount and anonymous flag go to donateamount.php through addAmount; a returned donor id leads to
 * startPayment, which opens Razorpay Checkout. A successful payment reaches onPaymentSuccess, and
 * sendInfo posts it to donoronlinepayment.php and reopens this screen. The tasks share state
 * through activity fields written on worker threads and read in each task's onPostExecute.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.Utils;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener so that the Checkout opened in startPayment reports its outcome
 * back to this activity through onPaymentSuccess or onPaymentError.
 */
public class FundraisingDetails extends AppCompatActivity implements PaymentResultListener {

    ImageView image;
    SharedPreferences sharePref;
    Toolbar mToolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView title, description, donars, collected, daystoGo, donate, doanrText;
    TextView cAmount, tAmount, pProgress;
    ProgressBar progressBar4;
    RelativeLayout relativeMain;
    ImageView image1, image2, image3, image4, image5;
    /**
     * Holds the intent extra read in onCreate; it becomes null when the launching intent carries
     * no such extra.
     */
    String commentnavigation = "0";
    /**
     * Set by Addtoken when projectdetails.php answers with status OK, and checked with a non-empty
     * arrayListMap before any project data is shown.
     */
    boolean reg = false;
    /**
     * One map per row of the details array; only index 0 is displayed, and the image5 click also
     * reads index 0.
     */
    ArrayList<HashMap<String, String>> arrayListMap = new ArrayList<HashMap<String, String>>();
    /**
     * Donor thumbnails from every project row, appended in response order into one flat list; at
     * most the first four are shown.
     */
    ArrayList<HashMap<String, String>> addImageList = new ArrayList<HashMap<String, String>>();
    /**
     * Trimmed text typed in the donate dialog; it is posted as-is to both donation endpoints and
     * parsed as a double only in startPayment.
     */
    String amountValues = "";
    /**
     * Success flag shared by addAmount and sendInfo; each task sets it on its worker thread and
     * reads it in its own onPostExecute.
     */
    boolean acc_flag = false;
    TextView view;
    /**
     * donorId comes from the donateamount.php reply and is later sent as registration_id;
     * checkValues is "1" when the anonymous box was ticked, otherwise "0"; email and mobile stay
     * empty until profileLoad succeeds.
     */
    String message = "", email = "", mobile = "", donorId = "", checkValues = "0";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_fundraising);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.title);
        mTitle.setText("Fundraising Details");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // getStringExtra returns null rather than throwing when the extra is missing, so in
            // that case the field ends up null.
            commentnavigation = getIntent().getStringExtra("commentnavigation");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi, mobile and Bluetooth are each checked; a null NetworkInfo counts as not
        // connected.
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netWorkBlue = cm.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
        if ((activeNetwork == null || !activeNetwork.isConnected()) && (mobNetwork == null || !mobNetwork.isConnected()) && (netWorkBlue == null || !netWorkBlue.isConnected())
                && (activeNetwork == null || !activeNetwork.isConnected()) && (mobNetwork == null || !mobNetwork.isConnected()) && (netWorkBlue == null || !netWorkBlue.isConnected())) {
            // Opens the no-connection screen when none of the three networks is connected, but
            // onCreate keeps running, so the views are still set up and Addtoken is still started
            // below.
            Intent intent = new Intent(FundraisingDetails.this, NoInternetConnection.class);
            intent.putExtra("findActvity", "23");
            startActivity(intent);
        }
        sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
        // The toolbar back arrow clears the stored topic and community ids, then returns to
        // FundraisingActivity and finishes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences.Editor editor = sharePref.edit();
                    editor.putString("topicId", "");
                    editor.commit();
                    editor.putString("communityId", "");
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(FundraisingDetails.this, FundraisingActivity.class);
                // With CLEAR_TOP, a FundraisingActivity already on the back stack is brought
                // forward and the activities above it are closed, instead of a new copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        sharePref = getSharedPreferences("app", Context.MODE_PRIVATE);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        donars = (TextView) findViewById(R.id.donars);
        collected = (TextView) findViewById(R.id.collected);
        daystoGo = (TextView) findViewById(R.id.daystoGo);
        donate = (TextView) findViewById(R.id.donate);
        doanrText = (TextView) findViewById(R.id.doanrText);
        // A new dialog is built on every tap, so the amount field and checkbox always start fresh.
        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(FundraisingDetails.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.ewallet_dialog);
                TextView addMoney = (TextView) dialog.findViewById(R.id.addMoney);
                ImageView close = (ImageView) dialog.findViewById(R.id.close);
                final EditText addAmount = (EditText) dialog.findViewById(R.id.enterAmount);
                final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkBox);
                addMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only blank input is refused here; non-numeric text is still posted to
                        // donateamount.php, and if that succeeds, Double.parseDouble in
                        // startPayment fails and shows the payment error toast.
                        if (addAmount.getText().toString().trim().equals(""))
                            Toast.makeText(FundraisingDetails.this, "Please enter your amount", Toast.LENGTH_SHORT).show();
                        else {
                            dialog.dismiss();
                            // The amount is stored in the field before the task starts because
                            // addAmount reads amountValues on its background thread.
                            amountValues = addAmount.getText().toString().trim();
                            SplashActivity.hideKeyboard(FundraisingDetails.this);
                            // The checkbox state travels to the server as the anonymous value, "1"
                            // for ticked and "0" otherwise.
                            if (checkBox.isChecked()) {
                                checkValues = "1";
                            } else {
                                checkValues = "0";
                            }
                            new addAmount().execute();
                        }
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        cAmount = (TextView) findViewById(R.id.cAmount);
        tAmount = (TextView) findViewById(R.id.tAmount);
        pProgress = (TextView) findViewById(R.id.pProgress);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);

        // image5 opens the donor list for the displayed project.
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // arrayListMap stays empty until Addtoken has loaded details, so taps before then,
                // or after a failed load, do nothing.
                if (arrayListMap.isEmpty())
                    return;
                SharedPreferences.Editor editor = sharePref.edit();
                // The project id and donor count are handed over through shared preferences rather
                // than intent extras.
                editor.putString("project_id", arrayListMap.get(0).get("id").toString());
                editor.commit();
                editor.putString("donor_count", arrayListMap.get(0).get("donor_count").toString());
                editor.commit();
                Intent intent = new Intent(FundraisingDetails.this, DonarsListActivity.class);
                startActivity(intent);
            }
        });
        // Starts the details request; the profile request is chained from its onPostExecute.
        new Addtoken().execute();
    }


    /**
     * Called only from addAmount's onPostExecute, after donateamount.php has answered OK, so
     * amountValues and donorId are already set.
     */
    public void startPayment() {
        final Activity activity = this;

        final Checkout co = new Checkout();

        try {
            Double totalprice = Double.parseDouble(amountValues);
            // Checkout takes the amount in paise, the hundredth part of a rupee; for example
            // "250.5" gives 25050.0 here.
            Double totalpriceINR = totalprice * 100;

            JSONObject options = new JSONObject();
            // The payer name shown in Checkout comes from the userName preference, defaulting to
            // an empty string.
            options.put("name", sharePref.getString("userName", ""));
            options.put("description", "Donation");
            options.put("image", "");
            options.put("currency", "INR");
            // Math.round turns the double into a whole number, so 25050.0 is sent as "25050" and
            // fractions of a paisa are rounded off.
            options.put("amount", String.valueOf(Math.round(totalpriceINR)));
            String payment = String.valueOf(totalpriceINR);

            JSONObject preFill = new JSONObject();
            // The prefill uses whatever email and mobile hold at this moment; both are empty
            // strings if profileLoad has not finished or did not get an OK status.
            preFill.put("email", email);
            preFill.put("contact", mobile);

            options.put("prefill", preFill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The name of the function has to be
     * onPaymentSuccess
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            // The payment id becomes params[0] of sendInfo, which records the payment on the
            // server.
            new sendInfo().execute(razorpayPaymentID);
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("Info", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * The name of the function has to be
     * onPaymentError
     * Wrap your code in try catch, as shown, to ensure that this method runs correctly
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            // On failure only a toast is shown; sendInfo is not started, so donoronlinepayment.php
            // receives nothing for this attempt.
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("Info", "Exception in onPaymentError", e);
        }
    }

    /**
     * Posts a completed payment to donoronlinepayment.php, and on success reloads this screen so
     * the new totals appear.
     */
    class sendInfo extends AsyncTask<String, String, String> {
        ProgressDialog pd;
        private String url, userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(FundraisingDetails.this);
            pd.setMessage("Please wait...");
            // The dialog cannot be cancelled, which blocks the screen until the request finishes
            // and onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first so that any exception below leaves the flag false and onPostExecute
            // shows the error toast.
            acc_flag = false;
            try {
                String pid = params[0];
                JSONObject object = new JSONObject();
                object.put("user_id", sharePref.getString("userId", ""));
                object.put("registration_id", donorId);
                // The amount is sent in rupees exactly as typed, not the paise figure passed to
                // Checkout.
                object.put("amount", amountValues);
                object.put("transaction_id", pid);
                object.put("entity", "payment");
                object.put("currency", "INR");
                // status is always sent as "captured", and every remaining gateway field is an
                // empty string; only the ids, amount, currency and contact details carry real
                // values.
                object.put("status", "captured");
                object.put("order_id", "");
                object.put("invoice_id", "");
                object.put("international", "");
                object.put("method", "");
                object.put("amount_refunded", "");
                object.put("refund_status", "");
                object.put("captured", "");
                object.put("card_id", "");
                object.put("bank", "");
                object.put("wallet", "");
                object.put("vpa", "");
                object.put("email", email);
                object.put("contact", mobile);
                object.put("notes", "");
                object.put("fee", "");
                object.put("tax", "");
                object.put("error_code", "");
                object.put("error_description", "");
                object.put("created_at", "");
                HttpParams myParams = new BasicHttpParams();
                HttpClient httpClient = new DefaultHttpClient(myParams);
                String logV = object.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");
                HttpPost httpPost = new HttpPost(Utils.MasterUrl1 + "donoronlinepayment.php");
                httpPost.setHeader("Content-type", "application/json");
                StringEntity entity = new StringEntity(object.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                String strResponse = EntityUtils.toString(resEntity);
                JSONObject obj = new JSONObject(strResponse);
                System.out.println("messageRegister123DonarSuccess:" + obj.toString());
                // For this endpoint the status and message sit inside the nested results object,
                // not at the top level of the reply.
                JSONObject jsonObject = obj.getJSONObject("results");
                if (jsonObject.getString("status").equals("OK")) {
                    message = jsonObject.getString("message").replaceAll("\\s+", " ");
                    acc_flag = true;
                } else {
                    acc_flag = false;
                }
                Log.i("tag", strResponse);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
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
            pd.dismiss();
            // On success this instance finishes and a fresh one starts without extras; the new
            // instance reads the same project_id from preferences and so reloads the same project
            // with updated figures.
            if (acc_flag) {
                SplashActivity.hideKeyboard(FundraisingDetails.this);
                finish();
                Intent intent = new Intent(FundraisingDetails.this, FundraisingDetails.class);
                startActivity(intent);
            } else {
                Toast.makeText(FundraisingDetails.this, "Error in payment: the donation was not recorded", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*-------get user profile-------*/
    class profileLoad extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url, userid = "";

        @Override
        protected void onPreExecute() {
            // The blocking progress dialog is shown before the request and dismissed in
            // onPostExecute whatever the outcome.
            pd = new ProgressDialog(FundraisingDetails.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                if (Build.VERSION.SDK_INT > 9) {
                    // Lifts the StrictMode thread policy for the worker thread running this
                    // request.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // The only input is the stored user id; an empty string is sent if none was saved.
                String userId = sharePref.getString("userId", "");
                JSONObject jLogin = new JSONObject();
                jLogin.put("user_id", userId);
                HttpParams myParams = new BasicHttpParams();
                HttpClient httpClient = new DefaultHttpClient(myParams);
                String logV = jLogin.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");
                HttpPost httpPost = new HttpPost(Utils.MasterUrl1 + "myprofile.php");
                httpPost.setHeader("Content-type", "application/json");
                StringEntity entity = new StringEntity(jLogin.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                String strResponse = EntityUtils.toString(resEntity);
                JSONObject obj = new JSONObject(strResponse);
                System.out.println("friendRequestValues:" + obj.toString());
                // Unlike the donation endpoints, this reply carries status at the top level, with
                // the profile nested under results.profile.
                String status = obj.getString("status");
                if (status.equals("OK")) {
                    JSONObject resultsObject = obj.getJSONObject("results");
                    JSONObject details = resultsObject.getJSONObject("profile");
                    // email and mobile are updated only on an OK status; otherwise they keep their
                    // previous values, which are empty strings the first time.
                    mobile = details.getString("mobile");
                    email = details.getString("email");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // The general catch after JSONException means any other failure, including network
                // errors, is reported to trackException and then ignored.
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
        }
    }
    /*-------get user profile-------*/

    //----donate amount----//
    class addAmount extends AsyncTask<Void, String, String> {
        /**
         * Registers the pledged donation with donateamount.php and, when the server accepts it,
         * opens the payment sheet.
         */
        ProgressDialog pd;
        private String url, userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(FundraisingDetails.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", sharePref.getString("userId", ""));
                // project_id comes from preferences, the same key Addtoken used to load the
                // displayed project.
                object.put("project_id", sharePref.getString("project_id", ""));
                object.put("amount", amountValues);
                // The anonymous value is the "1" or "0" chosen from the dialog checkbox.
                object.put("anonymous", checkValues);
                HttpParams myParams = new BasicHttpParams();
                HttpClient httpClient = new DefaultHttpClient(myParams);
                String logV = object.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");
                HttpPost httpPost = new HttpPost(Utils.MasterUrl1 + "donateamount.php");
                httpPost.setHeader("Content-type", "application/json");
                StringEntity entity = new StringEntity(object.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                String strResponse = EntityUtils.toString(resEntity);
                JSONObject obj = new JSONObject(strResponse);
                // results is read before the status check, so a reply without that object throws
                // JSONException and is only logged.
                JSONObject jsonObject = obj.getJSONObject("results");
                System.out.println("messageRegister123Donar:" + obj.toString());
                if (jsonObject.getString("status").equals("OK")) {
                    message = jsonObject.getString("message").replaceAll("\\s+", " ");
                    // The donor id returned here is kept for sendInfo, which sends it as
                    // registration_id once the payment succeeds.
                    donorId = jsonObject.getString("donor_id");
                    acc_flag = true;
                } else {
                    acc_flag = false;
                }
                Log.i("tag", strResponse);

            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            // Payment opens only after an OK reply; otherwise the progress dialog closes with no
            // message shown.
            if (acc_flag) {
                startPayment();
            }
        }
    }
    //----donate amount----//

    class Addtoken extends AsyncTask<Void, String, String> {
        /**
         * Loads the project details and donor thumbnails, then fills the screen and starts
         * profileLoad.
         */
        ProgressDialog pd;
        private String url, userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(FundraisingDetails.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                JSONObject object = new JSONObject();
                // Both ids come from shared preferences; an empty string is sent for any id that
                // was never stored.
                String userId = sharePref.getString("userId", "");
                String projectId = sharePref.getString("project_id", "");
                object.put("user_id", userId);
                object.put("project_id", projectId);
                HttpParams myParams = new BasicHttpParams();
                HttpClient httpClient = new DefaultHttpClient(myParams);
                String logV = object.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");
                HttpPost httpPost = new HttpPost(Utils.MasterUrl1 + "projectdetails.php");
                httpPost.setHeader("Content-type", "application/json");
                StringEntity entity = new StringEntity(object.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
                httpPost.setEntity(entity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                String strResponse = EntityUtils.toString(resEntity);
                JSONObject obj = new JSONObject(strResponse);
                System.out.println("messageRegister123Donars:" + obj.toString());
                // Both lists are cleared only after the reply has parsed as JSON, so a parse
                // failure leaves them as they were.
                arrayListMap.clear();
                addImageList.clear();
                // Here status is read from the top level of the reply, and the rows come from
                // results.details.
                if (obj.getString("status").equals("OK")) {
                    JSONObject jsonObject = obj.getJSONObject("results");
                    JSONArray detailsArray = jsonObject.getJSONArray("details");
                    for (int i = 0; i < detailsArray.length(); i++) {
                        JSONObject jsonObject1 = detailsArray.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("id", jsonObject1.getString("id"));
                        hashMap.put("project_name", jsonObject1.getString("project_name"));
                        hashMap.put("description", jsonObject1.getString("description"));
                        hashMap.put("project_image", jsonObject1.getString("project_image"));
                        hashMap.put("targeted_amount", jsonObject1.getString("targeted_amount"));
                        hashMap.put("amount_collected", jsonObject1.getString("amount_collected"));
                        hashMap.put("minimum_amount", jsonObject1.getString("minimum_amount"));
                        hashMap.put("donor_count", jsonObject1.getString("donor_count"));
                        hashMap.put("share_content", jsonObject1.getString("share_content"));
                        hashMap.put("remaining_days", jsonObject1.getString("remaining_days"));
                        hashMap.put("percentage", jsonObject1.getString("percentage"));
                        // Donor images from each row go into one shared list, so with several rows
                        // the thumbnails can belong to different projects.
                        JSONArray donarImages = jsonObject1.getJSONArray("donor_images");
                        for (int j = 0; j < donarImages.length(); j++) {
                            JSONObject jsonObject2 = donarImages.getJSONObject(j);
                            HashMap<String, String> hashMap1 = new HashMap<String, String>();
                            hashMap1.put("user_id", jsonObject2.getString("user_id"));
                            hashMap1.put("username", jsonObject2.getString("username"));
                            hashMap1.put("pic", jsonObject2.getString("pic"));
                            addImageList.add(hashMap1);
                        }
                        // Each project map is added after its donor images, keeping arrayListMap
                        // in the same order as the details array.
                        arrayListMap.add(hashMap);
                    }
                    reg = true;
                } else {
                    // On a non-OK status the server message is read but not shown; reg becomes
                    // false and onPostExecute hides the thumbnails.
                    String error = obj.getString("message");
                    reg = false;
                }
                Log.i("tag", strResponse);

            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            // Both checks are needed: an OK reply can still carry an empty details array, and
            // index 0 is read throughout this block.
            if (reg && !arrayListMap.isEmpty()) {
                // profileLoad starts only after the details have loaded, so the two blocking
                // dialogs appear one after the other.
                new profileLoad().execute();
                // The image is loaded from a base URL joined to the file name given in
                // project_image.
                Picasso.with(FundraisingDetails.this).load(Utils.srcImgNews+arrayListMap.get(0).get("project_image")).into(image);
                doanrText.setText("Donars");
                title.setText(arrayListMap.get(0).get("project_name").replaceAll("\\s+", " "));
                description.setText(arrayListMap.get(0).get("description").replaceAll("\\s+", " "));
                // The target is shown with a leading " / " so it reads after the collected figure
                // in the layout.
                tAmount.setText(" / " + arrayListMap.get(0).get("targeted_amount").replaceAll("\\s+", " "));
                collected.setText(arrayListMap.get(0).get("amount_collected").replaceAll("\\s+", " "));
                // cAmount displays the project's minimum amount, not the collected total.
                cAmount.setText(arrayListMap.get(0).get("minimum_amount"));
                daystoGo.setText(arrayListMap.get(0).get("remaining_days"));
                donars.setText(arrayListMap.get(0).get("donor_count"));
                pProgress.setText(arrayListMap.get(0).get("percentage") + "%");
                // Integer.parseInt needs percentage to be a whole-number string such as "45"; a
                // value like "45.5" throws here on the main thread.
                progressBar4.setProgress(Integer.parseInt(arrayListMap.get(0).get("percentage").toString()));
                // With no donor images none of the branches below runs, so the four thumbnail
                // views keep their layout visibility. With two images, for example, image1 and
                // image2 are loaded and image3 and image4 are hidden.
                if (addImageList.size() != 0) {
                    System.out.println("donarImagelsit:" + arrayListMap.size());
                    if (addImageList.size() == 1) {
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(0).get("pic")).transform(new CircleTransform()).into(image1);
                        image2.setVisibility(View.GONE);
                        image3.setVisibility(View.GONE);
                        image4.setVisibility(View.GONE);
                    } else if (addImageList.size() == 2) {
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(0).get("pic")).transform(new CircleTransform()).into(image1);
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(1).get("pic")).transform(new CircleTransform()).into(image2);
                        image3.setVisibility(View.GONE);
                        image4.setVisibility(View.GONE);
                    } else if (addImageList.size() == 3) {
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(0).get("pic")).transform(new CircleTransform()).into(image1);
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(1).get("pic")).transform(new CircleTransform()).into(image2);
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(2).get("pic")).transform(new CircleTransform()).into(image3);
                        image4.setVisibility(View.GONE);
                    } else {
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(0).get("pic")).transform(new CircleTransform()).into(image1);
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(1).get("pic")).transform(new CircleTransform()).into(image2);
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(2).get("pic")).transform(new CircleTransform()).into(image3);
                        Picasso.with(FundraisingDetails.this).load(Utils.profileUrl + addImageList.get(3).get("pic")).transform(new CircleTransform()).into(image4);
                    }
                }
            } else {
                // When the load failed or returned no rows, all four donor thumbnails are hidden.
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
            }
        }
    }
}
