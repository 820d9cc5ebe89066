/*
 * Holds the views of one academic-info row so the adapter can fill and wire them without looking
 * them up again; newInstance finds each view by id in the inflated row and passes it to the
 * constructor.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;
import com.ixreren.helpers.EditProfileSetters;

import java.util.ArrayList;

public class AcademicRecyclerItems extends RecyclerView.ViewHolder {

    EditText editGrdYr,editDeg, editCourse, editSpec, editRoll;
    TextView editUpdate,cancel;
    String roll, year, degree, special, course;
    boolean reg = true;
    ArrayList<String> yr = new ArrayList<String>();
    boolean flag = false;
    EditProfileSetters editprof;
    Context ctx;
    /**
     * Several parameters share a type, so the argument order in newInstance must match this one: a
     * swap would still compile but bind the wrong view.
     */
    public AcademicRecyclerItems( View v, EditText editGrdYr,EditText editDeg, EditText editCourse, EditText editSpec, EditText editRoll, TextView editUpdate, TextView cancel) {
        super(v);
        this.editGrdYr=editGrdYr;
        this.editDeg=editDeg;
        this.editCourse=editCourse;
        this.editSpec=editSpec;
        this.editRoll=editRoll;
        this.editUpdate=editUpdate;
        this.cancel=cancel;

    }

    /**
     * findViewById returns null for an id missing from the layout, and the adapter then fails when
     * it calls setText or setOnClickListener on that field.
     */
    public static AcademicRecyclerItems newInstance(View view) {

        EditText editGrdYr = (EditText) view.findViewById(R.id.edit_grd_yr);
        EditText editDeg = (EditText) view.findViewById(R.id.edit_deg);
        EditText editCourse = (EditText) view.findViewById(R.id.edit_course);
        EditText editSpec = (EditText) view.findViewById(R.id.edit_spec);
        EditText editRoll = (EditText) view.findViewById(R.id.edit_roll);
        TextView editUpdate = (TextView) view.findViewById(R.id.edit_update);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        return new AcademicRecyclerItems(view,editGrdYr,editDeg,editCourse,editSpec,editRoll,editUpdate,cancel);
    }
}
