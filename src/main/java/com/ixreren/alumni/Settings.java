package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings screen, opened from the Home drawer, UserProfile and FeedbackPost.
 */
public class Settings extends AppCompatActivity {
}
