package cn.gardario.asr;

import cn.gardario.common.USCError;

/**
 * Turns the end codes of recognition and understanding into errors; 0 is no error.
 */
public class ErrorMapper {
	/** The service could not be reached or gave no readable answer. */
	public static final int NETWORK_ERROR = -1;

	public USCError getRecognizerError(int code) {
		return error(code, "语音识别失败");
	}

	public USCError getUnderstanderError(int code) {
		return error(code, "语义理解失败");
	}

	private static USCError error(int code, String failed) {
		if (code == 0)
			return null;
		return new USCError(code, code == NETWORK_ERROR ? "网络连接失败" : failed + "(" + code + ")");
	}
}
