/*
 * Holds process-wide mutable static settings; channel, appKey and appSecret stay null until
 * assigned, unlike the three fields given defaults here.
 */
package com.evvovo.jiunil.config;

/**
 * @Description: Application config class
 */
public class AppConfig {
    public static int defaultPageSize = 5;
    public static int maxItems = 10;
    public static String defaultText = "";
    public static String channel;
    public static String appKey;
    public static String appSecret;
}
