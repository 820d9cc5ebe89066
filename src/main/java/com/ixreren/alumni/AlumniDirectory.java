/*
 * Shows the alumni directory as four tabbed pages (All, Batch, Classmate, Location) and sends the
 * toolbar's search, globe, map-text and up actions to other screens. The shared preferences file
 * "app" is the state these pieces share. onCreate writes "backHome" and "filter1", and
 * setupViewPager reads "tab" to pick the starting page. Each navigation action removes a set of
 * filter keys before it starts the next activity. sharePref must be assigned before setupViewPager
 * runs, and if no wifi, mobile or bluetooth network is connected a no-internet screen is opened on
 * top.
 */
package com.ixreren.alumni;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixreren.adapter.AluminiClassAdapter;
import com.ixreren.adapter.AlumniCatAdapter;
import com.ixreren.fragments.BatchMateFragment;
import com.ixreren.fragments.ClassmateFragment;
import com.ixreren.fragments.CurrentLocation;
import com.ixreren.helpers.ConnectionDetector;
import com.ixreren.helpers.DirectoryCatSetters;

import java.util.ArrayList;
import java.util.List;

public class AlumniDirectory extends AppCompatActivity {
    Toolbar mToolbar;

    Resources res;
    ConnectionDetector cd;
    SharedPreferences sharePref;
    /**
     * These static lists and adapters belong to the class rather than to an instance, so whatever
     * other code stores here outlives any single creation of this activity within the process.
     */
    public static ArrayList<DirectoryCatSetters> CustomListViewValuesArr1 =new ArrayList<>();
    public static ArrayList<DirectoryCatSetters> CustomListViewValuesArr2 =new ArrayList<>();
    public static ArrayList<DirectoryCatSetters> CustomListViewValuesArr3 = new ArrayList<>();
    public static AluminiClassAdapter adapter1;
    public static AlumniCatAdapter adapter3;

    private CustomViewPager viewPager;
    boolean flag=false;
    String tab="";
    private TabLayout tabLayout;
    /**
     * These static count strings start empty and, being static, are shared by all code that reads
     * them.
     */
    public static String class_cnt="";
    public static String batch_cnt="";
    public static String yr_cnt="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alumni_search);
        // Keeps the soft keyboard hidden when the screen opens, even if a focused text field would
        // otherwise raise it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tool_txt = (TextView) mToolbar.findViewById(R.id.textTitle);
        tool_txt.setText("Directory");
        TextView mapText=(TextView)mToolbar.findViewById(R.id.mapText);
        ImageView globeIcon = (ImageView) mToolbar.findViewById(R.id.globe);
        ImageView searchIcon = (ImageView) mToolbar.findViewById(R.id.search);
        // getSupportActionBar on the next lines refers to this toolbar only after this call, so
        // the up indicator and home-as-up setting must come after it.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MyApplication.getInstance().trackScreenView("Alumni Directory Screen - Android");
        // adding tabs

        // Needed before setupViewPager, which restores the saved tab from preferences
        sharePref = getSharedPreferences("app", MODE_PRIVATE);

      // The pager must be found before setupViewPager, which attaches the adapter and may move it
      // to the saved page.
      viewPager = (CustomViewPager) findViewById(R.id.viewPager);

        setupViewPager(viewPager);
        viewPager.setPagingEnabled(false);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager builds one tab per adapter page and labels it from getPageTitle, so
        // the tab labels are the four titles passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes seven keys (vis_cou, vis_cou1, vis_cou2, inc1 to inc4) and sets filter1
                // to "0" before the filter screen opens. commit writes synchronously, so these
                // values are stored before MultipleFilterActivity can read them.
                SharedPreferences.Editor editor = sharePref.edit();
                editor.remove("vis_cou");
                editor.commit();
                editor.remove("inc1");
                editor.commit();
                editor.remove("inc2");
                editor.commit();
                editor.remove("inc3");
                editor.commit();
                editor.remove("vis_cou1");
                editor.commit();
                editor.remove("vis_cou2");
                editor.commit();
                editor.remove("inc4");
                editor.commit();
                editor.putString("filter1", "0");
                editor.commit();

                Intent i = new Intent(AlumniDirectory.this, MultipleFilterActivity.class);
                startActivity(i);
            }
        });

        // Removes the same seven keys as the search icon but leaves filter1 unchanged, then opens
        // the map screen.
        globeIcon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.remove("vis_cou");
                editor.commit();
                editor.remove("inc1");
                editor.commit();
                editor.remove("inc2");
                editor.commit();
                editor.remove("inc3");
                editor.commit();
                editor.remove("vis_cou1");
                editor.commit();
                editor.remove("vis_cou2");
                editor.commit();
                editor.remove("inc4");
                editor.commit();

                Intent i = new Intent(AlumniDirectory.this, AlumniMap.class);
                startActivity(i);
            }
        });

        // The map text behaves exactly like the globe icon, so both entry points reach AlumniMap
        // with the same cleared keys.
        mapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharePref.edit();
                editor.remove("vis_cou");
                editor.commit();
                editor.remove("inc1");
                editor.commit();
                editor.remove("inc2");
                editor.commit();
                editor.remove("inc3");
                editor.commit();
                editor.remove("vis_cou1");
                editor.commit();
                editor.remove("vis_cou2");
                editor.commit();
                editor.remove("inc4");
                editor.commit();

                Intent i = new Intent(AlumniDirectory.this, AlumniMap.class);
                startActivity(i);
            }
        });

        ConnectivityManager connectivityManager = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo bluetoothNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

        // The outer test is true only when each of the three networks is either null or not
        // connected.
        if((wifiNetwork == null || !wifiNetwork.isConnected()) && (mobileNetwork == null || !mobileNetwork.isConnected())
                && (bluetoothNetwork == null || !bluetoothNetwork.isConnected())){
            // Inside the outer block this test is the exact negation of the outer one, so it is
            // always false there and the else branch always runs.
            if (wifiNetwork != null && wifiNetwork.isConnected() || mobileNetwork != null &&
                    mobileNetwork.isConnected() || bluetoothNetwork != null && bluetoothNetwork.isConnected()) {
            } else {
                // startActivity does not stop onCreate, so the preference writes and the up-button
                // listener below are still set up while the no-internet screen is shown.
                Intent intent = new Intent(this, NoInternetConnection.class);
                intent.putExtra("findActvity","11");
                startActivity(intent);
            }
        }

        // Runs on every creation, so filter1 reads "4" until the search icon's click changes it to
        // "0".
        SharedPreferences.Editor editor = sharePref.edit();
        editor.putString("backHome", "0");
        editor.commit();
        editor.putString("filter1", "4");
        editor.commit();

        // Up navigation removes the widest set of keys, the same set that onBackPressed removes.
        // Because "tab" is among them, the next creation of this screen starts on the first page.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.hideKeyboard(AlumniDirectory.this);
                SharedPreferences.Editor editor = sharePref.edit();
                editor.remove("vis_cou");
                editor.commit();
                editor.remove("inc1");
                editor.commit();
                editor.remove("inc2");
                editor.commit();
                editor.remove("inc3");
                editor.commit();
                editor.remove("vis_cou1");
                editor.commit();
                editor.remove("vis_cou2");
                editor.commit();
                editor.remove("inc4");
                editor.commit();
                editor.remove("inc5");
                editor.commit();
                editor.remove("vis_cou0");
                editor.commit();
                editor.remove("listString");
                editor.commit();
                editor.remove("postionString");
                editor.commit();
                editor.remove("domainString");
                editor.commit();
                editor.remove("yearString");
                editor.commit();
                editor.remove("degreeString");
                editor.commit();
                editor.remove("courseString");
                editor.commit();
                editor.remove("cityString");
                editor.commit();
                editor.remove("stateString");
                editor.commit();
                editor.remove("countryString");
                editor.commit();
                editor.remove("collegeString");
                editor.commit();
                editor.remove("professionString");
                editor.commit();
                editor.remove("nameE");
                editor.commit();
                editor.remove("tab");
                editor.commit();
                // topicId is removed, but titleCommunity and communityId are overwritten with
                // empty strings, so later readers get "" rather than their own default values.
                try
                {
                    editor.remove("topicId");
                    editor.commit();
                    editor.putString("titleCommunity","");
                    editor.commit();
                    editor.putString("communityId","");
                    editor.commit();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                Intent i=new Intent(AlumniDirectory.this, HomeDashboardActivity.class);
                // With CLEAR_TOP, an existing dashboard instance in the task is brought forward
                // and the activities above it are closed. finish ends this screen in either case.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

    }

    /**
     * Pages are added in a fixed order, and that order gives the index used by "tab": 0 All, 1
     * Batch, 2 Classmate, 3 Location.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllDirectory(), "All");
        adapter.addFragment(new BatchMateFragment(), "Batch");
        adapter.addFragment(new ClassmateFragment(), "Classmate");
        adapter.addFragment(new CurrentLocation(), "Location");

        viewPager.setAdapter(adapter);

        try {
            // When "tab" is missing, the default "" makes parseInt throw NumberFormatException,
            // which is caught, so the pager stays on page 0. For example, a stored "2" opens the
            // Classmate page, and ViewPager clamps out-of-range numbers such as "9" to the last
            // page.
            int i = Integer.parseInt(sharePref.getString("tab", ""));
            viewPager.setCurrentItem(i);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Keeps two parallel lists in which index i of each describes the same page. All pages must be
     * added before setAdapter, because the pager reads getCount when the adapter is attached.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position, and returns the instance built in setupViewPager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appending to both lists together keeps each title at the same index as its fragment,
         * which getPageTitle relies on.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

   /**
    * Removes the same keys as up navigation, restarts the dashboard with CLEAR_TOP and finishes.
    * The call to super comes after the dashboard has already been started.
    */
   @Override
    public void onBackPressed(){
       SplashActivity.hideKeyboard(AlumniDirectory.this);
        SharedPreferences.Editor editor1 = sharePref.edit();
        editor1.remove("inc5");
        editor1.commit();
        editor1.remove("vis_cou0");
        editor1.commit();
        editor1.remove("listString");
        editor1.commit();
        editor1.remove("postionString");
        editor1.commit();
        editor1.remove("domainString");
        editor1.commit();
        editor1.remove("yearString");
        editor1.commit();
        editor1.remove("degreeString");
        editor1.commit();
        editor1.remove("courseString");
        editor1.commit();
        editor1.remove("cityString");
        editor1.commit();
        editor1.remove("stateString");
        editor1.commit();
        editor1.remove("countryString");
        editor1.commit();
        editor1.remove("collegeString");
        editor1.commit();
        editor1.remove("professionString");
        editor1.commit();
        editor1.remove("nameE");
        editor1.commit();
        editor1.remove("vis_cou");
        editor1.commit();
        editor1.remove("inc1");
        editor1.commit();
        editor1.remove("inc2");
        editor1.commit();
        editor1.remove("inc3");
        editor1.commit();
        editor1.remove("vis_cou1");
        editor1.commit();
        editor1.remove("vis_cou2");
        editor1.commit();
        editor1.remove("inc4");
        editor1.commit();
       editor1.remove("tab");
       editor1.commit();
       // As with up navigation, topicId is removed while the two community keys are set to empty
       // strings.
       try
       {
           editor1.remove("topicId");
           editor1.commit();
           editor1.putString("titleCommunity","");
           editor1.commit();
           editor1.putString("communityId","");
           editor1.commit();
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
        Intent i=new Intent(AlumniDirectory.this, HomeDashboardActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        super.onBackPressed();

    }
}
