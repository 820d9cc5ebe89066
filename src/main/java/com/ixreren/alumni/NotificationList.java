package com.ixreren.alumni;

import androidx.appcompat.app.AppCompatActivity;

public class NotificationList extends AppCompatActivity {
}
