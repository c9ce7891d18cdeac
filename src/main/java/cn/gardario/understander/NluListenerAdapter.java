package cn.gardario.understander;

import cn.gardario.nlu.USCNluListener;

/**
 * Sends the NLU answer (MSG_RESULT) and end code (MSG_END) to SpeechUnderstander.handleMessage on
 * the main thread.
 */
class NluListenerAdapter implements USCNluListener {
	private static final int MSG_RESULT = 100;
	private static final int MSG_END = 101;

	private final SpeechUnderstander understander;

	NluListenerAdapter(SpeechUnderstander understander) {
		this.understander = understander;
	}

	public void onResult(String json) {
		understander.getHandler().obtainMessage(MSG_RESULT, json).sendToTarget();
	}

	public void onEnd(int code) {
		understander.getHandler().obtainMessage(MSG_END, code).sendToTarget();
	}
}
