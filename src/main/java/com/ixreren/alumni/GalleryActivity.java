package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Declares no behaviour beyond AppCompatActivity.
 */
public class GalleryActivity extends AppCompatActivity {
}
