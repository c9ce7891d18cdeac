package cn.gardario.tts.online;

/** Takes the controller's messages (what and obj of a handler message) on the thread that called init. */
public interface TtsEngine {
	void onMessage(int what, Object obj);
}
