package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pending email OTP verification; MainPage opens it with extra userId = MyPref token.
 */
public class VerifyEmail extends AppCompatActivity {
}
