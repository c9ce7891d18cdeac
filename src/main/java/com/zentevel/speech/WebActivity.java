/*
 * Opens a WebView on a URL taken from the intent extras and routes every page, links included,
 * through load(), which appends it to the static Config.loadHistoryUrls. Back pops that list and
 * shows the new last entry, or finishes the activity once the list is empty. collect() stores the
 * last entry on a worker thread and reports the outcome with a toast on the UI thread.
 */
package com.zentevel.speech;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.iflytek.speech.util.Config;
import com.iflytek.speech.util.ExitApplication;
import com.iflytek.speech.util.HtmlParser;
import com.umeng.analytics.MobclickAgent;
import com.renravan.feigou.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Shows a platform's page for ("platBtnInt", "query"): 0-2 are platforms, 3 a favourite whose query
 * is the URL itself. Every page it loads goes on Config.loadHistoryUrls, which back walks down.
 */
public class WebActivity extends Activity {
    /**
     * Indexed by platBtnInt 0-2; the encoded query is appended to the chosen entry.
     */
    private static final String[] SEARCH_URLS = {"http://m.renravan.com/search?q=",
            "http://search.jd.com/Search?keyword=", "http://s.taobao.com/search?q="};
    private static final String[] HOME_URLS = {"http://m.renravan.com/", "http://www.jd.com/",
            "http://www.taobao.com/"};
    /**
     * Set in onCreate before any load() call, which uses it.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_activity);
        ExitApplication.getInstance().addActivity(this);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the link itself, so load() both
            // records and shows it and back can reach it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                load(url);
                return true;
            }
        });
        findViewById(R.id.collectBtn).setOnClickListener(v -> collect());

        // A missing extra means platform 0; values other than 0-3 index past both arrays and
        // throw.
        int platBtnInt = getIntent().getIntExtra("platBtnInt", 0);
        String query = getIntent().getStringExtra("query");
        if (platBtnInt == 3) {
            load(query);
        } else if (TextUtils.isEmpty(query)) {
            load(HOME_URLS[platBtnInt]);
        } else {
            // Example: "手表" becomes %E6%89%8B%E8%A1%A8, as TextSearchTest expects after the
            // platform's search prefix.
            load(SEARCH_URLS[platBtnInt] + URLEncoder.encode(query, StandardCharsets.UTF_8));
        }
    }

    private void load(String url) {
        // The list is static, so pages from every WebActivity pile onto one shared history until
        // something clears it.
        Config.loadHistoryUrls.add(url);
        webView.loadUrl(url);
    }

    // The page shown is the last one in the history.
    private void collect() {
        List<String> urls = Config.loadHistoryUrls;
        // load() in onCreate puts at least one entry in the list before the collect button can be
        // pressed.
        final String url = urls.get(urls.size() - 1);
        // collectProduct runs on a worker thread; the toast must be shown on the UI thread, so it
        // is posted back with runOnUiThread.
        new Thread(() -> {
            final boolean kept = new HtmlParser(WebActivity.this).collectProduct(url);
            runOnUiThread(() -> Toast.makeText(WebActivity.this, kept ? "收藏成功" : "收藏失败",
                    Toast.LENGTH_SHORT).show());
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        List<String> urls = Config.loadHistoryUrls;
        if (!urls.isEmpty()) {
            // Drops the current page. Example: [A, B] becomes [A] and A is shown; a second back
            // empties the list and finishes.
            urls.remove(urls.size() - 1);
        }
        if (urls.isEmpty()) {
            finish();
        } else {
            // Loads directly instead of through load(), so the page being returned to is not added
            // a second time.
            webView.loadUrl(urls.get(urls.size() - 1));
        }
        // Back is always consumed here, so the default back handling never runs.
        return true;
    }

    /**
     * Reports resume and pause to the analytics agent to match the activity lifecycle.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
