package com.iflytek.cloud.ui;
import android.content.Context;
import com.iflytek.cloud.InitListener;
public class RecognizerDialog { public RecognizerDialog(Context c, InitListener l) { } public void setListener(RecognizerDialogListener l) { } public void show() { } }
