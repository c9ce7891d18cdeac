/*
 * Callbacks that a SpeechUnderstander client implements: recording and speech events, volume,
 * recognized text, the understood result, and the end with its error.
 */
package cn.gardario.nlu.basic;

import cn.gardario.common.USCError;
import cn.gardario.understander.USCUnderstanderResult;

/**
 * What SpeechUnderstander reports, on the main thread.
 */
public interface USCSpeechUnderstanderListener {
	void onUnderstanderResult(USCUnderstanderResult result);

	void onUpdateVolume(int volume);

	void onEnd(USCError error);

	void onRecognizerResult(String result, boolean isLast);

	void onRecordingStart();

	void onRecordingStop();

	void onSpeechStart();

	void onVADTimeout();
}
