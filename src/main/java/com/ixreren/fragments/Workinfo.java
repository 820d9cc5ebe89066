package com.ixreren.fragments;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class Workinfo extends AppCompatActivity {

	// job domain, set by JobFunctionalArea
	public static EditText prfDom;
	public static String tokenDomain = "";
}
