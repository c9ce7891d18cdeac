/*
 * Drives USCSpeechUnderstander against a local server with a shadow microphone. Each listener
 * callback is appended to one ordered events list, and the end callback also keeps the USCError.
 * mic() feeds a phrase's UTF-8 bytes as recorded audio, either once followed by zero-filled reads
 * or on every read. The tests pin the full event order of a successful run and cover the
 * voice-activity timeout, a cancel that yields no result, an unreachable understanding server, and
 * the keyword parser.
 */
package cn.gardario.understander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.gardario.asr.BaseRecognizer;
import cn.gardario.asr.ErrorMapper;
import cn.gardario.common.USCError;
import cn.gardario.nlu.basic.USCSpeechUnderstander;
import cn.gardario.nlu.basic.USCSpeechUnderstanderListener;
import com.iflytek.speech.util.JsonParseResult;
import com.zentevel.speech.Await;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import standin.StandInServer;

/** Job 11: speech understanding from the microphone, and its end and error paths. */
@RunWith(RobolectricTestRunner.class)
public class SpeechUnderstanderTest {
    /**
     * Callback names in arrival order; the recognizer entry also carries the text and the isLast
     * flag.
     */
    private final List<String> events = new ArrayList<>();
    private String json;
    private USCError error;
    private USCSpeechUnderstander understander;

    @Before
    public void setUp() throws Exception {
        StandInServer.start(Integer.getInteger("http.proxyPort"));
        understander = new USCSpeechUnderstander(RuntimeEnvironment.getApplication(), "YOUR_USC_APP_KEY", "YOUR_USC_SECRET");
        // The understanding scenario is set before any start.
        understander.setNluScenario("ecommerce");
        understander.setListener(new USCSpeechUnderstanderListener() {
            public void onUnderstanderResult(USCUnderstanderResult result) { events.add("nlu"); json = result.getStringResult(); }
            public void onUpdateVolume(int volume) { events.add("volume"); }
            public void onEnd(USCError e) { events.add("end"); error = e; }
            public void onRecognizerResult(String result, boolean isLast) { events.add("rec:" + result + " " + isLast); }
            public void onRecordingStart() { events.add("start"); }
            public void onRecordingStop() { events.add("stop"); }
            public void onSpeechStart() { events.add("speech"); }
            public void onVADTimeout() { events.add("vad"); }
        });
    }

    /** The microphone gives the sound once and then silence, or the sound on every read (each 10 ms). */
    private static void mic(String phrase, boolean always) {
        // Example: "我想买手表" is 5 characters × 3 UTF-8 bytes = 15 bytes per read.
        byte[] sound = phrase.getBytes(StandardCharsets.UTF_8);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            boolean given;
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                // After the first read, returning a full buffer of zeros keeps the recording going
                // but silent.
                if (given && !always) {
                    Arrays.fill(buf, off, off + size, (byte) 0);
                    return size;
                }
                given = true;
                // Zero nanoseconds returns at once; in always mode the 10 ms pause paces the
                // repeated reads.
                LockSupport.parkNanos(always ? 10_000_000 : 0);
                // Assumes the requested size is at least the phrase length, since the whole phrase
                // is copied in.
                System.arraycopy(sound, 0, buf, off, sound.length);
                return sound.length;
            }
        });
    }

    private void await(String event) throws InterruptedException {
        Await.until(() -> events.contains(event));
    }

    @Test
    public void speechIsRecognizedThenUnderstood() throws Exception {
        mic("我想买手表", false);
        understander.start();
        await("end");
        // Pins the whole sequence, including the two recording-start reports, recognition before
        // understanding, and end last.
        assertEquals(Arrays.asList("start", "start", "volume", "speech", "volume", "rec:我想买手表 true", "stop", "nlu", "end"), events);
        // The first element of the parsed result is the recognized text.
        assertEquals("我想买手表", JsonParseResult.JsonParseForResult(json)[0]);
        assertEquals(null, error);
    }

    @Test
    public void silenceTimesOut() throws Exception {
        // A source with no overrides, so every read uses the interface's default behaviour.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { });
        // setOption returns true for the timeout key and false for a key it does not know.
        assertTrue(understander.setOption(BaseRecognizer.OPT_VAD_TIMEOUT, 500));
        assertFalse(understander.setOption(BaseRecognizer.OPT_VAD_TIMEOUT + 1, 500));
        understander.start();
        await("end");
        // Only the tail is checked: timeout, stop, then end with no error.
        assertEquals(Arrays.asList("vad", "stop", "end"), events.subList(events.size() - 3, events.size()));
        assertEquals(null, error);
    }

    @Test
    public void cancelGivesNoResult() throws Exception {
        // The sound repeats on every read, so speech never ends by itself and only the cancel
        // stops it.
        mic("手表", true);
        understander.start();
        await("speech");
        understander.cancel();
        await("stop");
        // The pause plus looper idle lets any late result be delivered before the assertion.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Joining the events lets one contains check find any entry starting with rec:.
        assertFalse(String.join(",", events).contains("rec:") || events.contains("nlu") || events.contains("end"));
    }

    @Test
    public void understandingServiceDownEndsWithError() throws Exception {
        understander.setNluServer("127.0.0.1", 9);
        // Text understanding skips the microphone and goes straight to the server set above, so
        // the failure comes from the network step.
        understander.textUnderstander("手表");
        await("end");
        assertEquals(ErrorMapper.NETWORK_ERROR, error.code);
        assertFalse(events.contains("nlu"));
    }

    @Test
    public void parseResultGivesKeywordOrTheEmptyConstant() {
        // With rc 0, both array elements are the keyword.
        assertEquals(Arrays.asList("手表", "手表"), Arrays.asList(JsonParseResult.JsonParseForResult("{\"rc\":0,\"semantic\":{\"keyword\":\"手表\"}}")));
        String[] none = JsonParseResult.JsonParseForResult("{\"rc\":1,\"text\":\"\",\"semantic\":{\"keyword\":\"\"}}");
        // assertSame checks identity with the literal, so the parser must return that interned
        // constant rather than a newly built string.
        assertSame("", none[0]);
        assertSame("", none[1]);
        assertSame("", JsonParseResult.JsonParseForResult("not json")[0]);
    }
}
