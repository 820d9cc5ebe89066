package com.ixreren.alumni;

/**
 * Pending SMS OTP verification; MainPage opens it with extra userId = MyPref token. It checks the
 * code as VerifyEmail does.
 */
public class VerifyAccount extends VerifyEmail {
}
