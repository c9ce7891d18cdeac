package cn.gardario.nlu.basic;
import android.content.Context;
import cn.gardario.understander.SpeechUnderstander;
public class USCSpeechUnderstander extends SpeechUnderstander {
    public USCSpeechUnderstander(Context context, String appKey, String secret) { super(context, appKey, secret); }
}
