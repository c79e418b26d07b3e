/*
 * Covers the splash screen's two ways into the main screen. With a location fix from the driver,
 * the main screen shows the address and stores the coordinates. With no fix, the screen waits 12
 * seconds of looper time before opening main. A splash screen that is left with back and destroyed
 * before then starts nothing.
 */
package com.evvovo.jiunil.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evvovo.jiunil.AppDriver;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.config.AppConfig;
import com.evvovo.jiunil.view.main.MainActivity;
import com.project.core.storage.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void startsWithTheDeviceLocationAndOpensMain() {
        // The fix is given before launch so that the splash screen receives it on its first
        // request.
        AppDriver.giveLocation(30.2590, 120.1470, "浙江省杭州市西湖区北山街");
        MainActivity main = AppDriver.launchTo(MainActivity.class);
        assertEquals("浙江省杭州市西湖区北山街", ((TextView) main.findViewById(R.id.address_curr)).getText().toString());
        Preferences prefs = Preferences.getInstance(main);
        // The stored strings drop the trailing zero of the given 30.2590 and 120.1470.
        assertEquals("30.259", prefs.readString("Latitude"));
        assertEquals("120.147", prefs.readString("Longitude"));
        assertEquals("jiunil", AppConfig.channel);
    }

    @Test
    public void withoutAnyLocationResultMainOpensAfter12Seconds() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The screen is only created here, and the location client is stopped before start, so no
        // location result can arrive.
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        app.locationClient.stop();
        splash.start().resume().visible();
        // After 11 seconds nothing has started, and the twelfth second opens main, which places
        // the timeout at exactly 12 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppDriver.next(MainActivity.class);

        // A second splash screen is left with back and destroyed; a full 12 seconds later nothing
        // is started, so leaving cancels the pending timeout.
        org.robolectric.android.controller.ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).create();
        app.locationClient.stop();
        left.start().resume().visible();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
