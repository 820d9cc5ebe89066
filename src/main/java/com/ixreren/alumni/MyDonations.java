/*
 * Shows the signed-in user's donation history as a list. onCreate sets up the toolbar with a back
 * arrow that closes the screen, finds the list and empty-state views, opens the "app" preferences,
 * then starts the Mydonations background task. That task posts the stored user id as JSON to the
 * mydonations endpoint and fills the shared arrayListMap with one map per donation. It also
 * records in reg whether the server answered OK. Back on the UI thread, the task hides its
 * progress dialog and either shows the no-data text or attaches a MydonarsAdapter over the
 * collected rows.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.MyBazaarAdapterNew;
import com.ixreren.adapter.MydonarsAdapter;
import com.ixreren.helpers.Utils;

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

public class MyDonations extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView noData;
    SharedPreferences sharePref;
    /**
     * Shared between the background task and onPostExecute; each map holds project_image, amount,
     * project_name and date as strings for the adapter.
     */
    ArrayList<HashMap<String, String>> arrayListMap = new ArrayList<>();


    /**
     * Starts true and changes only when a response parses; if the request or parsing throws, it
     * keeps its earlier value, so onPostExecute still takes the success branch with whatever rows
     * the list holds.
     */
    Boolean reg = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_donations);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView setTitle = (TextView) toolbar.findViewById(R.id.title);
        setTitle.setText("My Donations");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //set navigation click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        noData = findViewById(R.id.noData);
        // The background task reads the user id from this "app" preferences file under the
        // "userId" key.
        sharePref = getSharedPreferences("app", MODE_PRIVATE);

        // Started after the views and preferences are assigned, because the task reads sharePref
        // in the background and touches noData and recyclerView when it finishes.
        new Mydonations().execute();


    }

    /**
     * Each execute sends one request; the returned string is always null, so results reach the UI
     * only through arrayListMap and reg.
     */
    class Mydonations extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url;
        private String userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MyDonations.this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it and use the screen until onPostExecute
            // closes it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                JSONObject jsonObject = new JSONObject();
                // A missing userId gives an empty string, which is still sent as the user_id
                // value.
                jsonObject.put("user_id", sharePref.getString("userId", ""));

                HttpParams httpParameters = new BasicHttpParams();
                HttpClient httpClient = new DefaultHttpClient(httpParameters);
                String logV = jsonObject.toString();
                System.out.println("loginValid1234566:" + logV);
                System.out.println("loginValid12:" + "logV");

                HttpPost httpPost = new HttpPost(Utils.MasterUrl1 + "mydonations.php");
                httpPost.setHeader("Content-type", "application/json");

                StringEntity entity = new StringEntity(jsonObject.toString());
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPost.setEntity(entity);

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                String messageRegister = EntityUtils.toString(httpEntity);

                JSONObject jsonObjMain = new JSONObject(messageRegister);


                System.out.println("messageRegister123:" + jsonObjMain.toString());

                // Cleared only after the reply has parsed as JSON, so a failed request leaves any
                // earlier rows in place.
                arrayListMap.clear();

                // Any status other than "OK" counts as a failure; a missing status key throws
                // JSONException, caught below, leaving reg unchanged.
                if (jsonObjMain.getString("status").equals("OK")) {
                    // Expects results.donations to be an array; every element must carry all four
                    // keys, or getString throws and the loop stops with only the rows added so
                    // far.
                    JSONArray jsonArray = jsonObjMain.getJSONObject("results").getJSONArray("donations");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject importantObj = jsonArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("project_image",importantObj.getString("project_image"));
                        map.put("amount",importantObj.getString("amount"));
                        map.put("project_name",importantObj.getString("project_name"));
                        map.put("date",importantObj.getString("date"));

                        arrayListMap.add(map);
                    }
                    reg = true;
                } else {
                    jsonObjMain.getString("message");
                    reg = false;
                }
                Log.i("tag", messageRegister);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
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
            // Skipped once the activity is destroyed, since dismissing a dialog attached to a dead
            // window can throw.
            if (!isDestroyed())
                pd.dismiss();
            if (reg) {
                // An OK response with an empty donations array ends here and only reveals the
                // no-data text.
                if (arrayListMap.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {

                    // Both callbacks are empty, so delete or status actions raised by the adapter
                    // have no effect on this screen.
                    MydonarsAdapter donarsAdapter = new MydonarsAdapter(MyDonations.this,arrayListMap, new MyBazaarAdapterNew.Deleteimage() {
                        @Override
                        public void changeStaus(String pid, int position) {

                        }

                        @Override
                        public void delete(String pid, int position) {

                        }
                    });

                    // The layout manager is set before the adapter so the rows lay out as a
                    // vertical list.
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyDonations.this));
                    recyclerView.setAdapter(donarsAdapter);
                }

            }
        }
    }

}
