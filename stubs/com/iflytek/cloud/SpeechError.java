package com.iflytek.cloud;
public class SpeechError extends Exception { public String getPlainDescription(boolean withCode) { return ""; } }
