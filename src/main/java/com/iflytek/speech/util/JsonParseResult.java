package com.iflytek.speech.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the understood keyword (semantic.keyword) of an understanding answer as the query of
 * platforms 0 and 1. Nothing understood, or an unreadable answer, gives "".
 */
public class JsonParseResult {
    public static String[] JsonParseForResult(String json) {
        String keyword;
        try {
            keyword = new JSONObject(json).getJSONObject("semantic").getString("keyword");
        } catch (JSONException e) {
            keyword = "";
        }
        return new String[] { keyword, keyword };
    }
}
