package com.ixreren.alumni;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class EditListWrk extends AppCompatActivity {

	// job domain, set by JobFunctionalArea
	public static EditText prfDom;
	public static String tokenDomain = "";
}
