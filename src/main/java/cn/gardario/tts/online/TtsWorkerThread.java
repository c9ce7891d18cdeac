package cn.gardario.tts.online;
class TtsWorkerThread extends Thread {
    TtsWorkerThread(TtsParams p) { }
    void synthesize(String text) { } void setPcmListener(TtsPcmListener l) { } void cancel() { } boolean isCanceled() { return false; }
}
