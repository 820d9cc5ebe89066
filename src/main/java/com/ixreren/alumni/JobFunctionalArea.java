/*
 * Shows a searchable list of job domains fetched from the server and hands the chosen entry back
 * to whichever screen opened it. onCreate reads the domainsedit extra, which sets the title and
 * later picks the receiving screen, then starts the domains task. That task fills hashMaps with
 * label and token pairs and, on success, binds them to the list through cty_adapter. Typing
 * filters that adapter, and a tap writes the label and token into static members of the receiving
 * screen before closing. The update task fills the same hashMaps from a country list, with its own
 * keys and adapter.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.Workinfo;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobFunctionalArea extends AppCompatActivity {
    AutoCompleteTextView editText ;
    ListView listSearch;
    Toolbar mToolbar;
    ArrayList<String> city=new ArrayList<>();
    /**
     * Set by either loader task only when the server answered with status OK; the task's result
     * step shows the list when true and an error toast otherwise.
     */
    boolean upflag=false;
    ArrayList<String> ctry = new ArrayList<String>();
    /**
     * Adapter over the domain rows; it stays null until the domains task succeeds, and the text
     * watcher filters through it.
     */
    SimpleAdapter cty_adapter;
    SimpleAdapter adapt;
    ArrayList<String> phoneCode = new ArrayList<String>();
    String phonecode="";
    /**
     * Rows shared by both loader tasks: the domains task adds maps keyed valueC and tokenP, the
     * update task adds maps keyed country and phone. Nothing clears it, so each run appends to
     * what is already there.
     */
    List<HashMap<String, Object>> hashMaps=new ArrayList<HashMap<String, Object>>();
    /**
     * Mode code from the launching intent; the title branches and the click branches below show
     * what each value selects.
     */
    String domainsedit="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_places);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textTitle = (TextView)mToolbar.findViewById(R.id.title);
        textTitle.setText("Select Job and Functional Area");
        editText= (AutoCompleteTextView) findViewById(R.id.editText);
        listSearch=(ListView)findViewById(R.id.listSearch);
        editText.setHint("Search Job and Functional Area");
        LinearLayout layout = (LinearLayout)mToolbar.findViewById(R.id.navigateview);
        // The launching screen must supply this extra, because the branches below call equals on
        // it directly.
        domainsedit=getIntent().getStringExtra("domainsedit");
       // Only 001 and 00m change the wording; every other code, including 1 and 00, keeps the job
       // and functional area title set above.
       if(domainsedit.equals("001")){
           textTitle.setText("Select Industry / Sector");
       }
       else if(domainsedit.equals("00m")){
           textTitle.setText("Select Domain");
           editText.setHint("Search Domain");
       }
        else {
           textTitle.setText("Select Job and Functional Area");
       }
        // Tapping the toolbar's navigate area hides the keyboard and closes the screen without
        // passing any pick back.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.hideKeyboard(JobFunctionalArea.this);
                finish();
            }
        });
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                SplashActivity.hideKeyboard(JobFunctionalArea.this);
                // Rows are the HashMaps built by the domains task, so valueC holds the shown label
                // and tokenP the token the server sent with it.
                HashMap<String,Object> map=(HashMap<String, Object>)parent.getItemAtPosition(position);
                String item=(String) map.get("valueC");
                String tokenval = (String) map.get("tokenP");

                // Each code sends the pick to a different screen by writing the label into that
                // screen's static text view and the token into its static field, then closes;
                // those statics must already refer to live views. For example, code 00m fills
                // MemberShipCurrentWorkInfo, while any code without a branch, such as an empty
                // string, goes to Workinfo.
                if(domainsedit.equals("1")){

                    System.out.println("itemssss:"+item);
                    EditListWrk.prfDom.setText(item);
                    EditListWrk.tokenDomain=tokenval;
                    finish();
                }
                else if(domainsedit.equals("00")){
                    UpdateInfo.dom.setText(item);
                    UpdateInfo.tokenDoamin=tokenval;
                    textTitle.setText("Select Job Domain");
                    finish();
                }
                else if(domainsedit.equals("001")){
                    PostNewJob.edjobDomain.setText(item);
                    finish();
                    // Assigning after finish still takes effect, since finish only schedules the
                    // close and this method runs to its end.
                    PostNewJob.strJobDomainS=tokenval;

                }
                else  if(domainsedit.equals("00m")){
                    MemberShipCurrentWorkInfo.chooseDomail.setText(item);
                    MemberShipCurrentWorkInfo.doaminToaken=tokenval;
                    finish();
                }
                else {
                    System.out.println("itemssss:"+item);
                    Workinfo.prfDom.setText(item);
                    Workinfo.tokenDomain=tokenval;
                    finish();
                }
            }
        });
        // Started once per onCreate, so the list is loaded once for each instance of this screen.
        new domains().execute();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-casing matches how the adapter's filter compares, which checks the typed
                // text against the start of each word in a row's shown label.
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter only exists once the domains have been loaded
                if (cty_adapter != null) {
                    cty_adapter.getFilter().filter(text);
                }
            }
        });
    }

    /**
     * Loads the job domain list from jobdomains.php on a worker thread and binds it to the list on
     * the main thread, behind a progress dialog that cannot be cancelled.
     */
    class domains extends AsyncTask<Void, String, String>
    {
        private String url;
        private String userid="";
        ProgressDialog pd;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(JobFunctionalArea.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(Void... arg0)
        {
            try
            {
                if (android.os.Build.VERSION.SDK_INT > 9)
                {
                    // Relaxes StrictMode for this worker thread only, and only on releases above
                    // API level 9.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                url = Utils.MasterUrl + "jobdomains.php";
                JSONObject json = JSONfunctions.getJSONfromURL(url);

                ctry = new ArrayList<String>();
                // A status other than OK, a missing key, or a null response (caught as a general
                // exception and reported to analytics) leaves upflag false, so the error toast
                // shows instead of a list.
                if (json.getString("status").equals("OK"))
                {
                    JSONObject result = json.getJSONObject("results");
                    JSONArray jsonArrayjobtit = result.getJSONArray("job_domains");
                    for (int i = 0; i < jsonArrayjobtit.length(); i++){
                        JSONObject jsonObjecttitle = jsonArrayjobtit.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("valueC",jsonObjecttitle.getString("value"));
                        map.put("tokenP",jsonObjecttitle.getString("token"));
                        // Each array element becomes one row, so an array of n elements appends n
                        // maps in server order.
                        hashMaps.add(map);
                    }

                    upflag = true;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e){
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
            if(upflag)
            {
                // Only the first key, valueC, reaches a view because there is a single target id;
                // tokenP stays in the row for the click handler to read.
                cty_adapter= new SimpleAdapter(JobFunctionalArea.this,hashMaps,R.layout.simple_adapter,new String[]{"valueC","tokenP"},new int[] {R.id.text});
                listSearch.setAdapter(cty_adapter);
            }

            else
                Toast.makeText(JobFunctionalArea.this, "Error while getting account", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Loads countries with their phone codes from country.php into the shared rows and binds them
     * through adapt, following the same dialog and upflag pattern as the domains task.
     */
    class update extends AsyncTask<Void, String, String>
    {
        private String url;
        private String userid="";
        ProgressDialog pd;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd = new ProgressDialog(JobFunctionalArea.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }
        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(Void... arg0)
        {
            try {
                if (android.os.Build.VERSION.SDK_INT > 9)
                {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                url = Utils.MasterUrl + "country.php";
                System.out.println("URL display" + url);
                JSONObject json = JSONfunctions.getJSONfromURL(url);
                // As in the domains task, only a status of OK sets upflag; any exception is
                // printed and leaves it as it was.
                if (json.getString("status").equals("OK"))
                {
                    JSONObject result = json.getJSONObject("results");
                    JSONArray jsonArrayCountry = result.getJSONArray("country");
                    for (int i = 0; i < jsonArrayCountry.length(); i++) {
                        JSONObject jsonObjectCountry = jsonArrayCountry.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("country", jsonObjectCountry.getString("country_name"));
                        map.put("phone", jsonObjectCountry.getString("phonecode"));
                        hashMaps.add(map);

                    }

                    upflag = true;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pd.dismiss();
            if(upflag)
            {
                // Only country is shown, since the single target id binds just the first key;
                // phone stays in each row.
                adapt= new SimpleAdapter(JobFunctionalArea.this,hashMaps,R.layout.simple_adapter,new String[]{"country","phone"},new int[] {R.id.text});
                listSearch.setAdapter(adapt);
            }

            else
                Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
        }
    }
}
