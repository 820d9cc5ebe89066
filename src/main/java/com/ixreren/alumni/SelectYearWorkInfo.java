package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by UpdateInfo to pick a year.
 */
public class SelectYearWorkInfo extends AppCompatActivity {
}
