package cn.gardario.tts.online;
public class TtsParams {
    private static final TtsParams instance = new TtsParams();
    public String initData; public int speed;
    public static TtsParams getInstance() { return instance; }
    public void setText(String text, short flag) { } public void appendText(String text) { }
}
