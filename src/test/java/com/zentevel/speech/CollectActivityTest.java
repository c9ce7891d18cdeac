/*
 * Runs the favourites flow end to end against a local server. Two product pages are opened as
 * favourites in WebActivity and collected, then CollectActivity is checked for listing, opening,
 * long-press delete, a delete that fails in storage, clear-all and back. The shared
 * Config.loadHistoryUrls is emptied before each test, and HtmlParser reads the stored products
 * back to confirm each change.
 */
package com.zentevel.speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.iflytek.speech.util.Config;
import com.iflytek.database.DbOpenHelper;
import com.iflytek.speech.util.HtmlParser;
import com.renravan.feigou.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    static final String URL1 = "http://shop.example/item/1.html", URL2 = "http://shop.example/item/2.html";

    @Before public void setUp() throws Exception {
        standin.StandInServer.start(Integer.getInteger("http.proxyPort"));
        // The history list is static, so pages left over from earlier tests would change which URL
        // collect picks.
        Config.loadHistoryUrls.clear();
    }

    @Test public void collectedProductsAreListedOpenedDeletedAndCleared() throws Exception {
        String[] urls = {URL1, URL2};
        for (int i = 0; i < 2; i++) {
            // Platform 3 makes the query the page URL, so collect stores exactly this URL.
            WebActivityTest.open(3, urls[i]).findViewById(R.id.collectBtn).performClick();
            // A final copy, since the lambda cannot capture the changing loop variable.
            int n = i + 1;
            // Collect reports from a worker thread, so this waits for the toast count to reach n.
            Await.until(() -> ShadowToast.shownToastCount() == n);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        }
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        // Idling the looper lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        ImageView image = list.getChildAt(0).findViewById(R.id.image);
        assertEquals("机械手表", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("¥1299", ((TextView) list.getChildAt(0).findViewById(R.id.artist)).getText().toString());
        // The image arrives asynchronously; this waits until its bitmap is 32 pixels wide.
        Await.until(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 32);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("platBtnInt", 0));
        // An item opens as a favourite: platform 3 with the stored URL as the query.
        assertEquals(URL1, open.getStringExtra("query"));

        // The long press is consumed, so the item's click does not open its page too.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // After deleting row 0, only the second URL remains in storage.
        assertEquals(Arrays.asList(URL2), Arrays.asList(new HtmlParser(a).getProductArr()));

        // A delete that fails in storage keeps the item on the list too.
        SQLiteDatabase db = new DbOpenHelper(a).getWritableDatabase();
        // Renaming the table makes the delete fail in storage while the database stays open.
        db.execSQL("alter table product rename to kept");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        // The rename is undone so the clear step below works on the real table.
        db.execSQL("alter table kept rename to product");
        db.close();

        Button clear = a.findViewById(R.id.clear);
        clear.performClick();
        // Clearing empties both the adapter and the stored products and relabels the button.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new HtmlParser(a).getProductArr().length);
        assertEquals("收藏夹为空", clear.getText().toString());

        a.findViewById(R.id.back_Btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void emptyDatabaseSaysEmpty() {
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals("收藏夹为空", ((Button) a.findViewById(R.id.clear)).getText().toString());
    }
}
