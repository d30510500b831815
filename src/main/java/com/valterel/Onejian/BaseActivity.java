package com.valterel.Onejian;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of plain screens; it adds nothing to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
