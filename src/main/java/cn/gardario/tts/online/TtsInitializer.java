package cn.gardario.tts.online;
import android.content.Context;
class TtsInitializer { static void init(Context c) { } static String getInitData() { return null; } }
