package cn.gardario.tts.online;

/** Passes the controller's messages to its TtsResultListener. The numbers are the controller's MSG_ codes. */
class TtsEngineAdapter implements TtsEngine {

	private final OnlineTtsController controller;

	TtsEngineAdapter(OnlineTtsController controller) {
		this.controller = controller;
	}

	@Override
	public void onMessage(int what, Object obj) {
		TtsResultListener listener = controller.resultListener;
		if (listener == null) {
			return;
		}
		switch (what) {
		case 1: listener.onBegin(); break;
		case 2: listener.onCancel(); break;
		case 4: listener.onFinish(); break;
		case 5: listener.onProgress((Integer) obj); break;
		case 13: listener.onError((Integer) obj); break;
		case 14: listener.onResume(); break;
		case 16: listener.onAudioData((byte[]) obj); break;
		}
	}
}
