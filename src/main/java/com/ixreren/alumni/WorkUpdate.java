package com.ixreren.alumni;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the fields that YearListRegister ("002") and JobFunctionalArea ("00") write into.
 */
public class WorkUpdate extends AppCompatActivity {
	public static TextView chooseProfession, curr_dom;
	public static View layoutOther;
	public static String tokenDoamin = "";
}
