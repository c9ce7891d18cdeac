package cn.gardario.nlu.basic;

import android.content.Context;

import cn.gardario.understander.SpeechUnderstander;

/**
 * The name under which the app uses SpeechUnderstander; the third argument is its view id.
 */
public class USCSpeechUnderstander extends SpeechUnderstander {

	public USCSpeechUnderstander(Context context, String appKey, String secret) {
		super(context, appKey, secret);
	}
}
