package com.ixreren.fragments;

import androidx.appcompat.app.AppCompatActivity;

public class Contact extends AppCompatActivity {
}
