package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureProcessActivity extends AppCompatActivity {
}
