package com.iflytek.speech.util;
public class JsonParseResult { public static String[] JsonParseForResult(String json) { return new String[]{"", ""}; } }
