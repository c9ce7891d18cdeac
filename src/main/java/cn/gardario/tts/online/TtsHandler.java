package cn.gardario.tts.online;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Brings the controller's messages to the engine on the looper of the thread that built it. */
class TtsHandler extends Handler {

	private final TtsEngine engine;

	TtsHandler(TtsEngine engine) {
		super(Looper.myLooper());
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		engine.onMessage(msg.what, msg.obj);
	}
}
