package cn.gardario.tts.online;

/** What a TtsWorkerThread reports: the PCM piece by piece, the service's status, the end. */
interface TtsPcmListener {
	void onFinish();

	void onEngineStatus(int status);

	void onAudioData(byte[] buffer, int len, int sequence);
}
