package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from UserProfile and UserProfileFragment.
 */
public class ChangePassword extends AppCompatActivity {
}
