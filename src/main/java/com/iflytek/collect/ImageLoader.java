package com.iflytek.collect;
import android.content.Context;
import android.widget.ImageView;
public class ImageLoader { public ImageLoader(Context c) { } public void DisplayImage(String url, ImageView v) { } }
