/*
 * Checks the main screen with Robolectric: the platform radio buttons against the static
 * Config.platform, the side menu toggle, the menu entries and the screens they start, and the
 * double back press that exits. next() pops the next started intent and asserts its target class.
 * Config.platform is reset after each test so values do not carry over.
 */
package com.zentevel.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.iflytek.speech.util.Config;
import com.renravan.feigou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen: platform choice, side menu, menu entries, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void resetPlatform() {
        // Config.platform is static and would otherwise leak into the next test.
        Config.platform = 0;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void radioShowsAndStoresThePlatform() {
        // Set before creation so the screen shows the stored platform.
        Config.platform = 1;
        MainActivity activity = start();
        assertTrue(((RadioButton) activity.findViewById(R.id.country)).isChecked());
        // Creating the screen with platform 1 has already started a WebActivity for platform 1.
        assertEquals(1, next(activity, WebActivity.class).getIntExtra("platBtnInt", -1));

        activity.findViewById(R.id.local).performClick();
        assertEquals(2, Config.platform);
        assertEquals(2, next(activity, WebActivity.class).getIntExtra("platBtnInt", -1));

        // Choosing the platform-0 button stores 0 and starts nothing.
        activity.findViewById(R.id.seaside).performClick();
        assertEquals(0, Config.platform);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsButtonTogglesTheMenu() {
        MainActivity activity = start();
        SlidingMenu menu = activity.findViewById(R.id.id_menu);
        // Closed means scrolled right by the menu width, so a nonzero offset is expected.
        int hidden = menu.getScrollX();
        assertNotEquals(0, hidden);
        activity.findViewById(R.id.settingbutton).performClick();
        assertEquals(0, menu.getScrollX());
        activity.findViewById(R.id.settingbutton).performClick();
        assertEquals(hidden, menu.getScrollX());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity activity = start();
        activity.findViewById(R.id.cloth).performClick();
        Intent intent = next(activity, WebActivity.class);
        assertEquals("Class1:服装", intent.getStringExtra("query"));
        // Menu entries open WebActivity as platform 0 with a fixed query.
        assertEquals(0, intent.getIntExtra("platBtnInt", -1));
        activity.findViewById(R.id.fg).performClick();
        assertEquals("法国", next(activity, WebActivity.class).getStringExtra("query"));

        activity.findViewById(R.id.contactus).performClick();
        next(activity, CollectActivity.class);
        activity.findViewById(R.id.aboutfg).performClick();
        // The about screen is built from the intent that was actually started.
        AboutfgActivity about = Robolectric.buildActivity(AboutfgActivity.class,
                next(activity, AboutfgActivity.class)).setup().get();
        about.findViewById(R.id.directBack_btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start();
        // Created first so it is registered before the exit.
        AboutfgActivity about = Robolectric.buildActivity(AboutfgActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only shows the hint toast.
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press finishes the main screen and the registered about screen too.
        assertTrue(activity.isFinishing());
        assertTrue(about.isFinishing());
    }
}
