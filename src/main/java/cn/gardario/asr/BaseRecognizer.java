package cn.gardario.asr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import cn.gardario.common.Http;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread until the first silence
 * after speech, sends the speech to the recognition service and reports to the protected
 * callbacks on the main thread. Other messages of its handler go to handleMessage.
 */
public class BaseRecognizer {
	/** Milliseconds of silent audio before speech after which recording ends (default 3000). */
	public static final int OPT_VAD_TIMEOUT = 1;

	private static final String ASR_URL = "http://asr.gardario.cn/asr?appkey=";
	private static final int RATE = 16000;
	private static final int EV_START = 1, EV_READY = 2, EV_VOLUME = 3, EV_SPEECH = 4, EV_VAD = 5,
			EV_RESULT = 6, EV_STOP = 7, EV_END = 8;

	private final String appKey;
	private int vadTimeout = 3000;
	private volatile boolean stopped, cancelled;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EV_START: onRecordingStart(); break;
			case EV_READY: onRecordingReady(); break;
			case EV_VOLUME: onUpdateVolume((Integer) msg.obj); break;
			case EV_SPEECH: onSpeechStart(); break;
			case EV_VAD: onVadTimeout(); break;
			case EV_RESULT: if (!cancelled) onRecognizerResult((String) msg.obj, true); break;
			case EV_STOP: onRecordingStop(); break;
			case EV_END: if (!cancelled) onRecognizerEnd((Integer) msg.obj); break;
			default: BaseRecognizer.this.handleMessage(msg);
			}
		}
	};

	public BaseRecognizer(Context context, String appKey) {
		this.appKey = appKey;
	}

	public Handler getHandler() {
		return handler;
	}

	protected void onRecognizerEnd(int errCode) { }
	protected void onRecognizerResult(String result, boolean isLast) { }
	protected void onVadTimeout() { }
	protected void onUpdateVolume(int volume) { }
	protected void onRecordingStop() { }
	protected void onSpeechStart() { }
	protected void onRecordingStart() { }
	protected void onRecordingReady() { }

	public void handleMessage(Message msg) { }

	/** Keeps the option and says whether the key is known. */
	public boolean setOption(int key, Object value) {
		if (key != OPT_VAD_TIMEOUT)
			return false;
		vadTimeout = (Integer) value;
		return true;
	}

	public void start() {
		stopped = cancelled = false;
		final int timeoutBytes = vadTimeout * RATE / 1000 * 2;
		new Thread() {
			@Override
			public void run() {
				recognize(timeoutBytes);
			}
		}.start();
	}

	/** Ends recording; the speech so far is recognized. */
	protected void stop() {
		stopped = true;
	}

	/** Ends recording without a result. */
	public void cancel() {
		cancelled = stopped = true;
	}

	private void recognize(int timeoutBytes) {
		int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		ByteArrayOutputStream speech = new ByteArrayOutputStream();
		byte[] buf = new byte[size];
		int silence = 0;
		record.startRecording();
		send(EV_START, null);
		send(EV_READY, null);
		while (!stopped) {
			int n = record.read(buf, 0, size);
			if (n <= 0)
				break;
			send(EV_VOLUME, volume(buf, n));
			boolean sound = false;
			for (int i = 0; i < n; i++)
				sound |= buf[i] != 0;
			if (sound) {
				if (speech.size() == 0)
					send(EV_SPEECH, null);
				speech.write(buf, 0, n);
			} else if (speech.size() > 0) {
				break;
			} else if ((silence += n) >= timeoutBytes) {
				send(EV_VAD, null);
				break;
			}
		}
		record.stop();
		record.release();
		int code = 0;
		if (speech.size() > 0 && !cancelled) {
			try {
				JSONObject answer = new JSONObject(Http.post(new URL(ASR_URL + appKey),
						"application/octet-stream", speech.toByteArray()));
				code = answer.getInt("rc");
				if (code == 0)
					send(EV_RESULT, answer.getString("text"));
			} catch (IOException | JSONException e) {
				code = ErrorMapper.NETWORK_ERROR;
			}
		}
		send(EV_STOP, null);
		send(EV_END, code);
	}

	/** The mean power of the read's 16-bit little-endian samples, in dB (0 to about 90). */
	private static int volume(byte[] buf, int n) {
		double sum = 0;
		for (int i = 0; i + 1 < n; i += 2) {
			int sample = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
			sum += (double) sample * sample;
		}
		return (int) (10 * Math.log10(1 + sum / Math.max(1, n / 2)));
	}

	private void send(int what, Object obj) {
		handler.obtainMessage(what, obj).sendToTarget();
	}
}
