package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Offline screen; extra findActvity names the screen that opened it.
 */
public class NoInternetConnection extends AppCompatActivity {
}
