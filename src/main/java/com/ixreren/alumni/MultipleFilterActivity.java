/*
 * Lets the user build an alumni search filter across the eleven categories the year task handles,
 * then hands the result to AlumCatSearchRes. Choosing a category sets phpFile and serviceCheck and
 * runs the inner year task. That task POSTs every non-empty selection as one JSON body to the
 * category's endpoint and fills only the matching model list with token, value and checked rows.
 * onPostExecute wraps that list in a FilterValRecyclerAdapter whose tick and untick callbacks
 * update the per-category selection lists and the shared chipsArray; a chip tap removes its value
 * from all selections and reloads. Submit joins each selection into a comma string, commits it to
 * the "app" preferences and starts the results screen.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.FilterDefaultMultipleListModel;
import com.ixreren.adapter.FilterRecyclerAdapter;
import com.ixreren.adapter.FilterValRecyclerAdapter;
import com.ixreren.adapter.FilterValRecyclerAdapter.onItemclick;
import com.ixreren.adapter.MainFilterModel;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All filter state lives in instance fields that the UI thread and the year task's worker thread
 * both read and write. recycler and chipsArrayNext are static, so they belong to the class rather
 * than to one screen, and chipsArrayNext keeps its list after this activity finishes.
 */
public class MultipleFilterActivity extends AppCompatActivity {
    private FilterRecyclerAdapter adapter;
    private Button btnClear;
    private Button btnFilter;
    /**
     * Category titles read from R.array.filter_category. A row's position, not its title, picks
     * the endpoint in filterItemListClicked, so the order of the array must follow that position
     * table. Arrays.asList gives a fixed-size view backed by the array, so entries cannot be added
     * or removed.
     */
    private List<String> rootFilters;
    private FilterValRecyclerAdapter filterValAdapter;
    /**
     * Row that holds the chip list. It is shown together with closeAll whenever chipsArray has
     * entries and hidden with it when chipsArray is empty.
     */
    LinearLayout tokens;
    Toolbar mToolbar;
    RecyclerView filterListView = null;
    ArrayList<String> filterDegree;
    private ArrayList<String> years = new ArrayList<String>();
    private ArrayList<String> degrees = new ArrayList<String>();
    private ArrayList<String> courses = new ArrayList<String>();
    /**
     * Rows for the value list, one list per category. doInBackground swaps all eleven of these for
     * new empty lists on every load and fills only the one that matches serviceCheck. Any
     * reference taken before a load, such as a running adapter's list, keeps pointing at the old
     * object.
     */
    private ArrayList<FilterDefaultMultipleListModel> COLLEGE = new ArrayList<FilterDefaultMultipleListModel>();

    private ArrayList<FilterDefaultMultipleListModel> yearMultipleListModels = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> degreeMultipleListModels = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> courseMultipleListModels = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> COMPANY = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> ROLE = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> INDUSTRY = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> CITY = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> STATE = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> COUNTRY = new ArrayList<FilterDefaultMultipleListModel>();
    private ArrayList<FilterDefaultMultipleListModel> Profession = new ArrayList<FilterDefaultMultipleListModel>();

    /**
     * One MainFilterModel per category title, each starting with sub "All". The category adapter
     * is built over this same list object. Submit and filterItemListClicked append checked tokens
     * to each entry's subtitles without looking for ones already there, so repeated calls add the
     * same token again.
     */
    private ArrayList<MainFilterModel> filterModels = new ArrayList<MainFilterModel>();
    private ArrayList<FilterDefaultMultipleListModel> yearMultipleListModels1 = new ArrayList<FilterDefaultMultipleListModel>();

    /**
     * Strings passed to the value adapter's tick callbacks, one list per category. These lists
     * survive reloads, unlike the model lists, and they are the source of both the request body
     * and the saved preferences. ArrayList.add keeps duplicates, and remove(Object) drops only the
     * first equal entry, so a string added twice needs two removals.
     */
    private ArrayList<String> collegeSelected = new ArrayList<String>();
    private ArrayList<String> yearSelected = new ArrayList<String>();
    private ArrayList<String> courseSelected = new ArrayList<String>();
    private ArrayList<String> degreeSelected = new ArrayList<String>();
    private ArrayList<String> companyselected = new ArrayList<String>();
    private ArrayList<String> roleselected = new ArrayList<String>();
    private ArrayList<String> industryselected = new ArrayList<String>();
    private ArrayList<String> cityselected = new ArrayList<String>();
    private ArrayList<String> stateselected = new ArrayList<String>();
    private ArrayList<String> countryselected = new ArrayList<String>();
    private ArrayList<String> professionselected = new ArrayList<String>();


    private ArrayList<String> tagsListitems = new ArrayList<String>();
    private ArrayList<String> yearSelectedValues = new ArrayList<String>();
    private RecyclerView filterValListView;
    /**
     * Private "app" preferences, assigned in onCreate after the up-arrow listener is registered.
     * That is enough because the listener reads it only when clicked. Keys written here: filter1
     * (read only), the eleven joined strings, and nameE.
     */
    SharedPreferences sharePref;
    /**
     * mac_tv is the free-text name box. Its text is sent as key "k" on every load and is saved as
     * "nameE" on submit. filter only narrows the value list on screen.
     */
    EditText filter,mac_tv;
    /**
     * A TextView in the toolbar labelled "Submit" that acts as the submit control. Its click
     * listener runs the whole save-and-navigate step.
     */
    TextView shareIcon;
    /**
     * Joined courseSelected values. It is sent under the "course" key and saved as "domainString".
     */
    String domainString;
    /**
     * Set true whenever doInBackground parses at least one row, and set false only when the
     * response status is not "OK". Any other outcome (an empty array or a caught exception) leaves
     * the previous load's value in place, and onPostExecute decides between building an adapter
     * and showing the error toast from it.
     */
    boolean upFlag = false;
    /**
     * phpFile and serviceCheck travel together: position 0 gives "1" with filtercollege.php, and
     * position 10 gives "11" with filterprofession.php. doInBackground reads both fields when it
     * runs, not when the task is created, so they must be set before execute().
     */
    String phpFile = "",serviceCheck="0";
    /**
     * Joined selection strings, built by the same loop shape: an empty result stays "", and
     * otherwise values are joined with commas. The pairs are collegeSelected to collegeString
     * ("college"), yearSelected to listString ("grad_year"), degreeSelected to postionString
     * ("degree"), companyselected to yearString ("company"), roleselected to degreeString
     * ("position"), industryselected to courseString ("domain"), and city, state, country and
     * profession to their own names and keys.
     */
    String collegeString = "";
    String professionString = "";
    String listString = "";
    String postionString = "";
    String yearString = "";
    String degreeString = "";
    String courseString = "";
    String cityString = "";
    String stateString = "";
    String countryString = "";
    String[] checkedValues = new String[50];
    MultiAutoCompleteTextView multiContentText;
    LayoutInflater inflater;
    /**
     * Chip values from every category in one list. Each tick or untick builds a new
     * ListChipsAdapter over this same list object, so removing from it here changes what every
     * chip adapter holds. On submit the free-text name is also added to it.
     */
    ArrayList<String> chipsArray = new ArrayList<>();
    /**
     * Static, and looked up again by findViewById in each tick and untick callback before a new
     * layout manager and chip adapter are attached.
     */
    public static RecyclerView recycler;
    /**
     * Public static list that submit points at chipsArray, so after submit both names refer to one
     * list object. The clear() at the start of submit empties whichever list it refers to at that
     * moment, which after an earlier submit is the chipsArray of that earlier screen.
     */
    public static ArrayList<String>chipsArrayNext = new ArrayList<>() ;
    /**
     * Replaced by each tick and untick. A chip click handler reads this field when it runs, so it
     * rebinds the newest adapter, not the one it was created with.
     */
    ListChipsAdapter chipadapter;
    ImageView closeAll;
    /**
     * Builds the toolbar, the two lists and every listener, then selects category 0. Two college
     * loads are queued before the user does anything: one directly, and one through
     * filterItemListClicked(0, null).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_multiple_filter);
        // Keeps the keyboard closed when the screen opens, even though the name and filter boxes
        // are focusable.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.title);
        mTitle.setText("Alumni Search");
        ImageView mTick = (ImageView) mToolbar.findViewById(R.id.tick);
        mTick.setVisibility(View.VISIBLE);
        // The toolbar title is fixed to "Alumni Search" and the tick icon is made visible.
        // shareIcon gets the "Submit" text and later the submit listener.
        shareIcon = (TextView)mToolbar.findViewById(R.id.shareIcon);
        shareIcon.setText("Submit");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up-arrow routing by the saved "filter1" string. "0" and "4" open AlumniDirectory with
        // the incoming "tab" extra, "5" opens AlumMapDir, and "6" opens AlumniHomeMapDirectory
        // with "tab". "05" opens Messages with check "2", which is a different string from "5".
        // Anything else, including a missing key read as "", opens HomeDashboardActivity. Each
        // branch then finishes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stringPref = sharePref.getString("filter1", "");
                Intent intent;
                // getStringExtra returns null when the launching intent had no "tab" extra, and
                // putExtra then stores that null.
                String ta = getIntent().getStringExtra("tab");
                if(stringPref.equals("0")){
                    intent = new Intent(MultipleFilterActivity.this, AlumniDirectory.class);
                    intent.putExtra("tab" , ta);
                    startActivity(intent);
                    finish();
                }
                else  if(stringPref.equals("4")){
                    intent = new Intent(MultipleFilterActivity.this, AlumniDirectory.class);
                    intent.putExtra("tab" , ta);
                    startActivity(intent);
                    finish();
                }
                else  if(stringPref.equals("5")){
                    intent = new Intent(MultipleFilterActivity.this, AlumMapDir.class);
                    startActivity(intent);
                    finish();
                }
                else  if(stringPref.equals("6")){
                    getIntent().getStringExtra("tab");
                    intent = new Intent(MultipleFilterActivity.this, AlumniHomeMapDirectory.class);
                    intent.putExtra("tab" , ta);
                    startActivity(intent);
                    finish();
                }
                else if(stringPref.equals("05")){
                    intent = new Intent(MultipleFilterActivity.this, Messages.class);
                    intent.putExtra("check","2");
                    startActivity(intent);
                    finish();
                }
                else {
                    intent = new Intent(MultipleFilterActivity.this, HomeDashboardActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        MyApplication.getInstance().trackScreenView("Alumni Directory Search Filter Screen - Android");
        // The name typed here is read again in two places: by the year task for every request and
        // by submit, so changes take effect on the next load or submit.
        mac_tv=(EditText)findViewById(R.id.mac_tv);
        tokens=(LinearLayout)findViewById(R.id.tokens);
        closeAll=(ImageView)findViewById(R.id.closeAll);

        // chipsArray is a newly created instance field at this point and is always empty, so the
        // clear-all icon starts hidden. It is shown later by the chip callbacks.
        if(chipsArray.size()==0) {
            closeAll.setVisibility(View.GONE);
        }else{
            closeAll.setVisibility(View.VISIBLE);
        }
        // Clear-all starts a fresh instance of this same activity and finishes this one. The new
        // instance begins with empty selection and chip lists. The saved preference keys are not
        // touched here.
        closeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MultipleFilterActivity.this, MultipleFilterActivity.class);
                setResult(RESULT_CANCELED);
                startActivity(intent);
                finish();
            }
        });

        // Assigned to the static field, so the chip callbacks can reach it later. Each callback
        // also looks it up again before use.
        recycler = (RecyclerView)findViewById(R.id.recycler);

        sharePref = getSharedPreferences("app", MODE_PRIVATE);
        // Builds one MainFilterModel per category title, each labelled "All". The same list is
        // handed to FilterRecyclerAdapter below, so later changes to subtitles show through that
        // adapter once it is notified.
        rootFilters = Arrays.asList(getResources().getStringArray(R.array.filter_category));
        for (int i = 0; i < rootFilters.size(); i++) {
            MainFilterModel filterModel = new MainFilterModel();
            filterModel.setTitle(rootFilters.get(i));
            filterModel.setSub("All");
            filterModels.add(filterModel);
        }
        // Typing here only narrows the value adapter that is currently shown. It sends no request.
        filter = (EditText) findViewById(R.id.filter);
        filterListView = (RecyclerView) findViewById(R.id.filter_dialog_listview);
        // Both setLayoutManager and setAdapter are called on the category list before onCreate
        // returns, so it can lay out on the first frame.
        adapter = new FilterRecyclerAdapter(this, R.layout.filter_list_item_layout, filterModels);
        // Sets the college endpoint before execute() because the task reads these fields when it
        // starts. AsyncTask's default executor runs one task at a time, so this load and the one
        // started by filterItemListClicked(0, null) below both run against filtercollege.php.
        serviceCheck="1";
        phpFile = "filtercollege.php";
        new year().execute();
        filterListView.setAdapter(adapter);
        filterListView.setLayoutManager(new LinearLayoutManager(this));
        filterListView.setHasFixedSize(true);

        // The value list gets its layout manager now. Its adapter is set only in onPostExecute
        // after a successful load, so until then it shows nothing and the filter box has no
        // adapter to narrow.
        filterValListView = (RecyclerView) findViewById(R.id.filter_value_listview);
        filterValListView.setLayoutManager(new LinearLayoutManager(this));
        filterValListView.setHasFixedSize(true);

        filter.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                // Lower-cases with the device locale before handing the text to the value
                // adapter's own filter. Until a year load has built the adapter there is nothing
                // to filter.
                String text = filter.getText().toString().toLowerCase(Locale.getDefault());
                if (filterValAdapter != null)
                    filterValAdapter.filter(text);
            }
        });
        btnFilter = (Button) findViewById(R.id.btn_filter);
        // Submit: collects checked tokens into the category subtitles, rebuilds every joined
        // string from its selection list, commits them, saves or drops the name, and opens
        // AlumCatSearchRes with finalClose "1". Because each load replaces all model lists, only
        // the category loaded last can contribute checked models here. The selection lists still
        // hold picks from every category.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied first so that the list handed on at the end holds only this round's
                // chips.
                chipsArrayNext.clear();
                // isChecked is read on each row model. A token can be appended more than once
                // across submits and category changes, because nothing removes earlier entries
                // from the subtitles.
                for (FilterDefaultMultipleListModel selected : COLLEGE) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.COLLEGE).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : yearMultipleListModels) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.INDEX_YEAR).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : courseMultipleListModels) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.INDEX_COURSE).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : degreeMultipleListModels) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.INDEX_DEGREE).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : COMPANY) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.COMPANY).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : ROLE) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.ROLE).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : INDUSTRY) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.INDUSTRY).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : CITY) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.CITY).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : STATE) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.STATE).getSubtitles().add(selected.getToken());
                    }
                }
                for (FilterDefaultMultipleListModel selected : COUNTRY) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.COUNTRY).getSubtitles().add(selected.getToken());
                    }
                }  for (FilterDefaultMultipleListModel selected : Profession) {
                    if (selected.isChecked()) {
                        filterModels.get(MainFilterModel.PROFESSION).getSubtitles().add(selected.getToken());
                    }
                }

                if (yearSelected.isEmpty() && courseSelected.isEmpty() && degreeSelected.isEmpty()) {

                }
                if (yearSelected.isEmpty() && courseSelected.isEmpty() && degreeSelected.isEmpty()) {

                }

                // Every joined field is reset to "" before its rebuild. The year task only
                // rebuilds a field when its list is non-empty, so without this reset a category
                // the user has since emptied would be saved with its old string.
                listString = "";
                if (yearSelected.size() != 0) {
                    System.out.println("arrayListPref:" + yearSelected.toString());
                    // Joins the selection into one comma string, for example ["12","15"] becomes
                    // "12,15". An empty list saves "".
                    listString = "";
                    for (String s : yearSelected) {
                        if (listString.equals("")) {
                            listString = s;
                        } else
                            listString = listString + "," + s;
                    }
                }
                // collegeSelected joins into collegeString. For example, two picks "a" and "b"
                // become "a,b".
                collegeString = "";
                if (collegeSelected.size() != 0) {
                    System.out.println("arrayListPref:" + collegeSelected.toString());
                    collegeString = "";
                    for (String s : collegeSelected) {
                        if (collegeString.equals("")) {
                            collegeString = s;
                        } else
                            collegeString = collegeString + "," + s;
                    }
                }
                // degreeSelected is joined into postionString, which is saved under the
                // "postionString" key.
                postionString = "";
                if (degreeSelected.size() != 0) {
                    postionString = "";
                    System.out.println("arrayListPref:" + degreeSelected.toString());
                    for (String s : degreeSelected) {
                        if (postionString.equals("")) {
                            postionString = s;
                        } else
                            postionString = postionString + "," + s;
                    }
                }
                // courseSelected is joined into domainString. The printout includes the list size,
                // so a mismatch between picks and joined entries shows in the log.
                domainString = "";
                if (courseSelected.size() != 0) {
                    domainString = "";
                    System.out.println("arrayListPrefDomaintest:" + courseSelected.toString() + ", " + courseSelected.size());
                    for (String s : courseSelected) {
                        if (domainString.equals("")) {
                            domainString = s;
                        } else
                            domainString = domainString + "," + s;
                    }
                }
                // companyselected is joined into yearString, so the "yearString" key holds company
                // picks, not years.
                yearString = "";
                if (companyselected.size() != 0) {
                    yearString = "";
                    System.out.println("arrayListPrefDomain:" + companyselected.toString());
                    for (String s : companyselected) {
                        if (yearString.equals("")) {
                            yearString = s;
                        } else
                            yearString = yearString + "," + s;
                    }
                }
                // roleselected is joined into degreeString, which is sent as "position" in
                // requests and saved as "degreeString".
                degreeString = "";
                if (roleselected.size() != 0) {
                    degreeString = "";
                    System.out.println("arrayListPrefDomain:" + roleselected.toString());
                    for (String s : roleselected) {
                        if (degreeString.equals("")) {
                            degreeString = s;
                        } else
                            degreeString = degreeString + "," + s;
                    }
                }
                // industryselected is joined into courseString, which is sent as "domain" in
                // requests and saved as "courseString".
                courseString = "";
                if (industryselected.size() != 0) {
                    courseString = "";
                    System.out.println("arrayListPrefDomain:" + industryselected.toString());
                    for (String s : industryselected) {
                        if (courseString.equals("")) {
                            courseString = s;
                        } else
                            courseString = courseString + "," + s;
                    }
                }
                // The city, state, country and profession selections each join into the string
                // field of the same name.
                cityString = "";
                if (cityselected.size() != 0) {
                    cityString = "";
                    System.out.println("arrayListPrefDomain:" + cityselected.toString());
                    for (String s : cityselected) {
                        if (cityString.equals("")) {
                            cityString = s;
                        } else
                            cityString = cityString + "," + s;
                    }
                }
                stateString = "";
                if (stateselected.size() != 0) {
                    stateString = "";
                    System.out.println("arrayListPrefDomain:" + stateselected.toString());
                    for (String s : stateselected) {
                        if (stateString.equals("")) {
                            stateString = s;
                        } else
                            stateString = stateString + "," + s;
                    }
                }
                // professionString is reset together with countryString here. Its join below is a
                // separate if that does not depend on the country branch, so the two are rebuilt
                // on their own.
                countryString = "";
                professionString = "";
                if (countryselected.size() != 0) {
                    countryString = "";
                    System.out.println("arrayListPrefDomain:" + countryselected.toString());
                    for (String s : countryselected) {
                        if (countryString.equals("")) {
                            countryString = s;
                        } else
                            countryString = countryString + "," + s;
                    }
                }  if (professionselected.size() != 0) {
                    professionString = "";
                    System.out.println("arrayListPrefDomain:" + professionselected.toString());
                    for (String s : professionselected) {
                        if (professionString.equals("")) {
                            professionString = s;
                        } else
                            professionString = professionString + "," + s;
                    }
                }
                // Each key is committed on its own, so every put is written before the next one.
                // Strings for categories with no picks are saved as "".
                SharedPreferences.Editor edit = sharePref.edit();
                // The key names follow the string fields, not the categories. The saved
                // "listString" holds years and "postionString" holds degrees, and AlumCatSearchRes
                // or any later reader must use these same keys.
                edit.putString("listString", listString);
                edit.commit();
                edit.putString("collegeString",collegeString);
                edit.commit();

                edit.putString("postionString", postionString);
                edit.commit();

                edit.putString("domainString", domainString);
                edit.commit();

                edit.putString("yearString", yearString);
                edit.commit();

                edit.putString("degreeString", degreeString);
                edit.commit();

                edit.putString("courseString", courseString);
                edit.commit();

                edit.putString("cityString", cityString);
                edit.commit();
                edit.putString("stateString", stateString);
                edit.commit();
                edit.putString("countryString", countryString);
                edit.commit(); edit.putString("professionString", professionString);
                edit.commit();
                // The free-text name is saved as "nameE" and added as a chip when it is non-empty;
                // an empty box drops the saved name.
                if (!(mac_tv.getText().toString().equals(""))) {
                    edit.putString("nameE",mac_tv.getText().toString());
                    edit.commit();
                    System.out.println("nameE:"+mac_tv.getText().toString());
                    // The typed name becomes a chip here, just before chipsArrayNext takes the
                    // list, so the next screen sees it among the filter chips.
                    chipsArray.add(mac_tv.getText().toString());

                } else {
                    edit.remove("nameE");
                    edit.commit();
                }
                System.out.println("filterValuesqwrewrwer:" + yearSelected.toString());
                System.out.println("position:" + postionString);
                System.out.println("company:" + listString);
                System.out.println("domain:" + domainString);
                System.out.println("year:" + yearString);
                System.out.println("degree:" + degreeString);
                System.out.println("course:" + courseString);
                System.out.println("city:" + cityString);
                System.out.println("state:" + stateString);
                System.out.println("country:" + countryString);
                 // Assigns the reference, not a copy. Any later change to this activity's
                 // chipsArray would show through chipsArrayNext too.
                 chipsArrayNext = chipsArray;
                Intent intent = new Intent(MultipleFilterActivity.this,AlumCatSearchRes.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if an AlumCatSearchRes is already in the task, the
                // activities above it are closed instead of a second copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("finalClose","1");
                startActivity(intent);
                finish();

            }
        });
        // Clear unticks models only in the year, degree and course lists. The college, company,
        // role, industry, city, state, country and profession models, every selection list, the
        // chips and the saved keys are left as they are.
        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                for (FilterDefaultMultipleListModel selected : yearMultipleListModels) {
                    selected.setChecked(false);
                }
                for (FilterDefaultMultipleListModel selected : degreeMultipleListModels) {
                    selected.setChecked(false);
                }
                for (FilterDefaultMultipleListModel selected : courseMultipleListModels) {
                    selected.setChecked(false);
                }
                // Both adapters are notified so their rows redraw with the new checked state. The
                // value adapter can still be null before the first successful load, hence the null
                // check.
                adapter.notifyDataSetChanged();
                if (filterValAdapter != null)
                    filterValAdapter.notifyDataSetChanged();
            }
        });
        // A category tap queues a load for that position first and then moves the highlight. The
        // highlight changes at once, while the values arrive when the task finishes.
        adapter.setOnItemClickListener(new FilterRecyclerAdapter.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                filterItemListClicked(position, view);
                adapter.setItemSelected(position);
            }
        });
        // Selects the first category on start. This call also starts a second college load on top
        // of the one started above.
        filterItemListClicked(0, null);
        adapter.setItemSelected(0);
    }
    /**
     * Appends checked tokens from every model list to the category subtitles, then sets
     * serviceCheck and phpFile for the tapped position and queues a year load. The view argument
     * is not read. Positions outside 0 to 10 still run the subtitle step but start no load.
     */
    private void filterItemListClicked(int position, View child) {

        // Since each load leaves only one model list filled, in practice only the list currently
        // on screen can add tokens here.
        for (FilterDefaultMultipleListModel selected : COLLEGE) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.COLLEGE).getSubtitles().add(selected.getToken());
            }
        }
        for (FilterDefaultMultipleListModel selected : yearMultipleListModels) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.INDEX_YEAR).getSubtitles().add(selected.getToken());
            }
        }
        for (FilterDefaultMultipleListModel selected : courseMultipleListModels) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.INDEX_COURSE).getSubtitles().add(selected.getToken());
            }
        }
        for (FilterDefaultMultipleListModel selected : degreeMultipleListModels) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.INDEX_DEGREE).getSubtitles().add(selected.getToken());
            }
        } for (FilterDefaultMultipleListModel selected : COMPANY) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.COMPANY).getSubtitles().add(selected.getToken());
            }
        } for (FilterDefaultMultipleListModel selected : ROLE) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.ROLE).getSubtitles().add(selected.getToken());
            }
        } for (FilterDefaultMultipleListModel selected : INDUSTRY) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.INDUSTRY).getSubtitles().add(selected.getToken());
            }
        } for (FilterDefaultMultipleListModel selected : CITY) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.CITY).getSubtitles().add(selected.getToken());
            }
        } for (FilterDefaultMultipleListModel selected : STATE) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.STATE).getSubtitles().add(selected.getToken());
            }
        } for (FilterDefaultMultipleListModel selected : COUNTRY) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.COUNTRY).getSubtitles().add(selected.getToken());
            }
        }for (FilterDefaultMultipleListModel selected : Profession) {
            if (selected.isChecked()) {
                filterModels.get(MainFilterModel.PROFESSION).getSubtitles().add(selected.getToken());
            }
        }
        System.out.println("filterValues:"+listString);
        // Position 0 is tested by its own if. The else-if chain starts at position 1, so exactly
        // one branch runs for positions 0 through 10.
        if (position == 0) {
            serviceCheck="1";
            phpFile = "filtercollege.php";
            new year().execute();
        }
        // A worked case: position 3 sets "4" and filtercourse.php. The rows then go to
        // courseMultipleListModels, the adapter is built with MainFilterModel.COURSE, ticks go to
        // courseSelected, and that list is sent as "course".
        if (position == 1) {
            serviceCheck="2";
            phpFile = "filteryear.php";
            new year().execute();
        }
        else if(position==2){
             serviceCheck="3";
            phpFile = "filterdegree.php";
            new year().execute();
        }
        else if(position==3){
            serviceCheck="4";
            phpFile = "filtercourse.php";
            new year().execute();        }
        else if(position==4){
            // Position 4 sets "5" and filtercompany.php. Rows go to COMPANY, and picks go into
            // companyselected, which is sent as "company".
            serviceCheck="5";
            phpFile = "filtercompany.php";
            new year().execute();        }
        else if(position==5){
            // Position 5 sets "6" and filterposition.php. Rows go to ROLE, and roleselected is
            // sent as "position".
            serviceCheck="6";
            phpFile = "filterposition.php";
            new year().execute();        }
        else if(position==6){
            // Position 6 sets "7" and filterdomain.php. Rows go to INDUSTRY, and industryselected
            // is sent as "domain".
            serviceCheck="7";
            phpFile = "filterdomain.php";
            new year().execute();        }
        else if(position==7){
            serviceCheck="8";
            phpFile = "filtercity.php";
            new year().execute();        }
        else if(position==8){
            serviceCheck="9";
            phpFile = "filterstate.php";
            new year().execute();        }
        else if(position==9){
            serviceCheck="10";
            phpFile = "filtercountry.php";
            new year().execute();        }
        else if(position==10){
            // Position 10 is the last mapped case. Any higher position leaves serviceCheck and
            // phpFile at their previous values and starts no load.
            serviceCheck="11";
            phpFile = "filterprofession.php";
            new year().execute();        }
    }
    /**
     * A chip's value leaves the picks of every category, whichever category last rebuilt the chips.
     */
    private void removeChip(String value) {
        for (ArrayList<String> picks : Arrays.asList(collegeSelected, yearSelected, degreeSelected, courseSelected, companyselected,
                roleselected, industryselected, cityselected, stateselected, countryselected, professionselected)) {
            // remove(Object) takes out one equal entry per list and quietly does nothing where the
            // value is absent. A string picked in two categories therefore leaves both lists with
            // one tap.
            picks.remove(value);
        }
    }

    private void filterValitemListClicked(int position) {
        filterValAdapter.setItemSelected(position);
    }
    /**
     * Uses the same "filter1" routing as the toolbar up arrow. The one difference is that the "5"
     * branch starts AlumMapDir inline. The super call comes after the new activity has been
     * started and finish() requested.
     */
    @Override
    public void onBackPressed() {
        String stringPref = sharePref.getString("filter1", "");
        Intent intent;
        String ta = getIntent().getStringExtra("tab");
        if(stringPref.equals("0")){
            intent = new Intent(MultipleFilterActivity.this, AlumniDirectory.class);
            intent.putExtra("tab" , ta);
            startActivity(intent);
            finish();
        }
        else  if(stringPref.equals("4")){
            intent = new Intent(MultipleFilterActivity.this, AlumniDirectory.class);
            intent.putExtra("tab" , ta);
            startActivity(intent);
            finish();
        }
        else  if(stringPref.equals("5")){
            startActivity(new Intent(MultipleFilterActivity.this, AlumMapDir.class ));
            finish();
        }
        else  if(stringPref.equals("6")){
            getIntent().getStringExtra("tab");
            intent = new Intent(MultipleFilterActivity.this, AlumniHomeMapDirectory.class);
            intent.putExtra("tab" , ta);
            startActivity(intent);
            finish();
        }
        else if(stringPref.equals("05")){
            intent = new Intent(MultipleFilterActivity.this, Messages.class);
            intent.putExtra("check","2");
            startActivity(intent);
            finish();
        }
        else {
            startActivity(new Intent(MultipleFilterActivity.this, HomeDashboardActivity.class));
            finish();
        }

        // Runs after the routed activity has already been started, so the default back handling
        // acts on a screen that is already finishing.
        super.onBackPressed();
    }

    /**
     * One load of the value list for the category named by serviceCheck. The dialog blocks the
     * screen, the worker thread rebuilds the joined strings and POSTs them with phpFile, the rows
     * are parsed into one model list, and onPostExecute builds the adapter whose callbacks feed
     * the selection lists and chips.
     */
    class year extends AsyncTask<Void, String, String> {
        private String userid = "", url;
        ProgressDialog pd;
        /**
         * Shows a dialog that cannot be cancelled, on the UI thread, before the worker starts.
         * Touches are blocked until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MultipleFilterActivity.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }
        /**
         * Returns null in every case. Success is reported only through upFlag and the contents of
         * the model list, which onPostExecute reads. Exceptions from the request or the JSON
         * parsing are printed and swallowed.
         */
        @Override
        protected String doInBackground(Void... params) {
            // Sets a permit-all thread policy on the worker thread for API levels above 9. The
            // network call below runs on this worker thread.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            try {
                // Every model list starts afresh before each request, so only the category being
                // loaded has values afterwards. Ticks from other categories survive only in the
                // selection lists. The list on screen is left as it is until onPostExecute puts
                // a new adapter over the new list.
                COLLEGE = new ArrayList<FilterDefaultMultipleListModel>();
                yearMultipleListModels = new ArrayList<FilterDefaultMultipleListModel>();
                courseMultipleListModels = new ArrayList<FilterDefaultMultipleListModel>();
                degreeMultipleListModels = new ArrayList<FilterDefaultMultipleListModel>();
                COMPANY = new ArrayList<FilterDefaultMultipleListModel>();
                ROLE = new ArrayList<FilterDefaultMultipleListModel>();
                COUNTRY = new ArrayList<FilterDefaultMultipleListModel>();
                INDUSTRY = new ArrayList<FilterDefaultMultipleListModel>();
                CITY = new ArrayList<FilterDefaultMultipleListModel>();
                STATE = new ArrayList<FilterDefaultMultipleListModel>();
                Profession = new ArrayList<FilterDefaultMultipleListModel>();
                System.out.println("arrayListPref:" + yearSelected.size());
                System.out.println("arrayListPref:" + degreeSelected.size());
                // Each joined string is rebuilt only when its list is non-empty. An emptied list
                // keeps its old string, which is why every put below also tests the list size
                // before sending.
                if (collegeSelected.size() != 0) {
                    System.out.println("arrayListPref:" + collegeSelected.toString());
                    collegeString = "";
                    for (String s : collegeSelected) {
                        if (collegeString.equals("")) {
                            collegeString = s;
                        } else
                            collegeString = collegeString + "," + s;
                    }
                }
                // For example, yearSelected ["12","15"] gives listString "12,15", which is sent as
                // "grad_year".
                if (yearSelected.size() != 0) {
                    System.out.println("arrayListPref:" + yearSelected.toString());
                    listString = "";
                    for (String s : yearSelected) {
                        if (listString.equals("")) {
                            listString = s;
                        } else
                            listString = listString + "," + s;
                    }
                }
                System.out.println("listStringValues:"+listString);
                if (degreeSelected.size() != 0) {
                    System.out.println("arrayListPref:" + degreeSelected.toString());
                    postionString = "";
                    for (String s : degreeSelected) {
                        if (postionString.equals("")) {
                            postionString = s;
                        } else
                            postionString = postionString + "," + s;
                    }
                }
                if (courseSelected.size() != 0) {
                    domainString = "";
                    System.out.println("arrayListPrefDomain:" + courseSelected.toString());
                    for (String s : courseSelected) {
                        if (domainString.equals("")) {
                            domainString = s;
                        } else
                            domainString = domainString + "," + s;
                    }
                }
                if (companyselected.size() != 0) {
                    yearString = "";
                    System.out.println("arrayListPrefDomain:" + companyselected.toString());
                    for (String s : companyselected) {
                        if (yearString.equals("")) {
                            yearString = s;
                        } else
                            yearString = yearString + "," + s;
                    }
                }
                if (roleselected.size() != 0) {
                    degreeString = "";
                    System.out.println("arrayListPrefDomain:" + roleselected.toString());
                    for (String s : roleselected) {
                        if (degreeString.equals("")) {
                            degreeString = s;
                        } else
                            degreeString = degreeString + "," + s;
                    }
                }
                if (industryselected.size() != 0) {
                    courseString = "";
                    System.out.println("arrayListPrefDomain:" + industryselected.toString());
                    for (String s : industryselected) {
                        if (courseString.equals("")) {
                            courseString = s;
                        } else
                            courseString = courseString + "," + s;
                    }
                }
                if (cityselected.size() != 0) {
                    cityString = "";
                    System.out.println("arrayListPrefDomain:" + cityselected.toString());
                    for (String s : cityselected) {
                        if (cityString.equals("")) {
                            cityString = s;
                        } else
                            cityString = cityString + "," + s;
                    }
                }
                if (stateselected.size() != 0) {
                    stateString = "";
                    System.out.println("arrayListPrefDomain:" + stateselected.toString());
                    for (String s : stateselected) {
                        if (stateString.equals("")) {
                            stateString = s;
                        } else
                            stateString = stateString + "," + s;
                    }
                }
                if (countryselected.size() != 0) {
                    countryString = "";
                    System.out.println("arrayListPrefDomain:" + countryselected.toString());
                    for (String s : countryselected) {
                        if (countryString.equals("")) {
                            countryString = s;
                        } else
                            countryString = countryString + "," + s;
                    }
                }  if (professionselected.size() != 0) {
                    professionString = "";
                    System.out.println("arrayListPrefDomain:" + professionselected.toString());
                    for (String s : professionselected) {
                        if (professionString.equals("")) {
                            professionString = s;
                        } else
                            professionString = professionString + "," + s;
                    }
                }
                System.out.println("position:" + postionString);
                System.out.println("company:" + listString);
                System.out.println("domain:" + domainString);
                System.out.println("year:" + yearString);
                System.out.println("degree:" + degreeString);
                System.out.println("course:" + courseString);
                System.out.println("city:" + cityString);
                System.out.println("state:" + stateString);
                System.out.println("country:" + countryString);
                // One request body carrying every non-empty filter selection
                JSONObject json1=new JSONObject();{
                    try {
                        // A key is sent only when both the joined string and its list are
                        // non-empty. An empty list omits the key even if the string still holds an
                        // earlier join, so the server sees no filter for that category.
                        if(collegeString.equals("")|| collegeSelected.size()==0){
                        }else{
                            try {
                                json1.put("college", collegeString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // listString, the joined year picks, goes under "grad_year".
                        if(listString.equals("")|| yearSelected.size()==0){
                        }else{
                            try {
                                json1.put("grad_year", listString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // postionString, built from degreeSelected, goes under "degree".
                        if(postionString.equals("")|| degreeSelected.size()==0){
                        }else{
                            try {
                                json1.put("degree", postionString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // domainString, built from courseSelected, goes under "course".
                        if(domainString.equals("")|| courseSelected.size()==0){
                        }else{
                            try {
                                json1.put("course", domainString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // yearString, built from companyselected, goes under "company".
                        if(yearString.equals("")|| companyselected.size()==0){
                        }else{
                            try {
                                json1.put("company", yearString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // degreeString, built from roleselected, goes under "position".
                        if(degreeString.equals("")|| roleselected.size()==0){
                        }else{
                            try {
                                json1.put("position", degreeString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // courseString, built from industryselected, goes under "domain".
                        if(courseString.equals("")|| industryselected.size()==0){
                        }else{
                            try {
                                json1.put("domain", courseString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // The city, state, country and profession blocks follow the same rule,
                        // each pairing its own string with its own list.
                        if(cityString.equals("")|| cityselected.size()==0){
                        }else{
                            try {
                                json1.put("city", cityString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        if(stateString.equals("")|| stateselected.size()==0){
                        }else{
                            try {
                                json1.put("state", stateString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        if(countryString.equals("")|| countryselected.size()==0){
                        }else{
                            try {
                                json1.put("country", countryString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // professionString is only sent when professionselected is non-empty.
                        if(professionString.equals("")|| professionselected.size()==0){
                        }else{
                            try {
                                json1.put("profession", professionString);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                {
                    try {
                        // The name box is read at request time, so the text typed before a load is
                        // what goes out as "k". An empty box omits the key.
                        if(mac_tv.getText().toString().equals("")){
                        }else{
                                json1.put("k", mac_tv.getText().toString());
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // A new client with default parameters is made for each load. No timeouts are set
                // here.
                BasicHttpParams my_httpParams = new BasicHttpParams();
                HttpClient client = new DefaultHttpClient(my_httpParams );
                String json_string = json1.toString();
                System.out.println("loginValid1234566:" + json_string);
                System.out.println("loginValid12:" + "logV");
                // Utils.MasterUrl1 plus phpFile as read at this moment. If another category was
                // chosen after this task was queued, the request goes to that newer endpoint.
                HttpPost request = new HttpPost(Utils.MasterUrl1 + phpFile);
                request.setHeader("Content-type", "application/json");

                // The body is UTF-8. The Content-Type header is set both on the request and as the
                // entity's content encoding.
                StringEntity se = new StringEntity(json1.toString(), "UTF-8");
                se.setContentEncoding(new BasicHeader("Content-Type",
                        "application/json"));
                request.setEntity(se);
                // Blocks the worker until the server answers. A connection failure throws
                // IOException, which is caught below without changing upFlag.
                HttpResponse response = client.execute(request);
                // EntityUtils.toString decodes the body with the charset the response declares,
                // and falls back to ISO-8859-1 when none is given.
                String jsonString = EntityUtils.toString(response.getEntity());
                JSONObject jsonObj = new JSONObject(jsonString);
                System.out.println("messageRegister123:" + jsonObj.toString());
                // A missing "status" field throws JSONException from getString, so the load ends
                // in the catch below with no rows added.
                if (jsonObj.getString("status").equals(
                        "OK")) {
                    // Expects results.filter to be an array of objects with string fields token,
                    // value and checked. A row missing any of them throws, ending the loop with
                    // the rows read so far kept.
                    JSONArray jArray= jsonObj.getJSONObject("results").getJSONArray("filter");
                    for(int i =0; i < jArray.length(); i++){

                        JSONObject  object = jArray.getJSONObject(i);
                        String tokenSubject = object.getString("token");
                        String nameSubject = object.getString("value");
                        String checked = object.getString("checked");
                        FilterDefaultMultipleListModel filterMultipleListModel = new FilterDefaultMultipleListModel();
                        filterMultipleListModel.setName(nameSubject);
                        filterMultipleListModel.setToken(tokenSubject);
                        filterMultipleListModel.setCheckedValue(checked);
                        // Every row of one response goes to the list chosen by serviceCheck. For
                        // example "5" fills COMPANY. A serviceCheck outside "1" to "11" parses
                        // rows but stores none.
                        if (serviceCheck.equals("1")) {
                            COLLEGE.add(filterMultipleListModel);
                        }
                        else if (serviceCheck.equals("2")) {
                            yearMultipleListModels.add(filterMultipleListModel);
                        }
                        else if (serviceCheck.equals("3")) {
                            degreeMultipleListModels.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("4")) {
                            courseMultipleListModels.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("5")) {
                            System.out.println("yearValues:"+filterMultipleListModel);
                            COMPANY.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("6")) {
                            ROLE.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("7")) {
                            INDUSTRY.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("8")) {
                            CITY.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("9")) {
                            STATE.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("10")) {
                            COUNTRY.add(filterMultipleListModel);
                        }else if (serviceCheck.equals("11")) {
                            Profession.add(filterMultipleListModel);
                        }
                        // Set inside the loop, so a response with an empty filter array leaves
                        // upFlag at whatever the previous load set.
                        upFlag = true;

                    }
                } else {
                    // A non-"OK" status clears upFlag and logs the raw body, so onPostExecute
                    // shows the error toast.
                    upFlag = false;
                    Log.i("tag", jsonString);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Runs on the UI thread. It dismisses the dialog and then either shows the error toast or
         * builds the value adapter for serviceCheck over the list just filled, with tick and
         * untick callbacks tied to that category's selection list.
         */
        @Override
        protected void onPostExecute(String result) {

            pd.dismiss();
            // Only the branch that matches serviceCheck builds an adapter. serviceCheck is read
            // again here, so it reflects the category chosen last, not necessarily the one this
            // request used.
            if (upFlag) {
                if (serviceCheck.equals("1")) {
                    // College rows with MainFilterModel.COLLEGE. Ticks go to collegeSelected,
                    // which is joined into collegeString and sent as "college".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, COLLEGE,MainFilterModel.COLLEGE,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {

                            System.out.println("sizeToken:"+str);
                            // The string from the adapter is stored as given. Ticking the same row
                            // twice without unticking stores it twice.
                            collegeSelected.add(str);
                            System.out.println("companyTokenadd:" + str);

                            // The chip list is looked up again and gets a new LinearLayoutManager
                            // on every tick, replacing the previous one.
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            // The new chip adapter wraps the same chipsArray object, so it shows
                            // chips from all categories, not just college.
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    // Tapping a chip removes it from the chips and from every
                                    // category's selection by string value. The value list then
                                    // reloads with the current serviceCheck.
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    // Rebinds chipadapter, which by now may be a newer adapter
                                    // from a later tick. All of them share chipsArray, so the list
                                    // shown is the same either way.
                                    recycler.setAdapter(chipadapter);
                                    // Once no chips remain, every saved filter key and "nameE" are
                                    // removed so the next screen starts unfiltered.
                                    if(chipsArray.size()==0) {
                                        // The prefs clearing is wrapped in a general catch, so a
                                        // failure here still lets the visibility update and the
                                        // reload run.
                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }
                                    // Reloads with the current serviceCheck and phpFile, which is
                                    // the category on screen, even when the tapped chip came from
                                    // another category.
                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {

                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }
                        }
                        // Untick for a college row: removes one equal entry from collegeSelected
                        // and from chipsArray, then reloads at once, before the chips are rebuilt.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            collegeSelected.remove(str);
                            System.out.println("companyTokenremove:" + str);
                            System.out.println("companyTokenremove:"+collegeSelected.size());
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            // This reload is queued before the new chip adapter is attached below.
                            // The chips update immediately, while the value list follows when the
                            // task finishes.
                            new year().execute();
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    // Here the visibility changes before the saved keys are
                                    // cleared. The result is the same as the tick handler's chip
                                    // click, which clears first.
                                    if(chipsArray.size()==0){
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }
                                    new year().execute();
                                }
                            });

                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {

                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else if (serviceCheck.equals("2")) {
                    // Year rows from yearMultipleListModels with MainFilterModel.YEAR. Ticks go to
                    // yearSelected, which becomes listString and is sent as "grad_year".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, yearMultipleListModels,MainFilterModel.YEAR,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            System.out.println("sizeToken:"+str);
                            yearSelected.add(str);
                            System.out.println("companyTokenadd:" + str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    // A chip tap removes the value from every category through
                                    // removeChip, not just from yearSelected, and then reloads the
                                    // year list.
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0){

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }
                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }
                        }
                        // Untick for a year row, which reloads the list right after updating
                        // yearSelected and chipsArray, as the college untick does.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            yearSelected.remove(str);
                            System.out.println("companyTokenremove:" + str);
                            System.out.println("companyTokenremove:"+yearSelected.size());
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            new year().execute();
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0){
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }
                                    new year().execute();

                                }
                            });

                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {

                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                else if (serviceCheck.equals("3")) {
                    // Degree rows with MainFilterModel.DEGREE. Ticks go to degreeSelected, which
                    // becomes postionString and is sent as "degree".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, degreeMultipleListModels,MainFilterModel.DEGREE,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            System.out.println("styleToken:"+str);
                            degreeSelected.add(str);
                            System.out.println("styleToken:" + str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    // In this branch a chip tap only updates visibility and
                                    // reloads. It does not remove the saved preference keys when
                                    // the last chip goes.
                                    if(chipsArray.size()==0){
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                // Clears every saved key whenever the chip list is empty after the
                                // rebuild, so the results screen would start with no saved filter.
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a degree row. Unlike the college and year branches, it does
                        // not reload the list. The saved keys are cleared only through a chip tap
                        // that empties the chips.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            degreeSelected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0){
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });

                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {

                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                else if (serviceCheck.equals("4")) {
                    // Course rows with MainFilterModel.COURSE. Ticks go to courseSelected, which
                    // becomes domainString and is sent as "course".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, courseMultipleListModels,MainFilterModel.COURSE,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            courseSelected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    // The log pairs the tapped value with courseSelected's size
                                    // after removeChip, so a successful removal shows the size one
                                    // lower than before.
                                    System.out.println("postionVl001:" + postionVl+", "+courseSelected.size());
                                    recycler.setAdapter(chipadapter);

                                    if(chipsArray.size()==0) {
                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {

                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a course row: no reload. The saved keys are cleared right
                        // here when chipsArray is empty after the removal.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            courseSelected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl00:" + postionVl+", "+courseSelected.size());
                                    recycler.setAdapter(chipadapter);
                                    // The chip handler attached by the untick only toggles
                                    // visibility and reloads. The key clearing for this path
                                    // happens in the untick itself.
                                    if(chipsArray.size()==0) {
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                else if (serviceCheck.equals("5")) {
                    // Company rows with MainFilterModel.COMPANY. Ticks go to companyselected,
                    // which becomes yearString and is sent as "company".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, COMPANY,MainFilterModel.COMPANY,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            companyselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    // cb is the checkbox captured from the tick that built this
                                    // chip adapter. Any chip tapped while this adapter is bound
                                    // unticks that one box, whichever value the chip holds.
                                    cb.setChecked(false);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a company row: no reload, and chips are rebuilt from the
                        // shortened chipsArray.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            companyselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    // Here cb is the checkbox from this untick, which is already
                                    // unticked, so setChecked(false) leaves it as it is.
                                    cb.setChecked(false);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });

                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                else if (serviceCheck.equals("6")) {
                    // Role rows with MainFilterModel.ROLE. Ticks go to roleselected, which becomes
                    // degreeString and is sent as "position".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, ROLE,MainFilterModel.ROLE,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            roleselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a role row: no reload. Saved keys are cleared only by a chip
                        // tap that leaves no chips.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            roleselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });

                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                else if (serviceCheck.equals("7")) {
                    // Industry rows with MainFilterModel.INDUSTRY. Ticks go to industryselected,
                    // which becomes courseString and is sent as "domain".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, INDUSTRY,MainFilterModel.INDUSTRY,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            industryselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            // The nameE and professionString removals are both
                                            // pending on this editor and are written by the commit
                                            // that follows.
                                            edit.remove("professionString");
                                            edit.commit();
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for an industry row: no reload, and the same pref-clearing chip
                        // handler as the tick path.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            industryselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });

                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                else if (serviceCheck.equals("8")) {
                    // City rows with MainFilterModel.CITY. Ticks go to cityselected, which becomes
                    // cityString and is sent as "city".
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, CITY,MainFilterModel.CITY,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            cityselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a city row. It clears saved keys in two places: in its chip
                        // handler when the last chip is tapped away, and right after the rebuild
                        // if the untick itself left no chips.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            cityselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        try {
                                            SharedPreferences.Editor edit = sharePref.edit();
                                            edit.remove("listString");
                                            edit.commit();
                                            edit.remove("collegeString");
                                            edit.commit();

                                            edit.remove("postionString");
                                            edit.commit();

                                            edit.remove("domainString");
                                            edit.commit();

                                            edit.remove("yearString");
                                            edit.commit();

                                            edit.remove("degreeString");
                                            edit.commit();

                                            edit.remove("courseString");
                                            edit.commit();

                                            edit.remove("cityString");
                                            edit.commit();
                                            edit.remove("stateString");
                                            edit.commit();
                                            edit.remove("countryString");
                                            edit.commit();
                                            edit.remove("nameE");
                                            edit.commit();
                                            edit.remove("professionString");
                                            edit.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                else if (serviceCheck.equals("9")) {
                    // State rows with MainFilterModel.STATE. Ticks go to stateselected, which is
                    // sent as "state". Chip taps here leave the saved keys alone.
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, STATE,MainFilterModel.STATE,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            stateselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a state row: no reload. Saved keys are cleared when the
                        // untick leaves chipsArray empty.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            stateselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                else if (serviceCheck.equals("10")) {
                    // Country rows with MainFilterModel.COUNTRY. Ticks go to countryselected,
                    // which is sent as "country". Chip taps here leave the saved keys alone.
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, COUNTRY,MainFilterModel.COUNTRY,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            countryselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a country row: no reload. Saved keys are cleared when the
                        // untick leaves chipsArray empty.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            countryselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                else if (serviceCheck.equals("11")) {
                    // Profession rows with MainFilterModel.PROFESSION. Ticks go to
                    // professionselected, which is sent as "profession". Chip taps here leave the
                    // saved keys alone.
                    filterValAdapter = new FilterValRecyclerAdapter(MultipleFilterActivity.this, R.layout.filter_list_val_item_layout, Profession,MainFilterModel.PROFESSION,new onItemclick() {
                        @Override
                        public void onItemClick(int position, String str, CheckBox cb) {
                            professionselected.add(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.add(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                        // Untick for a profession row: no reload. Saved keys are cleared when the
                        // untick leaves chipsArray empty.
                        public void removeItemClick(int position, String str, CheckBox cb) {
                            professionselected.remove(str);
                            recycler = (RecyclerView)findViewById(R.id.recycler);
                            recycler.setLayoutManager(new LinearLayoutManager(MultipleFilterActivity.this));
                            chipsArray.remove(str);
                            chipadapter = new ListChipsAdapter(chipsArray,new ListChipsAdapter.ChipClick() {
                                @Override
                                public void ChipClick(String postionVl) {
                                    chipsArray.remove(postionVl);
                                    removeChip(postionVl);
                                    System.out.println("postionVl:" + postionVl);
                                    recycler.setAdapter(chipadapter);
                                    if(chipsArray.size()==0) {

                                        closeAll.setVisibility(View.GONE);
                                        tokens.setVisibility(View.GONE);
                                    }else{
                                        closeAll.setVisibility(View.VISIBLE);
                                        tokens.setVisibility(View.VISIBLE);
                                    }

                                    new year().execute();
                                }
                            });
                            recycler.setAdapter(chipadapter);
                            if (chipsArray.size() == 0) {
                                try {
                                    SharedPreferences.Editor edit = sharePref.edit();
                                    edit.remove("listString");
                                    edit.commit();
                                    edit.remove("collegeString");
                                    edit.commit();

                                    edit.remove("postionString");
                                    edit.commit();

                                    edit.remove("domainString");
                                    edit.commit();

                                    edit.remove("yearString");
                                    edit.commit();

                                    edit.remove("degreeString");
                                    edit.commit();

                                    edit.remove("courseString");
                                    edit.commit();

                                    edit.remove("cityString");
                                    edit.commit();
                                    edit.remove("stateString");
                                    edit.commit();
                                    edit.remove("countryString");
                                    edit.commit();
                                    edit.remove("professionString");
                                    edit.commit();
                                    edit.remove("nameE");
                                    edit.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                closeAll.setVisibility(View.GONE);
                                tokens.setVisibility(View.GONE);
                            } else {
                                closeAll.setVisibility(View.VISIBLE);
                                tokens.setVisibility(View.VISIBLE);
                            }

                        }
                    });
                }
                filterValListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
                // Replaces whatever adapter the value list had. Text already in the filter box is
                // not applied again until it changes, because the watcher only reacts to edits.
                filterValListView.setAdapter(filterValAdapter);
                filterValAdapter.setOnItemClickListener(new FilterValRecyclerAdapter.OnItemClickListener() {
                    public void onItemClick(View view, int position) {
                        FilterDefaultMultipleListModel filterMultipleListModel = new FilterDefaultMultipleListModel();
                        String token = filterMultipleListModel.getToken();
                        System.out.println("tokenValues:"+ token);
                    }
                });
                // Notified right after being attached, so the rows bind against the freshly parsed
                // list.
                filterValAdapter.notifyDataSetChanged();
            } else {
                // Shown when upFlag is false. The value list keeps its previous adapter, which
                // still points at the model list from before this load.
                Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT)
                        .show();
            }
            super.onPostExecute(result);
        }
    }
    /**
     * Loads company names from filtercompany.php with a plain GET and adds them to
     * yearMultipleListModels. Only the name is stored; the token is read but not kept.
     */
    class domains extends AsyncTask<Void, String, String> {
        /**
         * userid and url belong to this task. url is set to the company endpoint in
         * doInBackground.
         */
        private String userid = "", url;
        ProgressDialog pd;
        /**
         * Same blocking dialog as the year task, dismissed in onPostExecute whatever the outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MultipleFilterActivity.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }
        /**
         * Fetches company rows and appends their names to yearMultipleListModels. It does not
         * clear that list first, so every run adds to whatever is already there.
         */
        @Override
        protected String doInBackground(Void... params) {
            try {

                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // Uses Utils.MasterUrl, not MasterUrl1 as the year task does, with the company
                // endpoint and no request body.
                url = Utils.MasterUrl + "filtercompany.php";
                System.out.println("jobjValuesurl:" + url);
                // If getJSONfromURL returns null, jobj.toString() throws NullPointerException,
                // which the general catch below takes, and upFlag stays as it was.
                JSONObject jobj = JSONfunctions.getJSONfromURL(url);
                System.out.println("jobjValues:" + jobj.toString());
                // On an "OK" status, upFlag becomes true even when the filter array is empty.
                if (jobj.getString("status").equals("OK")) {
                    JSONObject jobjResult = jobj.getJSONObject("results");

                        JSONArray jsonArray = jobjResult.getJSONArray("filter");
                        System.out.println("jobjValues:" + jsonArray.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject feed = jsonArray.getJSONObject(i);
                            feed.getString("token");
                            String nameSubject = feed.getString("value");
                            FilterDefaultMultipleListModel filterMultipleListModel = new FilterDefaultMultipleListModel();
                            filterMultipleListModel.setName(nameSubject);
                            // Only the name is set, so these rows carry no token or checked value.
                            // A later year load replaces yearMultipleListModels with a new list,
                            // dropping them.
                            yearMultipleListModels.add(filterMultipleListModel);

                        }
                    upFlag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Only reports failure. No adapter is built here, so the appended rows show up only if
         * some adapter already holds this same list object.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            if (!upFlag) {
                Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
