package com.ixreren.fragments;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class EducationinfoCollege extends AppCompatActivity {

	// set by YearListRegister ("2c") and DegreeList ("2c"); DegreeList reads college
	public static EditText editGrdYr, editDeg, college;
	public static String degreestr = "";
}
