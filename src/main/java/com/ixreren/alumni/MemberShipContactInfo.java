package com.ixreren.alumni;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact step of the membership card, after MemberShipCurrentWorkInfo.
 * SearchPlaces and CountrySearch write into its fields.
 */
public class MemberShipContactInfo extends AppCompatActivity {
	public static EditText input_city, input_state;
}
