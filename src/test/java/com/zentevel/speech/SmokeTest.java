package com.zentevel.speech;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.findViewById(com.renravan.feigou.R.id.recBtn));
        System.out.println("targetSdk=" + a.getApplicationInfo().targetSdkVersion);
    }
}
