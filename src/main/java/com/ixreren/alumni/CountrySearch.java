/*
 * Lets the user pick a state from a server-side search and writes the choice into another screen.
 * Each edit of three or more characters starts a MyAsyncTask that fetches matching names. Its
 * onPostExecute refills city and sets it on listSearch. Tapping a row puts that row's text into a
 * static input_state field, chosen by the placeIntent extra, and closes the activity. The update
 * task reads country names into ctry and shows them in the same list, reporting success through
 * upflag.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountrySearch extends AppCompatActivity {
    AutoCompleteTextView editText;
    ListView listSearch;
    Toolbar mToolbar;
    /**
     * Backs the adapter created in MyAsyncTask.onPostExecute; it is cleared and refilled in place
     * rather than replaced.
     */
    ArrayList<String> city = new ArrayList<>();
    ArrayAdapter<String> cty_adapter;
    /**
     * Set only by update.doInBackground after a successful parse, and read in its onPostExecute to
     * choose between showing the list and the error toast.
     */
    boolean upflag = false;
    ArrayList<String> ctry = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_places);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.title);
        mTitle.setText("Search Your Place");

        LinearLayout navigateview = (LinearLayout) mToolbar.findViewById(R.id.navigateview);
        navigateview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        listSearch = (ListView) findViewById(R.id.listSearch);
        editText.setHint("Select State");

        // Read once here; the click handler calls equals on it, so the extra must be set. "1"
        // targets MemberShipCurrentWorkInfo, and any other value targets MemberShipContactInfo.
        final String val = getIntent().getStringExtra("placeIntent");

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (val.equals("1")) {

                    // The row text is the name as shown, taken from whichever adapter is set at
                    // the time of the tap.
                    String items = listSearch.getItemAtPosition(position).toString();
                    System.out.println("itemssss:" + items);
                    MemberShipCurrentWorkInfo.input_state.setText(items);
                    finish();
                } else {
                    String items = listSearch.getItemAtPosition(position).toString();
                    System.out.println("itemssss:" + items);
                    MemberShipContactInfo.input_state.setText(items);
                    finish();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();

                // Requires at least three characters. Each later change starts its own request, so
                // typing "abcd" sends one request for "abc" and another for "abcd".
                if (value.length() > 2) {
                    MyAsyncTask myTask = new MyAsyncTask();
                    // The request runs in the background; onPostExecute shows its rows. The input is
                    // URL-encoded before it is added to the query.
                    myTask.execute(Utils.MasterUrl + "searchstate.php?item=" + Uri.encode(value));

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }


    /**
     * Loads country names. The ProgressDialog created in onPreExecute cannot be cancelled and
     * stays on screen until onPostExecute dismisses it.
     */
    class update extends AsyncTask<Void, String, String> {

        private String url, userid = "";
        ProgressDialog pd;

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(CountrySearch.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(Void... param) {
            try {
                // permitAll is applied to the thread policy of the background thread running this
                // method, before its blocking network call.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                url = Utils.MasterUrl + "country.php";

                System.out.println("URL display" + url);

                JSONObject json = JSONfunctions.getJSONfromURL(url);
                // upflag becomes true only when status is "OK" and every entry of results.country
                // has a country_name. An exception before the loop finishes leaves upflag false,
                // though ctry may already hold some names.
                if (json.getString("status").equals("OK")) {

                    JSONArray country = json.getJSONObject("results")
                            .getJSONArray("country");
                    for (int i = 0; i < country.length(); i++) {
                        JSONObject e = country.getJSONObject(i);
                        ctry.add(e.getString("country_name"));

                    }
                    upflag = true;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();

            }


            // The result is always null; onPostExecute relies on upflag instead.
            return null;
        }

        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            pd.dismiss();
            if (upflag) {
                // This local adapter shadows the cty_adapter field, which stays untouched.
                ArrayAdapter<String> cty_adapter =
                        new ArrayAdapter<String>(CountrySearch.this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, ctry);
                listSearch.setAdapter(cty_adapter);

            } else {
                Toast.makeText(getApplicationContext(),
                        "Error while getting account", Toast.LENGTH_SHORT).show();
            }

        }
    }


    private class MyAsyncTask extends AsyncTask<String, Void, ArrayList<String>> {

        String type = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // rows stays null when the request or the parse fails before the list is created, and
            // onPostExecute treats that as no change.
            ArrayList<String> rows = null;
            try {
                String url = params[0].toString();

                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet(url);
                HttpResponse response = client.execute(request);
                InputStream inputStream = response.getEntity().getContent();


                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder str = new StringBuilder();
                String line = null;
                // The first line is appended without a null check. On an empty body the text
                // becomes "null\n", which fails to parse and leaves rows null.
                str.append(bufferedReader.readLine() + "\n");
                while ((line = bufferedReader.readLine()) != null) {
                    str.append(line + "\n");
                }

                // Every URL built in onTextChanged contains "searchstate.php", so for those
                // requests type is "state" and the array is read from results.state.
                if (url.contains("state")) {
                    type = "state";
                } else {
                    type = "city";
                }

                inputStream.close();
                String result = str.toString();
                int i = 0;
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONObject("results").getJSONArray("" + type);

                // The rows are gathered only after a response parses, so a failed request keeps
                // the previous list.
                rows = new ArrayList<>();
                // each entry holds its name under its 1-based index as key
                while (i < jsonArray.length()) {
                    JSONObject j = jsonArray.getJSONObject(i);
                    // ++i advances the index before the key is built, so entry 0 is read under key
                    // "1" and entry 1 under "2". The loop ends when i reaches the array length.
                    rows.add(j.getString("" + ++i));

                }
                System.out.println("cityValues:" + rows.toString());
            } catch (Exception e) {
                Log.v("MUGBUG4", e.toString());
            }
            // The rows are gathered apart from the shown list, and may be partly filled if parsing
            // failed partway through.
            return rows;

        }

        /**
         * type is written in doInBackground; AsyncTask makes fields set there visible here on the
         * UI thread.
         */
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            // The shown list takes the rows here, on the UI thread; when it is empty the old
            // adapter stays in place and is told that its list is now empty.
            if (result != null) {
                city.clear();
                city.addAll(result);
            }
            // A fresh adapter is created over the same city list for each non-empty result.
            if (!city.isEmpty()) {
                Log.v("ADPTER LIST", city.toString());
                cty_adapter = new ArrayAdapter<String>(CountrySearch.this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, city);
                listSearch.setAdapter(cty_adapter);

                if (type.equals("state")) {


                }
            } else {
                // cty_adapter stays null until the first non-empty result arrives, hence the
                // check.
                if (cty_adapter != null)
                    cty_adapter.notifyDataSetChanged();
                Log.v("ADPTER LIST", "No VALUES");
            }
        }
    }

}
