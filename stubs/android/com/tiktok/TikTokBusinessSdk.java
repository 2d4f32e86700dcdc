/* Stand-in for the TikTok Business SDK (no registry serves it): keeps whether it was initialised and whether tracking was
 * started; events are checked and counted in this process only, nothing is sent anywhere */
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.TTBaseEvent;

public final class TikTokBusinessSdk {
    private static TTConfig config;
    private static boolean trackingStarted;
    private static boolean autoIapTrack;
    private static int trackedEvents;

    private TikTokBusinessSdk() {
    }

    public static synchronized void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
        trackingStarted = ttConfig.autoStart;
    }

    public static synchronized void startTrack() {
        if (config == null) {
            throw new IllegalStateException("TikTokBusinessSdk.initializeSdk was not called");
        }
        trackingStarted = true;
    }

    public static synchronized void enableAutoIapTrack() {
        autoIapTrack = true;
    }

    /** Counted only while tracking runs (after startTrack, i.e. with the user's consent). */
    public static synchronized void trackTTEvent(TTBaseEvent event) {
        if (config != null && trackingStarted) {
            trackedEvents++;
        }
    }

    public static class TTConfig {
        private final Context context;
        private final String accessToken;
        private String appId;
        private String ttAppId;
        private boolean autoStart = true;

        public TTConfig(Context context, String accessToken) {
            this.context = context.getApplicationContext();
            this.accessToken = accessToken;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public TTConfig disableAutoStart() {
            autoStart = false;
            return this;
        }
    }
}
