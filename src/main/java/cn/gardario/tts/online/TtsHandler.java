package cn.gardario.tts.online;
import android.os.Handler;
class TtsHandler extends Handler { TtsHandler(TtsEngine e) { } }
