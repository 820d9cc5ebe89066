package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by UpdateInfo when the profile update is done.
 */
public class InviteBeginApp extends AppCompatActivity {
}
