package cn.gardario.tts.online;

/** Settings of the synthesis, and the text a streaming TtsWorkerThread waits on. */
public class TtsParams {

	private static final TtsParams instance = new TtsParams();

	public String initData;
	public int speed;
	/** Text received and not yet taken by the worker; last marks that no more follows. */
	final StringBuilder text = new StringBuilder();
	boolean last;

	public static TtsParams getInstance() {
		return instance;
	}

	/** Adds a piece of text; a nonzero flag marks it as the last piece. */
	public synchronized void setText(String text, short flag) {
		this.text.append(text);
		last = flag != 0;
		notifyAll();
	}

	public synchronized void appendText(String text) {
		this.text.append(text);
		notifyAll();
	}
}
