/*
 * Opens WebActivity with intents carrying platBtnInt and query, and checks what its WebView was
 * last told to load. The cases are a platform search, a home page, a favourite's own URL, and a
 * followed link undone by the back key. A last case checks that a failing collect keeps nothing.
 */
package com.zentevel.speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.iflytek.speech.util.Config;
import com.iflytek.speech.util.HtmlParser;
import com.renravan.feigou.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Before public void setUp() throws Exception {
        standin.StandInServer.start(Integer.getInteger("http.proxyPort"));
        // Config.loadHistoryUrls is static and holds the pages WebActivity has loaded, so clearing
        // it keeps one test's history out of another test's back-key checks.
        Config.loadHistoryUrls.clear();
    }

    static WebActivity open(int plat, String query) {
        Intent i = new Intent().putExtra("platBtnInt", plat).putExtra("query", query);
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    static String loaded(WebActivity a) {
        // The URL most recently handed to the WebView, as the shadow records it.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test public void searchesPlatformWithEncodedQuery() {
        // The query's space becomes + and each character is percent-encoded.
        assertEquals("http://search.jd.com/Search?keyword=%E6%89%8B%E8%A1%A8+%E7%94%B7", loaded(open(1, "手表 男")));
    }

    @Test public void opensHomePageWithoutQuery() {
        assertEquals("http://www.taobao.com/", loaded(open(2, null)));
    }

    @Test public void favouriteThenInnerPageThenBackTwice() {
        // Platform 3 takes the query as a full URL and loads it unchanged.
        WebActivity a = open(3, "http://shop.example/item/1.html");
        assertEquals("http://shop.example/item/1.html", loaded(a));
        WebView web = a.findViewById(R.id.webview);
        // Called the way the WebView would call it for a clicked link, and the next assert shows
        // the activity loads the new page itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://shop.example/item/2.html");
        assertEquals("http://shop.example/item/2.html", loaded(a));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("http://shop.example/item/1.html", loaded(a));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test public void collectOfMissingProductFailsAndKeepsNothing() throws Exception {
        WebActivity a = open(3, "http://shop.example/item/99.html");
        a.findViewById(R.id.collectBtn).performClick();
        // The collect result arrives later, so the test waits until exactly one toast has been
        // shown.
        Await.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        // A fresh HtmlParser reads the same favourites store, which must hold no product.
        assertEquals(0, new HtmlParser(a).getProductArr().length);
    }
}
