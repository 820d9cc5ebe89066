package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pending SMS OTP verification; MainPage opens it with extra userId = MyPref token.
 */
public class VerifyAccount extends AppCompatActivity {
}
