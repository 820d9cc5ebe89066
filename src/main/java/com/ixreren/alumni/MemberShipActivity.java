package com.ixreren.alumni;

import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Membership card form; MemberShipCurrentWorkInfo reads and rebuilds currentWorkinfoList
 * (0 company, 1 designation, 2 country, 3 state, 4 city, 5 month, 6 from-year, 7 domain, 8 month name).
 * YearListRegister and DegreeCourseandSpecial write into its fields.
 */
public class MemberShipActivity extends AppCompatActivity {
	public static ArrayList<String> currentWorkinfoList = new ArrayList<String>();
	public static TextView input_batch, input_bloodgroup, degree, branch, specialization;
	public static String a_degree = "", a_course = "";
}
