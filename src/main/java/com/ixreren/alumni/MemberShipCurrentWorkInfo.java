/*
 * Runs the current-work step of the membership card form. It fills the company, designation,
 * place, month, year and domain fields from MemberShipActivity.currentWorkinfoList, and lets the
 * user change them through a dialog and other activities. On Next it writes the nine values back
 * in the same slot order and opens MemberShipContactInfo. The shared list carries state between
 * steps, so the reads in onCreate and the writes in the Next handler must keep the same positions.
 * A background task fetches job domains as the screen opens, behind a blocking progress dialog.
 * Leaving by the toolbar or the back button asks for confirmation, then returns to the dashboard.
 */
package com.ixreren.alumni;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberShipCurrentWorkInfo extends AppCompatActivity {
    EditText company, designation;
    Toolbar mToolbar;
    /**
     * These fields are public and static, so code outside this instance can reach them; the picker
     * activities below return no result callback to this screen.
     */
    public static EditText input_city, input_state, input_country, input_from, chooseDomail;
    EditText input_firstname, input_lastName, input_to;
    /**
     * Set to true by domains only when the domain request answers with status OK; onPostExecute
     * shows an error toast while it is still false.
     */
    boolean upflag = false;
    /**
     * The monthlist names must match the strings the Next handler turns into numbers exactly; for
     * example it holds "June" and "July", not three-letter forms.
     */
    ArrayList<String> year = new ArrayList<>(), monthlist = new ArrayList<>();
    /**
     * Holds the two-digit month number computed on Next. Because it is a field, it keeps its last
     * value between presses.
     */
    String month = "";

    RelativeLayout relative1, relative2;
    ArrayList<String> yr;
    ImageView prevImg, nxtImg;
    TextView prev, next;
    /**
     * Rebuilt by each run of domains from the server's job_domains array.
     */
    ArrayList<String> doms;
    String itemValueDomain;
    public static String doaminToaken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.membership_work_info);
        // ADJUST_PAN pans the window instead of resizing it, so the keyboard does not reflow the
        // form.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView titleView = (TextView) mToolbar.findViewById(R.id.title);
        titleView.setText("Alumni MemberShip Card");

        TextView termstext = (TextView) mToolbar.findViewById(R.id.shareIcon);
        termstext.setText("TERMS");
        termstext.setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_ab_up_compat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MemberShipTermsConditions opens on top of this screen, and its up button finishes back
        // here with the form untouched.
        termstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, MemberShipTermsConditions.class);
                startActivity(intent);
            }
        });

        company = (EditText) findViewById(R.id.company);
        designation = (EditText) findViewById(R.id.designation);
        next = (TextView) findViewById(R.id.next);
        input_city = (EditText) findViewById(R.id.input_city);
        input_state = (EditText) findViewById(R.id.input_state);
        input_country = (EditText) findViewById(R.id.input_country);
        prevImg = (ImageView) findViewById(R.id.prevImg);
        nxtImg = (ImageView) findViewById(R.id.nextImg);
        prev = (TextView) findViewById(R.id.prev);
        input_from = (EditText) findViewById(R.id.input_from);
        input_to = (EditText) findViewById(R.id.input_to);
        chooseDomail = (EditText) findViewById(R.id.chooseDomail);
        input_to = (EditText) findViewById(R.id.input_to);
        relative1 = (RelativeLayout) findViewById(R.id.relative1);
        relative2 = (RelativeLayout) findViewById(R.id.relative2);

        // The list is read by fixed position 0 to 8; MemberShipActivity leaves nine entries in it.
        System.out.println("currentInfo:" + MemberShipActivity.currentWorkinfoList.get(0));
        company.setText(MemberShipActivity.currentWorkinfoList.get(0));
        designation.setText(MemberShipActivity.currentWorkinfoList.get(1));
        input_country.setText(MemberShipActivity.currentWorkinfoList.get(2));
        input_state.setText(MemberShipActivity.currentWorkinfoList.get(3));
        input_city.setText(MemberShipActivity.currentWorkinfoList.get(4));
        // input_to shows the month name, which Next keeps in slot 8 (slot 5 holds its number).
        input_to.setText(MemberShipActivity.currentWorkinfoList.get(8));
        input_from.setText(MemberShipActivity.currentWorkinfoList.get(6));
        chooseDomail.setText(MemberShipActivity.currentWorkinfoList.get(7));

        // A field whose loaded text is the literal four-letter string "null" is blanked so the
        // word itself is not shown; any other value stays as loaded.
        if (company.getText().toString().equals("null")) {
            company.setText("");
        }
        if (designation.getText().toString().equals("null")) {
            designation.setText("");
        }
        if (input_country.getText().toString().equals("null")) {
            input_country.setText("");
        }
        if (input_state.getText().toString().equals("null")) {
            input_state.setText("");
        }
        if (input_city.getText().toString().equals("null")) {
            input_city.setText("");
        }
        if (input_to.getText().toString().equals("null")) {
            input_to.setText("");
        }
        if (input_from.getText().toString().equals("null")) {
            input_from.setText("");
        }
        if (chooseDomail.getText().toString().equals("null")) {
            chooseDomail.setText("");
        }


        monthlist.add("Jan");
        monthlist.add("Feb");
        monthlist.add("Mar");
        monthlist.add("Apr");
        monthlist.add("May");
        monthlist.add("June");
        monthlist.add("July");
        monthlist.add("Aug");
        monthlist.add("Sep");
        monthlist.add("Oct");
        monthlist.add("Nov");
        monthlist.add("Dec");

        // Builds the strings "1988" through "2016", 29 entries in all.
        for (int year_tostore = 1988; year_tostore <= 2016; year_tostore++) {
            year.add("" + year_tostore);
        }

        // The year picker is a separate activity marked by the checkProfession extra;
        // startActivity is used, so no result is read back here.
        input_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, YearListRegister.class);
                intent.putExtra("checkProfession","00001");
                startActivity(intent);
            }
        });
        // The month picker is an in-screen dialog that writes the chosen name straight into
        // input_to.
        input_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpinnerPop(monthlist, input_to);


            }
        });

        // Each place field opens a search activity with placeIntent "1". As with the year picker,
        // this screen receives no result callback.
        input_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, SearchPlaces.class);
                intent.putExtra("placeIntent","1");
                startActivity(intent);
            }
        });

        input_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, CountrySearch.class);
                intent.putExtra("placeIntent","1");
                startActivity(intent);
            }
        });

        input_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, StateSearch.class);
                intent.putExtra("placeIntent","1");
                startActivity(intent);
            }
        });

        // relative1 acts as Previous. finish returns to the prior step without writing the current
        // edits into the shared list.
        relative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Starts the domain fetch. Its progress dialog cannot be cancelled, so the screen is
        // blocked until the request ends.
        new domains().execute();
        relative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is cleared first so that the nine adds below land at slots 0 to 8.
                // Without this they would append after the old entries, and onCreate's fixed
                // positions would read stale values.
                MemberShipActivity.currentWorkinfoList.clear();
                // Convert the chosen month name to its two-digit number
                if (input_to.getText().toString().equals("Jan")) {
                    month = "01";

                } else if (input_to.getText().toString().equals("Feb")) {
                    month = "02";

                } else if (input_to.getText().toString().equals("Mar")) {
                    month = "03";

                } else if (input_to.getText().toString().equals("Apr")) {
                    month = "04";

                } else if (input_to.getText().toString().equals("May")) {
                    month = "05";

                } else if (input_to.getText().toString().equals("June")) {
                    month = "06";

                } else if (input_to.getText().toString().equals("July")) {
                    month = "07";

                } else if (input_to.getText().toString().equals("Aug")) {
                    month = "08";

                } else if (input_to.getText().toString().equals("Sep")) {
                    month = "09";

                } else if (input_to.getText().toString().equals("Oct")) {
                    month = "10";

                } else if (input_to.getText().toString().equals("Nov")) {
                    month = "11";

                } else if (input_to.getText().toString().equals("Dec")) {
                    month = "12";

                }
                // The order here defines the slots onCreate reads: 0 company, 1 designation, 2
                // country, 3 state, 4 city, 5 month number, 6 from-year, 7 domain, 8 month name.
                // For example, choosing "Mar" stores "03" at slot 5 and "Mar" at slot 8.
                MemberShipActivity.currentWorkinfoList.add(company.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(designation.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(input_country.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(input_state.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(input_city.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(month);
                MemberShipActivity.currentWorkinfoList.add(input_from.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(chooseDomail.getText().toString());
                MemberShipActivity.currentWorkinfoList.add(input_to.getText().toString());

                // The next step opens without finishing this one, so this activity stays beneath
                // it in the back stack.
                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, MemberShipContactInfo.class);
                startActivity(intent);

            }
        });

        final TextView cancel = (TextView) findViewById(R.id.prev);
        // The toolbar up button shows the same confirmation dialog as onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(MemberShipCurrentWorkInfo.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                dialog.setTitle("Confirmation");

                TextView textview = (TextView) dialog.findViewById(R.id.cancelRequestText);
                Button ok = (Button) dialog.findViewById(R.id.ok);
                ImageView cancel2 = (ImageView) dialog.findViewById(R.id.close);
                Button cancel1 = (Button) dialog.findViewById(R.id.cancel);

                textview.setText("Progress will be lost, Are you sure to Quit?");

                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // On OK, CLEAR_TOP removes the activities above an existing
                        // HomeDashboardActivity in the task, and finish also closes this screen,
                        // so the form entries are dropped.
                        Intent intent = new Intent(MemberShipCurrentWorkInfo.this, HomeDashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

                // Both cancel1 and the close icon only dismiss the dialog, which leaves the form
                // as it was.
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });

                cancel2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        // The domain field opens JobFunctionalArea with the domainsedit extra; as with the other
        // pickers, no result comes back through this screen.
        chooseDomail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, JobFunctionalArea.class);
                intent.putExtra("domainsedit", "00m");
                startActivity(intent);
            }
        });


    }

    /**
     * Shows spinnerlist in a list inside a title-less dialog. Tapping an item writes it into
     * textValue and closes the dialog. Each run of whitespace in the item becomes one hyphen, so
     * "Senior  Manager" becomes "Senior-Manager"; the month names contain no spaces and pass
     * unchanged.
     */
    public void SpinnerPop(ArrayList<String> spinnerlist, final EditText textValue) {
        final Dialog dialog = new Dialog(MemberShipCurrentWorkInfo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.spinner_list);

        final ListView listView = (ListView) dialog.findViewById(R.id.list);
        dialog.show();

        ArrayAdapter<String> aa = new ArrayAdapter<>(this, R.layout.spinner_layout, R.id.spinnerTarget, spinnerlist);
        listView.setAdapter(aa);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Get the Item from ListView
                String item = (String) listView.getItemAtPosition(position);

                textValue.setText(item.replaceAll("\\s+", "-"));
                dialog.cancel();
            }
        });

    }

    /**
     * super.onBackPressed is never called, so back never closes this screen directly; only OK in
     * the dialog leaves.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(MemberShipCurrentWorkInfo.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("Confirmation");

        TextView textview = (TextView) dialog.findViewById(R.id.cancelRequestText);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ImageView cancel2 = (ImageView) dialog.findViewById(R.id.close);
        Button cancel1 = (Button) dialog.findViewById(R.id.cancel);

        textview.setText("Progress will be lost, Are you sure to Quit?");

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MemberShipCurrentWorkInfo.this, HomeDashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        cancel2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Loads job domain names into doms off the main thread. onPreExecute and onPostExecute run on
     * the main thread around doInBackground, so pd is shown before the request and dismissed after
     * it, whether the request succeeds or fails.
     */
    class domains extends AsyncTask<Void, String, String> {
        ProgressDialog pd;
        private String url, userid = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(MemberShipCurrentWorkInfo.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Relaxes the StrictMode thread policy for the thread running this call, on SDK
                // levels above 9.
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                url = Utils.MasterUrl + "jobdomains.php";

                // The response is read as a status string plus results.job_domains, an array of
                // strings.
                JSONObject json = JSONfunctions.getJSONfromURL(url);

                doms = new ArrayList<String>();
                // Only status "OK" sets upflag. Any other status, or an exception thrown while
                // fetching or parsing and caught below, leaves it false.
                if (json.getString("status").equals("OK")) {
                    JSONObject object = json.getJSONObject("results");

                    JSONArray array = object.getJSONArray("job_domains");
                    for (int id = 0; id < array.length(); id++) {
                        doms.add(array.getString(id));

                    }
                    upflag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is not used; onPostExecute decides success from upflag instead.
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            pd.dismiss();
            // The error toast appears whenever the fetch did not reach status OK.
            if (!upflag) {
                Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
