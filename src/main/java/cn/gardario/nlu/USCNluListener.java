package cn.gardario.nlu;

/**
 * Hears from USCNluThread: the JSON answer, then the end code (0 = success).
 */
public interface USCNluListener {
	void onResult(String json);

	void onEnd(int code);
}
