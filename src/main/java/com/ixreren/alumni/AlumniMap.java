/*
 * Shows alumni counts on a Google map. At creation it checks connectivity, requests the map
 * asynchronously and starts a background task that downloads country and city entries into the
 * ctry and city lists. When the download succeeds, country markers are drawn. Each camera change
 * redraws the markers and adds city markers while the whole-number zoom is between 4 and 15.
 * Clicking an info window matches the marker title to a country or city name, saves the type,
 * token and title in the "app" preferences and opens AlumMapDir. Drawing uses the map field, which
 * is only assigned in onMapReady.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.MapSetters;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four camera listener methods below have empty bodies. Markers are redrawn by the
 * camera-change listener registered in onMapReady instead.
 */
public class AlumniMap extends AppCompatActivity implements GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener,OnMapReadyCallback{

    private GoogleMap map;
    /**
     * Not final, because setMarkerDemo overwrites it with each marker's position, so after a draw
     * it holds the last position placed.
     */
    static LatLng HAMBURG = new LatLng(53.558, 9.927);
    static final LatLng KIEL = new LatLng(53.551, 9.993);
    Toolbar mToolbar;
    ImageView back;
    /**
     * Filled once by mapLoad on a worker thread and then only read on the UI thread, for drawing
     * and for click lookup. Neither list is ever cleared.
     */
    ArrayList<MapSetters> city = new ArrayList<MapSetters>();
    ArrayList<MapSetters> ctry = new ArrayList<MapSetters>();

    SharedPreferences sharePref;
    /**
     * Becomes true only when the response status is "OK" and both arrays parse without throwing.
     * If parsing fails partway, the lists may hold some entries while this stays false.
     */
    boolean flag = false;
    /**
     * Scratch lists of names, rebuilt on every info-window click to test membership.
     */
    ArrayList<String> arrayCountry = new ArrayList<>();
    ArrayList<String> arrayCity = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alumni_map);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv = (TextView) mToolbar.findViewById(R.id.title);
        tv.setText("Alumni On Map");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // check for Internet status
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(AlumniMap.this.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo bluetooth = connMgr.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

        // Every branch here only checks connectivity. The activity keeps loading even after it
        // starts NoInternetConnection. getNetworkInfo can return null for a type the device lacks,
        // such as Bluetooth, which counts as not connected.
        if (wifi != null && wifi.isConnected() || mobile != null && mobile.isConnected() || bluetooth != null && bluetooth.isConnected()) {

        } else if (wifi != null && wifi.isConnected() || mobile != null && mobile.isConnected() || bluetooth != null && bluetooth.isConnected()) {

        } else {

            Intent intent = new Intent(AlumniMap.this, NoInternetConnection.class);
            intent.putExtra("findActvity", "13");

            startActivity(intent);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AlumniMap.this, HomeDashboardActivity.class);
                // clear the activities above the dashboard
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // track this screen
        MyApplication.getInstance().trackScreenView("Alumni Directory Map Screen - Android");

        // getMapAsync calls onMapReady later on the main thread, so map is null until then.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Same preference file that onInfoWindowClick writes type, token and title into for
        // AlumMapDir.
        sharePref = getSharedPreferences("app",MODE_PRIVATE);

        // Runs alongside the map request, so the download and onMapReady can finish in either
        // order.
        new mapLoad().execute();

    }


    /**
     * Any type other than "ctry" takes the city getters. Each location is a "lat,lng" string; for
     * example "53.558,9.927" is split into 53.558 and 9.927. The first item that fails, through a
     * missing comma, a non-numeric part or a null map, ends the loop. Markers already added stay,
     * and the catch below swallows the exception.
     */
    public void setMarkerDemo(ArrayList<MapSetters> marks, String type) {
        boolean isCountry = type.equals("ctry");
        try {
            if (isCountry) {

                for (int i = 0; i < marks.size(); i++) {
                    MapSetters item = marks.get(i);
                    String countryVal[] =  item.getCtry_loc().split(",");
                    System.out.println("countryVal:"+item.getCtry_name());
                    double latall = Double.parseDouble(countryVal[0]);
                    double longit = Double.parseDouble(countryVal[1]);
                    System.out.println("countryVal:"+latall+", "+longit);
                    HAMBURG = new LatLng(latall, longit);

                    // The title is the name that onInfoWindowClick later matches. The snippet is
                    // the count, and anchor (0,1) pins the icon's bottom-left corner to the
                    // position.
                    map.addMarker(new MarkerOptions()
                            .title(item.getCtry_name())
                            .snippet(item.getCtry_cnt())
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mapp2))
                            .anchor(0.0f, 1.0f)
                            .position(new LatLng(latall, longit)));
                }
            } else {
                for (int i = 0; i < marks.size(); i++) {
                    MapSetters item = marks.get(i);
                    String countryVal1[] =  item.getCity_loc().split(",");
                    double latall1 = Double.parseDouble(countryVal1[0]);
                    double longit1 = Double.parseDouble(countryVal1[1]);
                    System.out.println("countryVal1234567890:"+latall1+", "+longit1);
                    HAMBURG = new LatLng(latall1, longit1);

                    map.addMarker(new MarkerOptions()
                            .title(item.getCity_name())
                            .snippet(item.getCity_cnt())
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mapp2))
                            .anchor(0.0f, 1.0f)
                            .position(new LatLng(latall1, longit1)));
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Reports its outcome only through flag and the ctry and city lists. doInBackground always
     * returns null, so result is unused.
     */
    class mapLoad extends AsyncTask<Void, String, String> {

        ProgressDialog pd;
        private String url, userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AlumniMap.this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // Endpoint is built from the shared base URL in Utils.MasterUrl.
                url = Utils.MasterUrl + "alumnimap.php";

                System.out.println("URL display" + url);

                JSONObject json;
                json = JSONfunctions.getJSONfromURL(url);
                // Expects {"status":..., "results":{"countries":[...], "cities":[...]}}. A null
                // json, a missing key or a non-OK status leaves flag false. The first two throw
                // and land in the catch blocks.
                String status = json.getString("status");
                if (status.equals("OK")) {
                    JSONObject resultsObj = json.getJSONObject("results");
                    JSONArray thought_ary = resultsObj.getJSONArray("countries");

                    for (int country = 0; country < thought_ary.length(); country++) {
                        JSONObject country_jobj = thought_ary.getJSONObject(country);

                        MapSetters country_mapset = new MapSetters();
                        country_mapset.setCtry_tkn(country_jobj.getString("country_token"));
                        country_mapset.setCtry_name(country_jobj.getString("country_name"));
                        country_mapset.setCtry_cnt(country_jobj.getString("count"));
                        // Removes whitespace after commas so setMarkerDemo can split cleanly; for
                        // example "53.55,  9.99" becomes "53.55,9.99".
                        country_mapset.setCtry_loc(country_jobj.getString("location").replaceAll(",\\s+", ","));

                        ctry.add(country_mapset);
                        System.out.println("countryVal:"+country_jobj.getString("country_name"));

                    }
                    JSONArray city_ary = resultsObj.getJSONArray("cities");

                    for (int city_obj = 0; city_obj < city_ary.length(); city_obj++) {
                        JSONObject city_jobj = city_ary.getJSONObject(city_obj);

                        MapSetters city_mapset = new MapSetters();
                        city_mapset.setCity_name(city_jobj.getString("city_name"));
                        city_mapset.setCity_cnt(city_jobj.getString("count"));
                        System.out.println("countOfcity:"+city_jobj.getString("count"));
                        city_mapset.setCity_tkn(city_jobj.getString("city_token"));

                        // only keep cities that have a usable location
                        if (!city_jobj.getString("location").replaceAll(",\\s+", ",").isEmpty()&&!city_jobj.getString("location").replaceAll(",\\s+", ",").equals(",")) {

                            // After normalisation, a location of ", " becomes "," and is rejected
                            // like an empty one. A rejected city never enters the list, so it gets
                            // no marker and cannot be matched on click.
                            city_mapset.setCity_loc(city_jobj.getString("location").replaceAll(",\\s+", ","));
                            city.add(city_mapset);
                            System.out.println("countryVal12345:"+city_mapset.getCity_loc().replaceAll(",\\s+", ","));
                        }

                    }

                    // Set only after both loops complete; any getString on a missing field throws
                    // first and skips this line.
                    flag = true;
                }

            } catch (final JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only country markers are drawn here. City markers appear after the first camera
            // change that lands in the zoom band.
            pd.dismiss();
            if (flag) {
                setMarkerDemo(ctry, "ctry");

            }


        }

    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraIdle() {

    }

    /**
     * Stores the map for setMarkerDemo and registers the click and camera listeners, which all
     * read ctry and city.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;

        // Listen for marker click
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // show the info window of the clicked marker
                marker.showInfoWindow();

                // Returning true consumes the click, so the default behaviour of centring the
                // camera and opening the window does not run. The window is shown explicitly
                // above.
                return true;
            }

        });
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

                // Respond here info window clicks.
                String CountryVal = marker.getTitle();
                String cityAndCountry = "";
                String token = "";

                System.out.println("countryVVV:"+CountryVal+", "+ctry.get(0).getCtry_name());

                // Cleared first, because these lists are fields and would otherwise grow with
                // every click.
                arrayCity.clear();
                arrayCountry.clear();
                for (int i = 0; i < ctry.size(); i++) {
                    MapSetters country_jobj = ctry.get(i);
                    System.out.println("countryVVVGenerlVal:"+country_jobj);
                    System.out.println("countryVVVGen:"+CountryVal+", "+country_jobj.getCtry_name()+country_jobj.getCity_name());
                    arrayCountry.add(ctry.get(i).ctry_name.toString());
                }
                for (int i = 0; i < city.size(); i++) {
                    MapSetters city_jobj = city.get(i);
                    arrayCity.add(city.get(i).city_name.toString());
                }

                System.out.println("countryVVV123:"+arrayCountry.toString());
                    System.out.println("countryVVV1234:"+arrayCity.toString());
                // Countries are checked first, so a name shared by a country and a city resolves
                // as a country. If nothing matches, type and token stay empty strings and
                // AlumMapDir still opens.
                if(arrayCountry.contains(CountryVal)){

                    for (int i = 0; i < ctry.size(); i++) {
                        MapSetters country_jobj = ctry.get(i);
                        System.out.println("countryVVVGenerlVal:"+country_jobj);
                        System.out.println("countryVVVGen:"+CountryVal+", "+country_jobj.getCtry_name()+country_jobj.getCity_name());
                        arrayCountry.add(ctry.get(i).ctry_name.toString());
                        if(CountryVal.equals(ctry.get(i).ctry_name)){
                            System.out.println("countryVVVCou:"+CountryVal+", "+country_jobj.getCtry_name());
                            cityAndCountry = "country";
                            // No break, so when several entries share the name, the last match's
                            // token wins.
                            token = country_jobj.getCtry_tkn();
                        }
                    }
                }
                else if(arrayCity.contains(CountryVal)) {
                    for (int i = 0; i < city.size(); i++) {
                        MapSetters city_jobj = city.get(i);
                        arrayCity.add(city.get(i).ctry_name.toString());
                        if (CountryVal.equals(city.get(i).city_name)) {
                            cityAndCountry = "city";
                            // As with countries, the last city with a matching name supplies the
                            // token.
                            token = city_jobj.getCity_tkn();
                        }
                    }
                }
                System.out.println("cityAndCountry:"+cityAndCountry+", "+token);

                Intent i = new Intent(AlumniMap.this, AlumMapDir.class);
                // commit writes synchronously, so the values are stored before AlumMapDir starts
                // and reads them.
                SharedPreferences.Editor editor = sharePref.edit();
                editor.putString("type",cityAndCountry);
                editor.putString("token",token);
                editor.putString("title",CountryVal);
                editor.commit();
                startActivity(i);
            }

        });
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(final CameraPosition cameraPosition) {
                // city markers between zoom 4 and 15, otherwise only country markers
                if ((int) cameraPosition.zoom >= 4 && (int) cameraPosition.zoom <= 15) {
                    // Clearing before redrawing stops markers from piling up, since every camera
                    // change adds the full set again.
                    map.clear();
                    setMarkerDemo(ctry, "ctry");
                    setMarkerDemo(city, "city");
                }
                else {
                    // Clearing before the country markers go back means zooming out of the city
                    // band removes every city marker.
                    map.clear();
                    setMarkerDemo(ctry,"ctry");
                }
            }
        });

    }

}
