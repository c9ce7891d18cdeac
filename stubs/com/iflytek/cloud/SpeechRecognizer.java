package com.iflytek.cloud;
import android.content.Context;
public class SpeechRecognizer {
    public static SpeechRecognizer createRecognizer(Context c, InitListener l) { return new SpeechRecognizer(); }
    public boolean setParameter(String k, String v) { return true; } public int startListening(RecognizerListener l) { return 0; }
    public void cancel() { } public boolean destroy() { return true; }
}
