package com.iflytek.speech.util;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens: the chosen shopping platform and the pages WebActivity has loaded.
 */
public class Config {
    public static int platform = 0;
    public static List<String> loadHistoryUrls = new ArrayList<String>();
}
