package com.iflytek.speech.util;
public class JsonParser { public static String parseIatResult(String json) { return ""; } }
