package com.ixreren.alumni;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Registration form; opened by ActivateAccount with extras userId, tokenVal, mobile, emailormob.
 * YearListRegister and DegreeList write into its fields.
 */
public class RegisterActivitySci extends AppCompatActivity {
	public static TextView choose_profession, blood_group, graduating_class, house_senior_school, college;
	public static View other;
	public static String degreeStr = "";
}
