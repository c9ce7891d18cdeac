package cn.gardario.tts.online;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.LinkedList;

/**
 * Plays the PCM (16 kHz mono 16-bit) it is given through an AudioTrack on its own thread. Reports
 * begin when playback starts, progress after each piece, finish once finishData was called and all
 * audio is played, cancel after cancel(). requestStop() and the timeout end playback without a report.
 */
class TtsSynthesizer extends Thread {

	private static final int RATE = 16000;

	private final LinkedList<byte[]> audio = new LinkedList<>();
	/** The AudioManager stream type; the controller's engine type 3 is STREAM_MUSIC. */
	private final int streamType;
	private boolean autoPlay;
	private int timeout;
	private long deadline = Long.MAX_VALUE;
	private int received;
	private boolean finished;
	private volatile boolean stopped, canceled;
	private TtsEventListener listener;

	TtsSynthesizer(boolean autoPlay, int engineType) {
		this.autoPlay = autoPlay;
		streamType = engineType;
	}

	void setVoiceName(String voiceName) {
		setName("TtsSynthesizer " + voiceName);
	}

	void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	/** Without autoPlay, playback waits up to this many ms for all the audio before it begins. */
	void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Playback ends when ms have passed from now. */
	synchronized void startTimeout(int ms) {
		deadline = System.currentTimeMillis() + ms;
	}

	void setEventListener(TtsEventListener listener) {
		this.listener = listener;
	}

	synchronized void addAudio(byte[] data) {
		audio.add(data);
		received += data.length;
		notifyAll();
	}

	synchronized void finishData() {
		finished = true;
		notifyAll();
	}

	synchronized void requestStop() {
		stopped = true;
		notifyAll();
	}

	synchronized void cancel() {
		canceled = true;
		notifyAll();
	}

	@Override
	public void run() {
		long begin = System.currentTimeMillis() + (autoPlay ? 0 : timeout);
		AudioTrack track = null;
		int played = 0;
		boolean done;
		while (true) {
			byte[] data;
			int total;
			synchronized (this) {
				while (!stopped && !canceled && System.currentTimeMillis() < deadline && !finished
						&& (audio.isEmpty() || System.currentTimeMillis() < begin)) {
					try {
						wait(50);
					} catch (InterruptedException e) {
						stopped = true;
					}
				}
				done = finished && audio.isEmpty();
				if (done || stopped || canceled || System.currentTimeMillis() >= deadline) {
					break;
				}
				data = audio.removeFirst();
				total = received;
			}
			if (track == null) {
				int size = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
				track = new AudioTrack(streamType, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
						size, AudioTrack.MODE_STREAM);
				track.play();
				listener.onBegin();
			}
			track.write(data, 0, data.length);
			played += data.length;
			listener.onProgress((int) (played * 100L / total));
		}
		if (track != null) {
			track.stop();
			track.release();
		}
		if (canceled) {
			listener.onCancel();
		} else if (done && !stopped) {
			listener.onFinish();
		}
	}
}
