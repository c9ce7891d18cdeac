package cn.gardario.understander;

import cn.gardario.nlu.USCNluListener;

/**
 * Sends the NLU answer (MSG_RESULT) and end code (MSG_END) to SpeechUnderstander.handleMessage on
 * the main thread.
 */
class NluListenerAdapter implements USCNluListener {
	private final SpeechUnderstander understander;

	NluListenerAdapter(SpeechUnderstander understander) {
		this.understander = understander;
	}

	public void onResult(String json) {
		understander.getHandler().obtainMessage(SpeechUnderstander.MSG_RESULT, json).sendToTarget();
	}

	public void onEnd(int code) {
		understander.getHandler().obtainMessage(SpeechUnderstander.MSG_END, code).sendToTarget();
	}
}
