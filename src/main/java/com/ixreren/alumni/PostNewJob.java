package com.ixreren.alumni;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the job domain fields that JobFunctionalArea ("001") writes into.
 */
public class PostNewJob extends AppCompatActivity {
	public static TextView edjobDomain;
	/**
	 * Static, so the last domain JobFunctionalArea wrote stays until it writes again.
	 */
	public static String strJobDomainS = "";
}
