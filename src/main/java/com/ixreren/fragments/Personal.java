package com.ixreren.fragments;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class Personal extends AppCompatActivity {

	// set by YearListRegister ("00p")
	public static EditText bloodGroup;
}
