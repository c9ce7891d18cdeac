package cn.gardario.nlu;
public class USCNluThread extends Thread {
    public USCNluThread(USCNluParams p) { }
    public void setData(String text) { } public void setNluListener(USCNluListener l) { } public void cancel() { }
}
