package cn.gardario.tts.online;

import android.content.Context;
import android.os.Build;

/** Gathers what the synthesis service is told about the app and the device. */
class TtsInitializer {

	private static String initData;

	static void init(Context context) {
		initData = "package=" + context.getPackageName() + ";model=" + Build.MODEL + ";sdk=" + Build.VERSION.SDK_INT;
	}

	static String getInitData() {
		return initData;
	}
}
