package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class TripsDrawerActivity extends AppCompatActivity {
}
