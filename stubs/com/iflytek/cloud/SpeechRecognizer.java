/*
 * Stand-in for the dictation SDK's recognizer (microphone plus cloud dictation). No recognizer can
 * be had, so it hears through android.media.AudioRecord and takes the sound up to the first silence
 * as UTF-8 text (the project's sound convention: a phrase sounds as its UTF-8 bytes, silence is
 * zero bytes). It answers in the SDK's dictation JSON, one result (of one ws) a word, as the SDK
 * answers a sentence in pieces, then "。" as a last result of its own; no speech within vad_bos
 * milliseconds of audio is error 10118. Listeners are called on the main thread. RecognizerDialog
 * listens through this class too.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class SpeechRecognizer {
    private static final int RATE = 16000; // 16 kHz mono 16-bit: 32 bytes a millisecond

    private final HashMap<String, String> params = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Thread session;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.mainHandler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        Thread thread = new Thread(() -> listen(listener));
        session = thread;
        thread.start();
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        session = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private void listen(RecognizerListener listener) {
        Thread me = Thread.currentThread();
        long silenceLimit = 32L * Integer.parseInt(params.getOrDefault(SpeechConstant.VAD_BOS, "4000"));
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        byte[] buffer = new byte[size];
        ByteArrayOutputStream speech = new ByteArrayOutputStream();
        long silence = 0;
        record.startRecording();
        while (session == me) {
            int n = record.read(buffer, 0, size);
            boolean first = speech.size() == 0;
            int peak = 0;
            for (int i = 0; i < n; i++) {
                if (buffer[i] != 0) {
                    speech.write(buffer[i]);
                    peak = Math.max(peak, Math.abs(buffer[i]));
                }
            }
            if (peak > 0) {
                int volume = peak * 30 / 128;
                if (first) post(me, listener::onBeginOfSpeech);
                post(me, () -> listener.onVolumeChanged(volume));
            } else if (speech.size() > 0 || (silence += n) >= silenceLimit) {
                break;
            }
        }
        record.stop();
        record.release();
        if (speech.size() == 0) {
            post(me, () -> listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦.")));
            return;
        }
        String text = new String(speech.toByteArray(), StandardCharsets.UTF_8).trim();
        post(me, listener::onEndOfSpeech);
        for (String word : text.split("\\s+")) {
            post(me, () -> listener.onResult(new RecognizerResult(dictationJson(word)), false));
        }
        post(me, () -> listener.onResult(new RecognizerResult(dictationJson("。")), true));
    }

    private void post(Thread me, Runnable callback) {
        mainHandler.post(() -> {
            if (session == me) callback.run();
        });
    }

    private static String dictationJson(String... words) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : words) {
                ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
            }
            return new JSONObject().put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
