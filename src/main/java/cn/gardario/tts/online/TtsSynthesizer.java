package cn.gardario.tts.online;
class TtsSynthesizer {
    TtsSynthesizer(boolean autoPlay, int engineType) { }
    void start() { } void setVoiceName(String n) { } void setAutoPlay(boolean a) { } void setTimeout(int t) { } void startTimeout(int t) { }
    void setEventListener(TtsEventListener l) { } void addAudio(byte[] b) { } void finishData() { } void requestStop() { } void cancel() { }
}
