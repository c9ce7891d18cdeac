/*
 * Turns each message the controller posts into the matching call on the controller's result
 * listener, reading that field anew for every message.
 */
package cn.gardario.tts.online;

/** Passes the controller's messages to its TtsResultListener. */
class TtsEngineAdapter implements TtsEngine {

	private final OnlineTtsController controller;

	TtsEngineAdapter(OnlineTtsController controller) {
		this.controller = controller;
	}

	@Override
	public void onMessage(int what, Object obj) {
		TtsResultListener listener = controller.resultListener;
		// Without a listener the message is dropped, not kept for later.
		if (listener == null) {
			return;
		}
		switch (what) {
		case OnlineTtsController.MSG_BEGIN: listener.onBegin(); break;
		case OnlineTtsController.MSG_CANCEL: listener.onCancel(); break;
		case OnlineTtsController.MSG_FINISH: listener.onFinish(); break;
		// Progress and error carry their int in obj; audio data carries the byte array.
		case OnlineTtsController.MSG_PROGRESS: listener.onProgress((Integer) obj); break;
		case OnlineTtsController.MSG_ERROR: listener.onError((Integer) obj); break;
		case OnlineTtsController.MSG_RESUME: listener.onResume(); break;
		case OnlineTtsController.MSG_AUDIO_DATA: listener.onAudioData((byte[]) obj); break;
		}
	}
}
