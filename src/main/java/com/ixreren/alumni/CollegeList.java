package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * College picker opened by Academic.
 */
public class CollegeList extends AppCompatActivity {
}
