package com.ixreren.alumni;

/**
 * A verified member's profile. Every caller commits pref "alumid" just before starting it, which is
 * what ProfilePageNotActive reads and shows (from userprofile.php).
 */
public class ProfilePage extends ProfilePageNotActive {}
