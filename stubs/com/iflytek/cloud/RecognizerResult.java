package com.iflytek.cloud;
public class RecognizerResult { public String getResultString() { return ""; } }
