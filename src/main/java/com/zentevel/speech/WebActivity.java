package com.zentevel.speech;
import android.app.Activity;
public class WebActivity extends Activity { }
