package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Course picker opened by Academic.
 */
public class CourseList extends AppCompatActivity {
}
