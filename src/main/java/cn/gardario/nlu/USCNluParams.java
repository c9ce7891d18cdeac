package cn.gardario.nlu;
public class USCNluParams {
    public USCNluParams(String appKey, String viewId) { }
    public void setViewid(String v) { } public void setCity(String v) { } public void setHistory(String v) { }
    public void setScenario(String v) { } public void setNluServer(String url, int port) { } public void setUdid(String v) { } public void setVoiceId(String v) { }
}
