/*
 * Runs a text search from the main screen through the local understanding server to the
 * WebActivity it starts. search() sets the platform, creates the main screen, clears intents
 * started during setup, types the text and presses search. loaded() builds the started WebActivity
 * and returns the URL it loaded.
 */
package com.zentevel.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.iflytek.speech.util.Config;
import com.renravan.feigou.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Text search from the main screen, through online understanding, to the results page. */
@RunWith(RobolectricTestRunner.class)
public class TextSearchTest {

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start(Integer.getInteger("http.proxyPort"));
    }

    @After
    public void resetPlatform() {
        // Config.platform is static and would leak into other tests.
        Config.platform = 0;
    }

    /** Types the text on the given platform, presses search and returns the activity it started. */
    private static Intent search(int platform, String text) throws InterruptedException {
        // Set before creation so the screen reads this platform.
        Config.platform = platform;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the main screen can already start a WebActivity, which would be mistaken for
        // the search result.
        shadowOf(main).clearNextStartedActivities();
        ((EditText) main.findViewById(R.id.search_edittext)).setText(text);
        main.findViewById(R.id.searchbutton).performClick();
        // Text shorter than two characters after trimming starts nothing, so the wait ends at once
        // instead of timing out.
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null || text.trim().length() < 2);
        // Returns null when no activity was started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String loaded(Intent intent) {
        return WebActivityTest.loaded(Robolectric.buildActivity(WebActivity.class, intent).setup().get());
    }

    @Test
    public void understoodQueryOpensThePlatformsSearch() throws Exception {
        assertEquals("http://m.renravan.com/search?q=%E6%89%8B%E8%A1%A8", loaded(search(0, "手表")));
        assertEquals("http://search.jd.com/Search?keyword=%E6%89%8B%E8%A1%A8", loaded(search(1, "手表")));
        Intent local = search(2, "手表");
        // The intent carries the understood keyword as the query.
        assertEquals("手表", local.getStringExtra("query"));
        assertEquals("http://s.taobao.com/search?q=%E6%89%8B%E8%A1%A8", loaded(local));
    }

    @Test
    public void emptyOrPunctuationStartsNothing() throws Exception {
        // Blank input starts nothing and asks for input with a toast.
        assertNull(search(0, "  "));
        assertEquals("请输入要查找的内容", ShadowToast.getTextOfLatestToast());
        // Resetting toasts means the next check sees only toasts from the punctuation search.
        ShadowToast.reset();
        assertNull(search(0, "。"));
        // A lone punctuation mark starts nothing and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
