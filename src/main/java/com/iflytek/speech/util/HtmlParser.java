package com.iflytek.speech.util;
import android.content.Context;
public class HtmlParser {
    public HtmlParser(Context c) { }
    public String[] getProductArr() { return new String[0]; }
    public String[] getPriceArr() { return new String[0]; }
    public String[] getNameArr() { return new String[0]; }
    public String[] getImageArr() { return new String[0]; }
    public boolean deleteAcollectPro(String url) { return false; }
    public void clearDatabase() { }
}
