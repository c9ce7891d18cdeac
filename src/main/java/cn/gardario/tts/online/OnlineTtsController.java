/*
 * Drives one online text-to-speech run at a time: a TtsWorkerThread turns text into PCM audio, and
 * in speak mode a TtsSynthesizer also receives that audio. Worker and synthesizer callbacks come
 * back through TtsPcmForwarder and TtsEventForwarder, which post codes to a TtsHandler built in
 * init() around the engine adapter. Each speak or startStreaming call cancels the previous worker
 * before creating a new one. startStreaming runs the worker with no synthesizer, and its text is
 * fed through sendText or appendText into the shared TtsParams.
 */
package cn.gardario.tts.online;

import android.content.Context;
import android.os.Message;

import java.util.List;

public class OnlineTtsController {

	TtsWorkerThread worker = null;
	TtsSynthesizer synthesizer = null;
	TtsResultListener resultListener = null;
	/**
	 * One shared params instance: setSpeed, sendText and appendText change it, and speak and
	 * startStreaming pass this same object to each new worker.
	 */
	private TtsParams params = TtsParams.getInstance();
	String resultText = "";

	/**
	 * TtsEventForwarder and TtsPcmForwarder post these codes, and TtsEngineAdapter reads them.
	 */
	static final int MSG_BEGIN = 1;
	static final int MSG_CANCEL = 2;
	static final int MSG_FINISH = 4;
	static final int MSG_PROGRESS = 5;
	static final int MSG_ERROR = 13;
	static final int MSG_RESUME = 14;
	static final int MSG_AUDIO_DATA = 16;

	private int engineType = 3;
	private String voiceName;
	public boolean enabled = true;
	private boolean autoPlay = false;
	private int timeout = 500;

	public String getVersion() {
		return "1.0.18";
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public TtsEngine engine = new TtsEngineAdapter(this);
	private TtsEventListener eventListener = new TtsEventForwarder(this);
	private TtsPcmListener pcmListener = new TtsPcmForwarder(this);
	/**
	 * Before init(), sendMessage and postState do nothing.
	 */
	private TtsHandler handler;

	/**
	 * Posts a code with a payload, such as progress, an error status or an audio buffer; postState
	 * below posts a bare code.
	 */
	void sendMessage(int msg, Object obj) {
		if (handler != null) {
			Message message = handler.obtainMessage(msg, obj);
			message.sendToTarget();
		}
	}

	final void postState(int state) {
		if (handler != null) {
			handler.sendEmptyMessage(state);
		}
	}

	private boolean isAutoPlay() {
		return autoPlay;
	}

	private void startTimeout(){
		if(synthesizer != null){
			synthesizer.startTimeout(10000);
		}
	}

	final void stopSynthesizer() {
		if (synthesizer != null) {
			synthesizer.requestStop();
		}
	}

	final void stopWorker() {

		// The isCanceled check means repeated stop() or cancel() calls cancel a worker only once.
		if (worker != null && !worker.isCanceled()) {
			worker.cancel();
		}
	}

	public void init(Context context) {
		handler = new TtsHandler(engine);
		TtsInitializer.init(context);
	}

	public void setResultListener(TtsResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public TtsParams getParams() {
		return params;
	}

	public void speak(String text) {

		resultText = "";
		// The old worker is cancelled before the worker and synthesizer fields are replaced by the
		// new pair.
		stopWorker();

		startTimeout();
		synthesizer = new TtsSynthesizer(isAutoPlay(), engineType);
		synthesizer.setVoiceName(voiceName);
		synthesizer.setAutoPlay(autoPlay);
		synthesizer.setTimeout(timeout);
		// The event listener is attached before start(), so the synthesizer's begin, progress,
		// finish and cancel events reach the handler.
		synthesizer.setEventListener(eventListener);
		synthesizer.start();

		// Init data is fetched again from TtsInitializer on every run rather than cached in this
		// controller.
		params.initData = TtsInitializer.getInitData();
		worker = new TtsWorkerThread(params);
		worker.setPcmListener(pcmListener);
		worker.synthesize(text);
	}

	public void startStreaming(List<byte[]> byteList) {

		resultText = "";
		params.initData = TtsInitializer.getInitData();

		stopWorker();
		startTimeout();
		// With no synthesizer, TtsPcmForwarder skips addAudio and posts MSG_FINISH itself. Audio
		// then reaches callers only as MSG_AUDIO_DATA messages.
		synthesizer = null;
		worker = new TtsWorkerThread(params);
		worker.setPcmListener(pcmListener);
		worker.start();
	}

	public void sendText(String text, short flag) {
		params.setText(text, flag);
	}

	public void appendText(String text) {
		params.appendText(text);
	}

	public void setEngineType(int engineType) {
		this.engineType = engineType;
	}

	/**
	 * cancel() calls the synthesizer's cancel, while stop() calls requestStop. Both then stop the
	 * worker.
	 */
	public void cancel() {
		if (synthesizer != null) {
			synthesizer.cancel();
		}

		stopWorker();
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void stop() {
		stopSynthesizer();
		stopWorker();
	}

	public String getResultText() {
		return resultText;
	}

	public void setSpeed(int speed){
		params.speed=speed;
	}
}
