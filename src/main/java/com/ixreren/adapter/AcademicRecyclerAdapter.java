/*
 * Shows one editable row per academic record and sends an edited row to the server. Binding fills
 * the row from an EditProfileSetters entry, turning stored hyphenated values into spaced text, and
 * makes each field open a pick list through SpinnerPop. The update button checks the row, copies
 * its values into adapter fields, then starts subAcademic, which reads those fields to build the
 * request. These fields are shared by all rows, so each request carries the values of the row
 * whose button was clicked last.
 */
package com.ixreren.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.EditProfileSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AcademicRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list; each item is cast to EditProfileSetters on bind, so an element of any other type
     * throws ClassCastException there.
     */
    private ArrayList data;
    private static LayoutInflater inflater = null;
    public Resources res;
    EditProfileSetters tempValues = null;
    ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
    String id = "", type = "";
    int i = 0;
    /**
     * Result of the latest update click's check; set to true before the fields are tested.
     */
    boolean reg = true;
    /**
     * Graduation years for the year picker, filled on the first bind and reused by every row.
     */
    ArrayList<String> yr = new ArrayList<String>();
    /**
     * Set by subAcademic's background step when the server reports status OK, and read on the main
     * thread in onPostExecute to decide whether to show the success toast.
     */
    boolean flag = false;
    int pos;
    /**
     * Values of the row whose update button was clicked last; written on the main thread before
     * subAcademic starts and read by its background step.
     */
    String roll, year, degree, special, course;



    private Context activity;

    public AcademicRecyclerAdapter(Context a, ArrayList d, Resources resLocal) {

        /********** Take passed values **********/
        activity = a;
        data = d;
        res = resLocal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.academic_info, parent, false);
        return AcademicRecyclerItems.newInstance(itemLayoutView);    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AcademicRecyclerItems items = (AcademicRecyclerItems) holder;
        /**** Get each Model object from Arraylist ********/
        tempValues = null;
        // Reassigned on every bind; the click listeners read from items rather than tempValues, so
        // a later bind does not change what an earlier row submits.
        tempValues = (EditProfileSetters) data.get(position);


        items.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        items.editRoll.setText(tempValues.getA_rollno());
        // Checks four required fields and starts the upload only when all are filled; the
        // specialisation field may be left empty.
        items.editUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg = true;

                roll = items.editRoll.getText().toString();
                ArrayList<EditText> drawerViews1 = new ArrayList<EditText>();
                drawerViews1.add(items.editRoll);
                drawerViews1.add(items.editGrdYr);
                drawerViews1.add(items.editCourse);
                drawerViews1.add(items.editDeg);

                // The submitted form is lower case with spaces replaced by hyphens, e.g. "B Tech"
                // becomes "b-tech"; binding reverses this for display.
                degree = items.editDeg.getText().toString().toLowerCase().replace(" ", "-");
                special = items.editSpec.getText().toString().toLowerCase().replace(" ", "-");
                course = items.editCourse.getText().toString().toLowerCase().replace(" ", "-");
                year = items.editGrdYr.getText().toString().toLowerCase().replace(" ", "-");

                if (special.equals("")) {
                    special = "";
                }

                // Every field is checked rather than stopping at the first empty one, so all empty
                // fields get an error mark in one click; setError(null) clears a mark left from an
                // earlier try.
                for (EditText editText : drawerViews1) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        editText.setError("This item should not be empty");
                        reg = false;
                    } else {
                        editText.setError(null);

                    }
                }


                if (reg) {
                    // A new task each time, because an AsyncTask instance can run only once.
                    new subAcademic().execute();


                }
            }
        });

        // the year list is shared by all rows, so fill it only once
        if (yr.isEmpty()) {
            // Inclusive range, giving 33 entries from 1988 to 2020.
            for (int i = 1988; i <= 2020; i++) {
                yr.add(i + "");
            }
        }

        // Removes duplicate entries from the shared option lists by passing them through a
        // HashSet; this runs on every bind, and the resulting order follows the set's iteration,
        // not the original order.
        Set<String> dataSet = new HashSet<String>();
        dataSet.addAll(Utils.degreedet);
        Utils.degreedet.clear();
        Utils.degreedet.addAll(dataSet);

        Set<String> set1 = new HashSet<String>();
        set1.addAll(Utils.branchdet);
        Utils.branchdet.clear();
        Utils.branchdet.addAll(set1);

        Set<String> set2 = new HashSet<String>();
        set2.addAll(Utils.specdet);
        Utils.specdet.clear();
        Utils.specdet.addAll(set2);

        // Display form of the stored values: hyphens become spaces and the degree is upper-cased,
        // so "b-tech" shows as "B TECH".
        String grade_d = tempValues.getA_year().toString().replace("-", " ");

        items.editGrdYr.setText(grade_d);

        String degree1 = tempValues.getA_degree().toString().replace("-", " ").toUpperCase();
        items.editDeg.setText(degree1);

        String bran1 = tempValues.getA_course().toString().replace("-", " ");
        items.editCourse.setText(bran1);

        String special1 = tempValues.getA_special().toString().replace("-", " ");
        String special = tempValues.getA_special().toString();
        // Checks the raw stored value; when it is empty the field is left blank.
        if (!special.equals("")) {
            items.editSpec.setText(special1);
        } else {
            items.editSpec.setText("");
        }


        // Each field opens a pick list instead of taking typed text; degree, specialisation and
        // course use the shared Utils lists, and the year uses yr.
        items.editDeg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpinnerPop(Utils.degreedet, items.editDeg);
            }
        });
        items.editSpec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpinnerPop(Utils.specdet, items.editSpec);
            }
        });

        items.editCourse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpinnerPop(Utils.branchdet, items.editCourse);
            }
        });
        items.editGrdYr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpinnerPop(yr, items.editGrdYr);
            }
        });


    }


    /**
     * Shows a dialog without a title that lists spin; choosing an entry writes it into edtSpin and
     * closes the dialog.
     */
    public void SpinnerPop(final ArrayList<String> spin, final EditText edtSpin) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner_list);
        final ListView listView = (ListView) dialog.findViewById(R.id.list);
        dialog.show();
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_layout, R.id.spinnerTarget, spin);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter built over spin, so the chosen item is the element
                // of spin at that index.
                String item = (String) listView.getItemAtPosition(position);
                edtSpin.setText(item);
                dialog.cancel();

            }
        });
    }


    /**
     * Runs the update request off the main thread, with a progress dialog the user cannot cancel,
     * shown from onPreExecute until onPostExecute.
     */
    class subAcademic extends AsyncTask<Void, String, String> {
        private String url;

        ProgressDialog pd;
        private String userid = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(activity);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }


        @Override
        protected String doInBackground(Void... arg0) {
            // Cleared so that a failure in this run does not show the success toast left over from
            // an earlier run.
            flag = false;
            try {
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                            .build();
                    StrictMode.setThreadPolicy(policy);
                }


                // Query string of the update endpoint; each value is URL-encoded, so a space or
                // "&" inside, say, the roll number stays inside its own parameter.
                url = Utils.MasterUrl + "updateacademic.php?" + "roll_no=" + URLEncoder
                        .encode(roll, "utf8")
                        + "&g_year=" + URLEncoder
                        .encode(year, "utf8")
                        + "&degree=" + URLEncoder
                        .encode(degree, "utf8")
                        + "&course=" + URLEncoder
                        .encode(course, "utf8")
                        + "&special=" + URLEncoder
                        .encode(special, "utf8")
                        + "&user_id=" + URLEncoder
                        .encode(Utils.UserId, "utf8");


                JSONObject json = JSONfunctions.getJSONfromURL(url);
                // Only a "status" of exactly "OK" counts as success; a missing key throws
                // JSONException, which is caught below and leaves flag false.
                if (json.getString("status").equals("OK")) {
                    flag = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the outcome reaches onPostExecute through flag.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            // On failure no message is shown; the dialog is only dismissed.
            if (flag) {
                Toast.makeText(activity, "Academic Information Updated Successfully", Toast.LENGTH_LONG).show();
            }


        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
}
