package cn.gardario.tts.online;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Gets PCM from the online synthesis service: for one text (synthesize), or after start() for each
 * piece of text that TtsParams receives, up to the piece marked last. Reports the PCM piece by piece,
 * then the status (0 or the service's error code) and the finish; a cancelled worker reports nothing more.
 */
class TtsWorkerThread extends Thread {

	private static final String TTS_URL = "http://tts.gardario.cn/tts";

	private final TtsParams params;
	private TtsPcmListener listener;
	private String text;
	private int sequence;
	private volatile boolean canceled;

	TtsWorkerThread(TtsParams params) {
		this.params = params;
	}

	void setPcmListener(TtsPcmListener listener) {
		this.listener = listener;
	}

	void synthesize(String text) {
		this.text = text;
		start();
	}

	void cancel() {
		canceled = true;
		interrupt();
	}

	boolean isCanceled() {
		return canceled;
	}

	@Override
	public void run() {
		int status = 0;
		try {
			if (text != null) {
				status = post(text);
			} else {
				for (boolean last = false; !last && status == 0;) {
					String piece;
					synchronized (params) {
						while (params.text.length() == 0 && !params.last) {
							params.wait();
						}
						piece = params.text.toString();
						last = params.last;
						params.text.setLength(0);
						params.last = false;
					}
					if (piece.length() > 0) {
						status = post(piece);
					}
				}
			}
		} catch (InterruptedException e) {
			return;
		} catch (IOException e) {
			status = -1;
		}
		if (!canceled) {
			listener.onEngineStatus(status);
			listener.onFinish();
		}
	}

	/** Posts the text and reports its PCM as it arrives; returns 0 or the service's error code. */
	private int post(String text) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(TTS_URL).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		String form = "text=" + URLEncoder.encode(text, "UTF-8") + "&speed=" + params.speed
				+ "&initData=" + URLEncoder.encode(params.initData, "UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return Integer.parseInt(new BufferedReader(new InputStreamReader(conn.getErrorStream())).readLine().trim());
		}
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[3200];
			int n;
			while (!canceled && (n = in.read(buffer)) > 0) {
				listener.onAudioData(Arrays.copyOf(buffer, n), n, sequence++);
			}
		}
		return 0;
	}
}
