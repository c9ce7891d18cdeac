package cn.gardario.asr;
import android.content.Context;
import android.os.Message;
public class BaseRecognizer {
    public BaseRecognizer(Context c, String appKey) { }
    protected void onRecognizerEnd(int errCode) { }
    protected void onRecognizerResult(String result, boolean isLast) { }
    protected void onVadTimeout() { }
    protected void onUpdateVolume(int volume) { }
    protected void onRecordingStop() { }
    protected void onSpeechStart() { }
    protected void onRecordingStart() { }
    protected void onRecordingReady() { }
    public void cancel() { }
    public void handleMessage(Message msg) { }
    public boolean setOption(int key, Object value) { return false; }
    public void start() { }
    protected void stop() { }
}
