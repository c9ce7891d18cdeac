/*
 * Shows the about screen without a title bar and registers it with ExitApplication, so the main
 * screen's double-back exit also finishes it, as MainActivityTest's backTwiceExits checks; the
 * back button finishes only this activity.
 */
package com.zentevel.speech;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.iflytek.speech.util.ExitApplication;
import com.renravan.feigou.R;

/**
 * Shows the about text; the back button leaves the screen.
 */
public class AboutfgActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content has been set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutfg);
        ExitApplication.getInstance().addActivity(this);
        findViewById(R.id.directBack_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
