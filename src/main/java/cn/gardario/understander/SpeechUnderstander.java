/*
 * Speech recognition extended with language understanding. Recognized text is collected in a
 * buffer as results arrive, and recording, volume and speech events are passed to the listener.
 * When recognition ends with no error and some text was collected, an NLU thread analyses that
 * text. Its outcomes arrive in handleMessage as MSG_RESULT or MSG_END and reach the listener as an
 * understander result or an end with a mapped error. textUnderstander skips recognition and sends
 * given text straight to NLU.
 */
package cn.gardario.understander;

import android.content.Context;
import android.os.Message;

import cn.gardario.asr.BaseRecognizer;
import cn.gardario.asr.ErrorMapper;
import cn.gardario.common.Scene;
import cn.gardario.common.USCError;
import cn.gardario.nlu.USCNluListener;
import cn.gardario.nlu.USCNluParams;
import cn.gardario.nlu.USCNluThread;
import cn.gardario.nlu.basic.USCSpeechUnderstanderListener;

public class SpeechUnderstander extends BaseRecognizer {

	private USCNluThread nluThread;
	private USCNluParams nluParams;
	private USCSpeechUnderstanderListener listener;

	/**
	 * Holds every recognized fragment appended in order, including those not marked last. It is
	 * cleared once handed to an NLU thread.
	 */
	private StringBuilder resultBuffer = new StringBuilder();

	static final int MSG_RESULT = 100;
	static final int MSG_END = 101;

	private ErrorMapper errorConverter = new ErrorMapper();

	private USCNluListener nluListener = new NluListenerAdapter(this);

	public SpeechUnderstander(Context context, String appKey, String viewId) {
		super(context, appKey);
		nluParams = new USCNluParams(appKey, viewId);

	}

	@Override
	protected void onRecognizerEnd(int errCode) {
		super.onRecognizerEnd(errCode);
		// A null mapped error counts as success. NLU then runs only if text was collected; with an
		// empty buffer the listener gets onEnd(null) at once.
		USCError err = errorConverter.getRecognizerError(errCode);
		if (err == null) {
			if (resultBuffer.length() > 0)
				startNlu();
			else
				notifyEnd(err);
		} else
			notifyEnd(err);

	}

	private void notifyEnd(USCError err) {
		if (listener != null) {
			listener.onEnd(err);
		}
	}

	private void startNlu() {
		// Any earlier NLU thread is cancelled, so a new request replaces rather than overlaps an
		// older one.
		if (nluThread != null) {
			nluThread.cancel();
		}
		nluThread = new USCNluThread(nluParams);
		nluThread.setData(resultBuffer.toString());
		// The buffer is copied into the thread before clearing, so the next utterance starts
		// empty.
		clearBuffer();
		nluThread.setNluListener(nluListener);

		// Runs after the thread is built but before it starts.
		applyScene();
		nluThread.start();
	}

	private void applyScene() {
		if (nluParams != null) {
			Scene scene = SceneManager.getScene();
			// An enabled scene sets the view id once and then disables itself. Later runs keep
			// that view id in nluParams until a scene is enabled again.
			if (scene.isEnabled()) {
				nluParams.setViewid(String.valueOf(scene.getSceneId()));
				scene.setEnabled(false);
			}
		}
	}

	private void clearBuffer() {
		resultBuffer.delete(0, resultBuffer.length());
	}

	@Override
	protected void onRecognizerResult(String result, boolean isLast) {
		super.onRecognizerResult(result, isLast);
		if (listener != null) {
			listener.onRecognizerResult(result, isLast);
		}
		// The listener sees each fragment before it joins the buffer.
		resultBuffer.append(result);
	}

	@Override
	protected void onVadTimeout() {
		super.onVadTimeout();

		if (listener != null)
			listener.onVADTimeout();
	}

	@Override
	protected void onUpdateVolume(int volume) {
		super.onUpdateVolume(volume);

		if (listener != null)
			listener.onUpdateVolume(volume);
	}

	@Override
	protected void onRecordingStop() {
		super.onRecordingStop();

		if (listener != null)
			listener.onRecordingStop();
	}

	@Override
	public void cancel() {
		super.cancel();
		if (nluThread != null) {
			nluThread.cancel();
		}
	}

	@Override
	protected void onSpeechStart() {
		super.onSpeechStart();
		if (listener != null)
			listener.onSpeechStart();
	}

	@Override
	protected void onRecordingStart() {
		super.onRecordingStart();
		if (listener != null) {
			listener.onRecordingStart();
		}
	}

	@Override
	protected void onRecordingReady() {
		super.onRecordingReady();
		if (listener != null) {
			listener.onRecordingStart();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_RESULT:
			String result = (String) msg.obj;
			if (listener != null) {
				listener.onUnderstanderResult(new USCUnderstanderResult(result));
			}
			break;
		case MSG_END:
			// msg.obj must be an Integer here. Any other type throws ClassCastException, and null
			// throws NullPointerException on unboxing.
			int code = (Integer) msg.obj;
			if (listener != null)
				listener.onEnd(errorConverter.getUnderstanderError(code));
			break;
		}
	}

	public void setListener(USCSpeechUnderstanderListener listener) {
		this.listener = listener;
	}

	/**
	 * nluParams is set in the constructor, so these setters only change the stored parameters used
	 * by later NLU runs.
	 */
	public void setNluCity(String city) {
		if (nluParams != null)
			nluParams.setCity(city);
	}

	public void setNluHistory(String history) {
		if (nluParams != null)
			nluParams.setHistory(history);
	}

	public void setNluScenario(String scenario) {
		if (nluParams != null)
			nluParams.setScenario(scenario);
	}

	public void setNluServer(String url, int port) {
		if (nluParams != null)
			nluParams.setNluServer(url, port);
	}

	public void setNluUdid(String udid) {
		if (nluParams != null)
			nluParams.setUdid(udid);
	}

	public void setNluVoiceId(String voiceId) {
		if (nluParams != null)
			nluParams.setVoiceId(voiceId);
	}

	/**
	 * Returns what the base class returns: true for a key that it keeps, false otherwise.
	 */
	@Override
	public boolean setOption(int key, Object value) {
		return super.setOption(key, value);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	protected void stop() {
		super.stop();
		// Drops the thread reference without cancelling it.
		nluThread = null;
	}

	public void textUnderstander(String text) {
		// Replaces any collected recognition text with the given text before starting NLU.
		clearBuffer();
		resultBuffer.append(text);
		startNlu();
	}
}
