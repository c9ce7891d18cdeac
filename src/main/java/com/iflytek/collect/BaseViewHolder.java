package com.iflytek.collect;
import android.view.View;
public class BaseViewHolder { @SuppressWarnings("unchecked") public static <T extends View> T get(View v, int id) { return (T) v.findViewById(id); } }
