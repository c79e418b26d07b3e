/*
 * Starts screens that no other screen opens, the web page, date picker and update download,
 * directly from an intent as the system would. It then drives them through their error and retry
 * paths. The last test sends connectivity broadcasts to the app and checks that the stored wifi
 * flag follows each one. The update test depends on the local backend serving the package file,
 * and it stops the backend itself partway through.
 */
package com.evvovo.jiunil.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvovo.jiunil.AppDriver;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.view.widget.PickerView;
import com.project.core.storage.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Supplier;

import backend.Backend;

/** The screens that nothing in the app opens, started as Android would, and the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneScreensTest {
    /**
     * The intent is pointed at the screen's class, and setup takes the activity through create,
     * start, resume and visible before it is returned.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void webPageShowsTitleAndReloadsAfterAnError() {
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", "http://server.example/page.html").putExtra("title", "活动"));
        WebView view = web.findViewById(R.id.webview);
        assertEquals("活动", ((TextView) web.findViewById(R.id.header_title)).getText().toString());
        assertEquals("http://server.example/page.html", shadowOf(view).getLastLoadedUrl());

        // Calling the client's error callback directly reproduces a failed page load: the screen
        // shows the tip and hides the progress bar.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "http://server.example/page.html");
        View tip = web.findViewById(R.id.tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.INVISIBLE, web.findViewById(R.id.pb).getVisibility());
        // Tapping the tip hides it, shows progress again and reloads the same URL.
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.pb).getVisibility());
        assertEquals("http://server.example/page.html", shadowOf(view).getLastLoadedUrl());

        web.findViewById(R.id.header_back).performClick();
        assertTrue(web.isFinishing());
    }

    /** Turns the wheel one item on, and waits until its value changes. */
    private static void turn(PickerView wheel, Supplier<String> value) {
        // The value is read before dragging so the wait below can tell when the wheel has settled
        // on a new item.
        String before = value.get();
        // Dragging upward from the middle by a fifth of the wheel's height moves it one item on.
        AppDriver.drag(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f - wheel.getHeight() * 0.2f);
        AppDriver.idleUntil(() -> !before.equals(value.get()));
    }

    @Test
    public void datePickerOpensOnTodayAndAMonthRebuildsTheDays() {
        DateActivity date = start(DateActivity.class, new Intent());
        Calendar today = Calendar.getInstance();
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), date.selectedYear);
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), date.days.size());
        View root = date.getWindow().getDecorView();
        // The whole window is drawn into an off-screen bitmap once, so the wheels have run their
        // drawing code before they are turned.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

        turn(date.findViewById(R.id.month_pv), () -> date.selectedMonth);
        int m = Integer.parseInt(date.selectedMonth);
        // The day list is rebuilt for the new month: if the month becomes "04", the wheel must
        // hold 30 days.
        assertEquals(new GregorianCalendar(today.get(Calendar.YEAR), m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH), date.days.size());

        // Years are turned until one is divisible by four and months until February, where the day
        // list must hold 29 entries.
        while (Integer.parseInt(date.selectedYear) % 4 != 0) {
            turn(date.findViewById(R.id.year_pv), () -> date.selectedYear);
        }
        while (!"02".equals(date.selectedMonth)) {
            turn(date.findViewById(R.id.month_pv), () -> date.selectedMonth);
        }
        assertEquals(29, date.days.size());

        date.findViewById(R.id.cancel).performClick();
        assertTrue(date.isFinishing());
    }

    @Test
    public void updateDownloadsWithProgressThenAsksToInstall() throws Exception {
        Backend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Type "1" is the optional update, which shows cancel and hides exit; type "2" below does
        // the opposite.
        CheckVersionPopWindow optional = start(CheckVersionPopWindow.class, new Intent().putExtra("type", "1").putExtra("href", Backend.HOST + "/update.apk"));
        assertEquals(View.VISIBLE, optional.findViewById(R.id.cancel).getVisibility());
        assertEquals(View.GONE, optional.findViewById(R.id.exit).getVisibility());
        optional.findViewById(R.id.upgrade).performClick();
        // The wait ends when the install request is started, which happens only after the download
        // completes.
        AppDriver.idleUntil(() -> shadowOf(optional).peekNextStartedActivity() != null);
        Intent install = shadowOf(optional).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved in the app's external files directory, which is why external
        // storage is marked mounted first.
        assertEquals(optional.getExternalFilesDir(null).getPath(), new File(install.getData().getPath()).getParent());
        // The progress bar ends at the byte size the backend serves, and the label reads 100%.
        assertEquals(Backend.UPDATE_SIZE, ((ProgressBar) optional.findViewById(R.id.pb)).getProgress());
        assertEquals("100%", ((TextView) optional.findViewById(R.id.detail_percent)).getText().toString());
        Backend.stop();

        // The forced update is started with the backend stopped, so its download fails. Back
        // raises an alert dialog instead of closing the screen, and the failure toast is followed
        // by the screen finishing.
        CheckVersionPopWindow forced = start(CheckVersionPopWindow.class, new Intent().putExtra("type", "2").putExtra("href", Backend.HOST + "/update.apk"));
        assertEquals(View.VISIBLE, forced.findViewById(R.id.exit).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
        forced.findViewById(R.id.upgrade).performClick();
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AppDriver.idleUntil(() -> "下载新版本失败".equals(AppDriver.toast()));
        assertTrue(forced.isFinishing());
    }

    @Test
    public void connectivityBroadcastsKeepTheWifiFlag() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is reported connected and then disconnected. Mobile is cleared each time so only
        // wifi decides, and after each broadcast the stored flag must match.
        for (boolean on : new boolean[] {true, false}) {
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            AppDriver.idle();
            assertEquals(on, Preferences.getInstance(app).getBoolean(Preferences.KEY_WIFI_ENABLED));
        }
    }
}
