/*
 * Runs voice search end to end under Robolectric: a scripted microphone speaks a phrase and a
 * click on recBtn starts dictation. The tests then run the main looper until StandInServer holds
 * the upload and a WebActivity intent has been started. Config.platform is static and shared with
 * the app, so setUp sets it and tearDown restores 0.
 */
package com.zentevel.speech;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.iflytek.speech.util.Config;
import com.renravan.feigou.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception {
        StandInServer.start(Integer.getInteger("http.proxyPort"));
        StandInServer.uploads.clear();
        Config.platform = 2;
        // The phone's id gets a known value so that assertSearched can show the upload carries the
        // installation's id instead.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
    }

    @After public void tearDown() { Config.platform = 0; }

    /** Starts the app, says the phrase into the microphone (its UTF-8 bytes, then silence) and clicks recBtn. */
    private MainActivity say(String phrase) {
        byte[] sound = phrase.getBytes(UTF_8);
        // Each read fills all n bytes and returns n, so the source never runs dry: first the
        // phrase's bytes, then zeros for as long as the app keeps reading.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int pos;
            @Override public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
                for (int i = 0; i < n; i++) b[off + i] = pos < sound.length ? sound[pos++] : 0;
                return n;
            }
        });
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clearNextStartedActivities(); // platform 2's own page, opened by the radio
        a.findViewById(R.id.recBtn).performClick();
        return a;
    }

    /**
     * One upload with this installation's id (not the phone's), then one WebActivity on the
     * platform's search page for the whole sentence 机械手表, and nothing for the lone 。.
     */
    private void assertSearched(MainActivity a, String page) throws InterruptedException {
        // Await checks every 20 ms for at most 250 rounds, about 5 seconds, and idles the main
        // looper each round.
        Await.until(() -> !StandInServer.uploads.isEmpty() && shadowOf(a).peekNextStartedActivity() != null);
        // The extra wait and idle let any later report reach the main thread, so the single-upload
        // and no-second-activity checks below can really fail.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        String id = app.getSharedPreferences("com.iflytek.setting", 0).getString("install_id", null);
        // The toString of a list with exactly one entry: the id followed directly by the sentence,
        // without the phrase's space.
        assertEquals("[" + id + "机械手表]", StandInServer.uploads.toString());
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Config.platform, web.getIntExtra("platBtnInt", -1));
        // The suffix is the UTF-8 percent-encoding of 机械手表, and the WebActivity built from the
        // captured intent shows the URL it actually loads.
        assertEquals(page + "%E6%9C%BA%E6%A2%B0%E6%89%8B%E8%A1%A8",
                WebActivityTest.loaded(Robolectric.buildActivity(WebActivity.class, web).setup().get()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test public void dialogDictationSearchesThroughUnderstanding() throws Exception {
        // Replaces setUp's platform 2, so the expected page is platform 0's.
        Config.platform = 0;
        MainActivity a = say("机械 手表");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSearched(a, "http://m.renravan.com/search?q=");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void dictationWithoutDialogSearches() throws Exception {
        // Turning pref_key_iat_show off takes the path without a dialog, and the platform stays at
        // setUp's 2.
        app.getSharedPreferences("com.iflytek.setting", 0).edit()
                .putBoolean(app.getString(R.string.pref_key_iat_show), false).commit();
        MainActivity a = say("机械 手表");
        assertNull(ShadowDialog.getLatestDialog());
        assertSearched(a, "http://s.taobao.com/search?q=");
    }

    @Test public void silenceShowsTheError() throws Exception {
        // With an empty phrase every read is zeros, and the expected toast is message then code in
        // the form SpeechError.getPlainDescription(true) builds for 10118.
        say("");
        Await.until(() -> "您好像没有说话哦.(错误码:10118)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
