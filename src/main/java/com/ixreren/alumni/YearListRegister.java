/*
 * Shows a searchable single-choice list and writes the picked entry into a static text view of the
 * screen that opened it, then closes. The checkProfession intent extra decides the title, the list
 * contents and where the choice goes. onCreate sets the title and keyboard type from that code,
 * wires the list click and the search box, and starts one of four AsyncTasks. Each task fetches a
 * JSON list from a script under Utils.MasterUrl behind a blocking progress dialog and gathers the
 * strings in its own rows list. On the UI thread it then swaps them into arrayList, the list
 * backing adapt. The title chain, the click chain and the loader chain each match the code
 * separately, so a new code needs a branch in all three.
 */
package com.ixreren.alumni;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.Academic;
import com.ixreren.fragments.ActiveJobs;
import com.ixreren.fragments.EducationinfoCollege;
import com.ixreren.fragments.Personal;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearListRegister extends AppCompatActivity {

    Toolbar mToolbar;
    AutoCompleteTextView editText;
    ListView listSearch;

    ArrayList<String> city = new ArrayList<String>();
    ArrayAdapter<String> cty_adapter;
    /**
     * Filterable adapter over arrayList. The tasks refill arrayList, and the search box narrows
     * what is shown through this adapter's filter.
     */
    ArrayAdapter<String> adapt;
    /**
     * Set to true only by Domains, when jobdomains.php answers status OK.
     */
    boolean upflag = false;
    ArrayList<String> ctry = new ArrayList<String>();
    ArrayList<String> phoneCode = new ArrayList<String>();
    String phonecode = "";
    List<HashMap<String,Object>> hashMaps = new ArrayList<>();
    /**
     * Backing list of adapt. Only a task's onPostExecute changes it, and always by replacing its
     * whole contents.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    /**
     * Set to true by Graduateyear, profession and BloodGroup when their script answers OK. It is
     * never reset to false.
     */
    boolean reg_flag = false;
    /**
     * Code from the intent. It picks the title, the loader task and the field the choice is
     * written to.
     */
    String checkProfession = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_places);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        TextView title = (TextView)mToolbar.findViewById(R.id.title);
        // These defaults stay for any code that matches no branch below. That same case loads
        // graduation years and fills RegisterActivitySci.graduating_class.
        title.setText("Select Graduation Year");
        editText = (AutoCompleteTextView)findViewById(R.id.editText);
        listSearch = (ListView)findViewById(R.id.listSearch);
        editText.setHint("Search Year");
        // A numeric keyboard suits the default list of years. The branches below switch to text
        // input for word lists.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);


        LinearLayout v = (LinearLayout)mToolbar.findViewById(R.id.navigateview);
        v.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.hideKeyboard(YearListRegister.this);
                        finish();
                    }
                });

        // Precondition: the caller must put the checkProfession extra. getStringExtra gives null
        // when it is absent, and the equals calls below would then throw.
        checkProfession = getIntent().getStringExtra("checkProfession");
        // Only the title, hint and input type are set here. The list contents come from the loader
        // chain near the end of onCreate. For example, "000" gets the Batch title here but has no
        // branch there, so it loads graduation years.
        if (checkProfession.equals("2")) {
            title.setText("Select Profession");
            editText.setHint("Search Profession");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (checkProfession.equals("3")) {
            title.setText("Select Blood Group");
            editText.setHint("Search Blood Group");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (checkProfession.equals("00p")) {
            title.setText("Select Blood Group");
            editText.setHint("Search Blood Group");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (checkProfession.equals("001")) {
            title.setText("Select Industry / Sector");
            editText.setHint("Search Industry / Sector");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if (checkProfession.equals("003")) {
            title.setText("Select Blood Group");
            editText.setHint("Search Blood Group");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else if (checkProfession.equals("002")) {
            title.setText("Select Profession");
            editText.setHint("Search Profession");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else if (checkProfession.equals("005")) {
            title.setText("Select Job Doamin");
            editText.setHint("Search Job Doamin");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else if (checkProfession.equals("000")) {
            title.setText("Select Batch");
            editText.setHint("Search Batch");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else if (checkProfession.equals("00001")) {
            title.setText("Select Year");
            editText.setHint("Search Year");
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else if (checkProfession.equals("0023")) {
            title.setText("Select Year");
            editText.setHint("Search Year");
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (checkProfession.equals("2c")) {
            title.setText("Select Year");
            editText.setHint("Search Year");
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
         else if (checkProfession.equals("0000")) {
            title.setText("Select Blood Group");
            editText.setHint("Search Blood Group");
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }


        // Each branch reads the tapped row's text and writes it straight into a public static view
        // of the calling screen, so that field must point at a live view when this runs.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                SplashActivity.hideKeyboard(YearListRegister.this);
                // "2" and "002" also toggle an extra layout on the caller. It becomes visible only
                // when the pick is exactly "Others" and is hidden for any other pick, such as
                // "Engineer".
                if(checkProfession.equals("2")) {
                    // parent.getItemAtPosition reads from the adapter as currently filtered. The
                    // position therefore matches the row the user sees, even after typing in the
                    // search box.
                    String value = parent.getItemAtPosition(position).toString();
                    RegisterActivitySci.choose_profession.setText(value);
                    if (value.equals("Others")) {
                        RegisterActivitySci.other.setVisibility(View.VISIBLE);
                    } else {
                        RegisterActivitySci.other.setVisibility(View.GONE);
                    }
                    // finish runs only after the value is written, so the caller already holds it
                    // when it comes back to the front.
                    finish();
                }else if(checkProfession.equals("3")){
                    String value = parent.getItemAtPosition(position).toString();
                    RegisterActivitySci.blood_group.setText(value);
                    finish();
                }
                else if(checkProfession.equals("003")){
                    String value = parent.getItemAtPosition(position).toString();
                    General.bloodGroup.setText(value);
                    finish();
                }
                else if(checkProfession.equals("005")){
                    String value = parent.getItemAtPosition(position).toString();
                    ActiveJobs.searchText.setText(value);
                    finish();
                }
                else if(checkProfession.equals("001")){
                    String value = parent.getItemAtPosition(position).toString();
                    PostNewJob.edjobDomain.setText(value);
                    finish();
                }
                else if(checkProfession.equals("000")){
                    String value = parent.getItemAtPosition(position).toString();
                    MemberShipActivity.input_batch.setText(value);
                    finish();
                }
                else if(checkProfession.equals("0000")){
                    String value = parent.getItemAtPosition(position).toString();
                    MemberShipActivity.input_bloodgroup.setText(value);
                    finish();
                }
                else if(checkProfession.equals("00001")){
                    String value = parent.getItemAtPosition(position).toString();
                    MemberShipCurrentWorkInfo.input_from.setText(value);
                    finish();
                }
                else if(checkProfession.equals("0023")){
                    String value = parent.getItemAtPosition(position).toString();
                    Academic.editGrdYr.setText(value);
                    finish();
                }
                else if(checkProfession.equals("2c")){
                String value = parent.getItemAtPosition(position).toString();
                EducationinfoCollege.editGrdYr.setText(value);
                finish();
            }
                else if(checkProfession.equals("00p")){
                    String value = parent.getItemAtPosition(position).toString();
                    Personal.bloodGroup.setText(value);
                    finish();
                }
                else if(checkProfession.equals("002")){
                    String value = parent.getItemAtPosition(position).toString();
                    WorkUpdate.chooseProfession.setText(value);
                    if (value.equals("Others")) {
                        WorkUpdate.layoutOther.setVisibility(View.VISIBLE);
                    } else {
                        WorkUpdate.layoutOther.setVisibility(View.GONE);
                    }
                    finish();
                }
                else {
                    // Codes with no branch of their own end here and fill the graduating class
                    // field of RegisterActivitySci.
                    String value = parent.getItemAtPosition(position).toString();
                    RegisterActivitySci.graduating_class.setText(value);
                    finish();
                }

            }
        });


        // The adapter is built over arrayList before any task runs. The list starts empty and is
        // filled when the chosen task finishes.
        adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,arrayList);
        listSearch.setAdapter(adapt);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercases the box's full text with the device locale. ArrayAdapter's default
                // filter matches lowercase prefixes of each item and of each space-separated word
                // in it. So typing "19" keeps "1990" and "1995" and drops "2001".
                String text = editText.getText().toString().toLowerCase(Locale.getDefault());
                // Filtering runs asynchronously, and the list redraws when the adapter publishes
                // its results.
                adapt.getFilter().filter(text);
            }
        });


        // Starts exactly one loader: profession for "2" and "002", and BloodGroup for "3", "003",
        // "00p" and "0000". Domains handles "001" and "005". Graduateyear handles everything else,
        // including the explicit "00001" and "0023" branches.
        if (checkProfession.equals("2")) {
            new profession().execute();
        }else if(checkProfession.equals("3")){
            new BloodGroup().execute();
        }else if(checkProfession.equals("003")){
            new BloodGroup().execute();
        }
        else if(checkProfession.equals("00p")){
            new BloodGroup().execute();
        }
        else if(checkProfession.equals("0000")){
            new BloodGroup().execute();
        }
        else if(checkProfession.equals("002")){
            new profession().execute();
        }
        else if(checkProfession.equals("001")){

            new Domains().execute();
        }
        else if(checkProfession.equals("005")){
            new Domains().execute();
        }
        else if(checkProfession.equals("00001")){
            new Graduateyear().execute();
        }
        else if(checkProfession.equals("0023")){
            new Graduateyear().execute();
        }
        else {
            new Graduateyear().execute();
        }
    }


    /**
     * Loads the years from graduationyears.php into the list.
     */
    class Graduateyear extends AsyncTask<Void, String, String> {

        ProgressDialog pd;
        private String url;
        private String userid = "";
        /**
         * Filled on the worker thread only, then handed over in onPostExecute.
         */
        ArrayList<String> rows = new ArrayList<String>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(YearListRegister.this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the list cannot be used until onPostExecute dismisses the dialog,
            // whether or not the fetch succeeded.
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                // StrictMode exists from API level 9. Above that, a permit-all policy is set for
                // the current worker thread.
                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // The rows are gathered apart from the adapter's list; onPostExecute puts them
                // there on the UI thread and calls notifyDataSetChanged.
                url = Utils.MasterUrl+"graduationyears.php";
                JSONObject json = JSONfunctions
                        .getJSONfromURL(url);
                // If the fetch yields no object or no status key, the exception is caught below
                // and rows stays empty.
                String status = json.getString("status");
                // Any status other than "OK" leaves rows empty and the flag unset, so an empty
                // list is shown.
                if (status.equals("OK")) {
                    JSONObject jsonresult = json.getJSONObject("results");
                    JSONArray jarray = jsonresult.getJSONArray("years");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        // Each element must be an object with a string year. A bad element throws,
                        // but the years read before it are still shown. For example,
                        // {"results":{"years":[{"year":"1998"},{"year":"1999"}]}} gives rows
                        // [1998, 1999].
                        rows.add(jobj.getString("year"));
                    }
                    // reg_flag is shared by three of the task classes.
                    reg_flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused. The outcome travels in rows and reg_flag instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Clear then addAll keeps arrayList the same object the adapter was built on, and
            // notifyDataSetChanged redraws it. A failed fetch thus replaces any earlier contents
            // with nothing.
            arrayList.clear();
            arrayList.addAll(rows);
            adapt.notifyDataSetChanged();
        }
    }
    /**
     * Same flow as Graduateyear, reading results.profession[].profession from profession.php.
     */
    class profession extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url;
        private String userid = "";
        ArrayList<String> rows = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(YearListRegister.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                url = Utils.MasterUrl+"profession.php";
                JSONObject json = JSONfunctions
                        .getJSONfromURL(url);
                String status = json.getString("status");
                if (status.equals("OK")) {
                    JSONObject jsonresult = json.getJSONObject("results");
                    JSONArray jarray = jsonresult.getJSONArray("profession");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        // If the server lists "Others", picking it is what makes the click handler
                        // reveal the caller's extra input.
                        rows.add(jobj.getString("profession"));
                    }
                    reg_flag = true;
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
            // Runs on the UI thread, after doInBackground has returned whether or not it
            // succeeded.
            pd.dismiss();
            arrayList.clear();
            arrayList.addAll(rows);
            adapt.notifyDataSetChanged();
        }
    }

    /**
     * Same flow again, reading from bloodgroup.php.
     */
    class BloodGroup extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url;
        private String userid = "";
        ArrayList<String> rows = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(YearListRegister.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {

                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                url = Utils.MasterUrl+"bloodgroup.php";
                JSONObject json = JSONfunctions
                        .getJSONfromURL(url);
                String status = json.getString("status");
                if (status.equals("OK")) {
                    JSONObject jsonresult = json.getJSONObject("results");
                    JSONArray jarray = jsonresult.getJSONArray("bloodgroup");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        // The key inside each element is blood, unlike the array name bloodgroup.
                        rows.add(jobj.getString("blood"));
                    }
                    reg_flag = true;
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
            pd.dismiss();
            arrayList.clear();
            arrayList.addAll(rows);
            adapt.notifyDataSetChanged();
        }
    }

    /**
     * results.job_domains holds {value, token} objects (as JobFunctionalArea reads them); the
     * value of each is listed.
     */
    public class Domains extends AsyncTask<Void, String, String> {

        ProgressDialog pd;
        private String url;
        private String userid = "";
        ArrayList<String> rows = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(YearListRegister.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        /**
         * The lint annotation only silences API-level warnings for this method.
         */
        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(Void... params) {
            try {

                if (android.os.Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                url = Utils.MasterUrl + "jobdomains.php";

                JSONObject json = JSONfunctions
                        .getJSONfromURL(url);
                String status = json.getString("status");
                if (status.equals("OK")) {
                    JSONObject jsonresult = json.getJSONObject("results");
                    JSONArray jsonJobArray = jsonresult.getJSONArray("job_domains");
                    for (int i = 0; i < jsonJobArray.length(); i++) {
                        // getJSONObject throws on an element that is not an object, which stops
                        // the loop. Values read before it still reach the list.
                        rows.add(jsonJobArray.getJSONObject(i).getString("value"));
                    }
                    // This task sets upflag, unlike the other three, which set reg_flag.
                    upflag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Non-JSON failures, such as a failed fetch, are also passed to MyApplication's
                // trackException. JSON parse errors are only printed.
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            arrayList.clear();
            arrayList.addAll(rows);
            adapt.notifyDataSetChanged();

        }
    }
}
