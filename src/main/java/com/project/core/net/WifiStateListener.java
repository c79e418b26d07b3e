/*
 * Logs each network transition and records Wi-Fi status as the boolean preference
 * "key_wifi_enabled". The value is set true on Wi-Fi up and false when Wi-Fi is down with no link
 * connected.
 */
package com.project.core.net;

import android.content.Context;
import com.project.core.context.Logger;
import com.project.core.storage.Preferences;

public class WifiStateListener extends NetworkStateReceiver {

    private static final long MIN_QUERY_INTERVAL_MS = 10000L;
    /**
     * This field is static so the throttle spans every instance. It starts at 0, so the first
     * onConnected passes the interval check.
     */
    private static long lastQueryTimeMs;

    @Override
    protected void onDisconnected() {
        Logger.log("net onDisconnected");
    }

    @Override
    protected void onWifiConnected(Context context) {
        Preferences.getInstance(context).putBoolean("key_wifi_enabled", true);
        Logger.log("onWifiConnected");
    }

    @Override
    protected void onConnected() {
        // The branch is throttled by strict comparison. For example, a call 5000 ms after the last
        // accepted one gives 5000, which is not above 10000, so only the plain log runs.
        if (System.currentTimeMillis() - lastQueryTimeMs > MIN_QUERY_INTERVAL_MS) {
            lastQueryTimeMs = System.currentTimeMillis();
            Logger.log("net onConnected. send download list query.");
        }
        Logger.log("net onConnected");
    }

    @Override
    protected void onWifiDisconnected(Context context) {
        Preferences.getInstance(context).putBoolean("key_wifi_enabled", false);
        Logger.log("onWifiDisconnected");
    }

    @Override
    protected void onGprsConnected() {
        Logger.log("onGPRSConnected");
    }

    @Override
    protected void onGprsDisconnected() {
        Logger.log("onGPRSDisconnected");
    }
}
