package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class PostNeed extends AppCompatActivity {
}
