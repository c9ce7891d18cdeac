package cn.gardario.tts.online;

/** What an OnlineTtsController reports, on the thread that called init. */
public interface TtsResultListener {
	void onBegin();

	void onCancel();

	void onFinish();

	/** Percent of the audio received so far that has been played. */
	void onProgress(int progress);

	/** The service's error code, or -1 when the service could not be reached. */
	void onError(int code);

	void onResume();

	/** A piece of the synthesized 16 kHz mono 16-bit PCM. */
	void onAudioData(byte[] data);
}
