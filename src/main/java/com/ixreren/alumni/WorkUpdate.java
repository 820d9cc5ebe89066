package com.ixreren.alumni;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the fields that YearListRegister ("002") writes into.
 */
public class WorkUpdate extends AppCompatActivity {
	/**
	 * Static, so another activity can write into them while this one holds them.
	 */
	public static TextView chooseProfession;
	public static View layoutOther;
}
