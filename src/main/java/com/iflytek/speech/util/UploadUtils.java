package com.iflytek.speech.util;
public class UploadUtils extends Thread { public UploadUtils(String text) { } }
