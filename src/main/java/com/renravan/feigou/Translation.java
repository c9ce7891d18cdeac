package com.renravan.feigou;
import android.content.Context;
import android.os.Handler;
public class Translation { public Translation(Context c, Handler h, String url) { } public void doTrans() { } }
