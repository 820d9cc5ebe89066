package com.ixreren.alumni;

import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Roll number search; FindRollNoList shows arrayList (names) and arrayList1 (roll numbers).
 * DegreeList and DegreeCourseandSpecial write into its fields.
 */
public class FindRollNumber extends AppCompatActivity {
	public static ArrayList<String> arrayList = new ArrayList<String>();
	public static ArrayList<String> arrayList1 = new ArrayList<String>();
	public static TextView Degree, edCourse;
	public static String degreeStr = "";
}
