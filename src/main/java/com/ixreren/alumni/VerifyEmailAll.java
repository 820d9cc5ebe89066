package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Email verification of a logged-in user; opened with extras user_id and email.
 */
public class VerifyEmailAll extends AppCompatActivity {
}
