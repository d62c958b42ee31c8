package com.norrera.emicalculator.loan.webview.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the splash and intro screens.
 */
public class BaseActivity extends AppCompatActivity {
}
