/*
 * Initialises app-wide services at process start: the logger, the shared ImageLoader with its
 * default configuration, the device id stored as the app key, and the Baidu map SDK with a
 * location client set for high-accuracy fixes that include an address. The location client is
 * configured here but not started.
 */
package com.evvovo.jiunil.view;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.project.core.context.Logger;
import com.project.core.util.CoreUtils;
import com.evvovo.jiunil.config.AppConfig;

public class App extends Application {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public String userAgent;
    public LocationClient locationClient = null;

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Logger.init();
        // Create global configuration and initialize ImageLoader with this
        // configuration
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        AppConfig.appKey = CoreUtils.getDeviceId(this);

        SDKInitializer.initialize(this);
        // Must follow SDKInitializer and precede initLocation, which calls setLocOption on this
        // field.
        locationClient = new LocationClient(getApplicationContext());
        initLocation();
    }
}
