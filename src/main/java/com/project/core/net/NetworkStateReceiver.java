/*
 * Turns a connectivity broadcast into callbacks by reading the Wi-Fi and mobile NetworkInfo from
 * ConnectivityManager. Each link that is up gets its own connected callback, and onConnected
 * follows if either is up. Otherwise each link that is absent or DISCONNECTED gets its
 * disconnected callback, and onDisconnected fires only when both qualify. The broadcast's context
 * is kept for subclasses through getContext.
 */
package com.project.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

abstract class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Holds the context of the latest broadcast and is null until the first one arrives.
     */
    private Context context;

    protected abstract void onGprsDisconnected();

    protected abstract void onDisconnected();

    protected abstract void onGprsConnected();

    protected abstract void onWifiConnected(Context context);

    protected abstract void onConnected();

    protected abstract void onWifiDisconnected(Context context);

    protected Context getContext() {
        return context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The context is stored before any callback runs, so getContext returns it from inside the
        // callbacks.
        this.context = context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isWifiConnected = false;
        boolean isGprsConnected = false;
        // 网络连接状态判断
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
            isWifiConnected = true;
            onWifiConnected(context);
        }

        if (mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
            isGprsConnected = true;
            onGprsConnected();
        }

        // The connected and disconnected branches exclusively follow each other. For example, with
        // Wi-Fi up and mobile down, onWifiConnected and onConnected fire, but onGprsDisconnected
        // does not.
        if (isWifiConnected || isGprsConnected) {
            onConnected();
        } else {
            boolean isWifiDisconnected = false;
            boolean isGprsDisconnected = false;
            // A missing NetworkInfo counts as disconnected. A state such as CONNECTING fires
            // neither callback, so onDisconnected is then skipped.
            if (wifiNetworkInfo == null || (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
                isWifiDisconnected = true;
                onWifiDisconnected(context);
            }

            if (mobNetworkInfo == null || (mobNetworkInfo != null && mobNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
                isGprsDisconnected = true;
                onGprsDisconnected();
            }

            if (isWifiDisconnected && isGprsDisconnected) {
                onDisconnected();
            }

        }
    }
}
