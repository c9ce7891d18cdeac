package cn.gardario.tts.online;

/** What a TtsSynthesizer reports about playback. */
interface TtsEventListener {
	void onCancel();

	void onFinish();

	void onProgress(int progress);

	void onBegin();
}
