package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Country picker for MemberShipCurrentWorkInfo (placeIntent "1").
 */
public class StateSearch extends AppCompatActivity {
}
