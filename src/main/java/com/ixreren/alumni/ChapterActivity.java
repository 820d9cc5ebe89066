package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class ChapterActivity extends AppCompatActivity {
}
