/*
 * Exercises OnlineTtsController against a local server on the proxy port. A Recorder listener logs
 * begin, cancel, finish, error and resume in order, and sums progress calls and audio bytes. A
 * shadow AudioTrack listener counts the bytes actually played. Tests cover one-shot speech,
 * cancel, keeping listeners separate between two controllers, and streaming text in parts.
 */
package cn.gardario.tts.online;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import com.zentevel.speech.Await;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTtsControllerTest {
    /**
     * One controller and listener per test instance, so reports never mix between tests.
     */
    private final OnlineTtsController tts = new OnlineTtsController();
    private final Recorder heard = new Recorder();
    /**
     * Bytes that reached the shadow AudioTrack, counted apart from the bytes the listener was
     * given.
     */
    private final AtomicInteger played = new AtomicInteger();

    /** Keeps begin/cancel/finish/error in order, and counts progress reports and audio bytes. */
    static class Recorder implements TtsResultListener {
        final List<String> events = new ArrayList<>();
        int progress, audio;
        @Override public void onBegin() { events.add("begin"); }
        @Override public void onCancel() { events.add("cancel"); }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onProgress(int p) { progress++; }
        @Override public void onError(int code) { events.add("error " + code); }
        @Override public void onResume() { events.add("resume"); }
        @Override public void onAudioData(byte[] data) { audio += data.length; }
    }

    @Before public void setUp() throws Exception {
        // The server listens on the port named by the http.proxyPort system property.
        StandInServer.start(Integer.getInteger("http.proxyPort"));
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        // init must run before the controller is used; the listener is attached right after.
        tts.init(RuntimeEnvironment.getApplication());
        tts.setResultListener(heard);
    }

    /** Lets late reports arrive. */
    private static void settle() throws InterruptedException {
        Await.until(() -> true);
        // The pause lets worker threads post their reports, and idling the main looper delivers
        // them, so a late duplicate would show up in the asserts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void speakPlaysTheTextAndReportsBeginProgressFinishOnce() throws Exception {
        tts.speak("你好");
        Await.until(() -> heard.events.contains("finish"));
        settle();
        // An exact list proves finish came once and no error or cancel came.
        assertEquals(Arrays.asList("begin", "finish"), heard.events);
        // 16000 samples × 2 bytes × 0.1 s = 3200 bytes per character; two characters give 6400.
        assertEquals(6400, heard.audio); // 0.1 s of 16 kHz 16-bit PCM a character
        assertEquals(6400, played.get());
        assertTrue(heard.progress > 0);

        tts.speak("你好世界");
        // Four events means the second call added its own begin and finish to the first pair.
        Await.until(() -> heard.events.size() == 4);
        // Four characters add 4 × 3200 = 12800 played bytes to the earlier 6400.
        assertEquals(6400 + 12800, played.get());
    }

    @Test public void cancelReportsCancelAndNoFinish() throws Exception {
        // Twenty characters make synthesis long enough that the cancel lands before it could
        // finish.
        tts.speak("一二三四五六七八九十一二三四五六七八九十");
        tts.cancel();
        Await.until(() -> heard.events.contains("cancel"));
        settle();
        assertFalse(heard.events.contains("finish"));
    }

    @Test public void eachControllerReportsToItsOwnListener() throws Exception {
        Recorder other = new Recorder();
        OnlineTtsController second = new OnlineTtsController();
        second.init(RuntimeEnvironment.getApplication());
        second.setResultListener(other);
        tts.speak("早上好");
        Await.until(() -> heard.events.contains("finish"));
        settle();
        // Empty text on the second controller must produce error 4001 only on its own listener.
        second.speak("");
        Await.until(() -> other.events.contains("error 4001"));
        settle();
        assertEquals(Arrays.asList("begin", "finish"), heard.events);
        assertEquals(Arrays.asList("error 4001"), other.events);
    }

    @Test public void streamingSynthesizesTheTextSent() throws Exception {
        tts.startStreaming(null);
        // Text sent with 0 and then appended gives four characters, 12800 bytes, and no finish
        // yet.
        tts.sendText("你好", (short) 0);
        tts.appendText("世界");
        Await.until(() -> heard.audio == 12800);
        tts.sendText("再见", (short) 1);
        // Only after the part sent with 1 does finish arrive; six characters give 19200 bytes.
        Await.until(() -> heard.events.contains("finish"));
        assertEquals(19200, heard.audio);
    }
}
