/*
 * Immutable start-up settings built only through the nested Builder, whose setters each return the
 * builder so they can be chained before build. build copies the builder's current values into
 * final fields. The activity is wrapped in a WeakReference, so the config does not keep it alive.
 * Each build makes a new independent config, so one builder can yield several.
 */
package com.dallevex.berry.gameclient;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Start-up settings of the live sub-SDK: the game's live category, the live app id and key, and
 * which of its surfaces (float view, settings, end-of-live) the game uses.
 */
public class InitConfig {

    public final int categoryId;
    public final String appId;
    public final String appKey;
    public final boolean debug;
    public final String liveOption;
    public final boolean withFloatView;
    public final boolean withSettings;
    public final boolean withEndLive;
    /**
     * get() returns null when no activity was set or the activity has since been collected.
     */
    public final WeakReference<Activity> activity;
    public final HuyaBerrySubSdkApi subSdkApi;

    private InitConfig(Builder builder) {
        categoryId = builder.categoryId;
        appId = builder.appId;
        appKey = builder.appKey;
        debug = builder.debug;
        liveOption = builder.liveOption;
        withFloatView = builder.withFloatView;
        withSettings = builder.withSettings;
        withEndLive = builder.withEndLive;
        // A fresh reference is made on every build, even when the builder's activity is null.
        activity = new WeakReference<>(builder.activity);
        subSdkApi = builder.subSdkApi;
    }

    public static class Builder {
        private int categoryId;
        /**
         * The string settings default to "", not null, unless a setter passes null. categoryId
         * defaults to 0 and the flags to false.
         */
        private String appId = "";
        private String appKey = "";
        private boolean debug;
        private String liveOption = "";
        private boolean withFloatView;
        private boolean withSettings;
        private boolean withEndLive;
        private Activity activity;
        private HuyaBerrySubSdkApi subSdkApi;

        public Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder liveOption(String liveOption) {
            this.liveOption = liveOption;
            return this;
        }

        public Builder withFloatView(boolean withFloatView) {
            this.withFloatView = withFloatView;
            return this;
        }

        public Builder withSettings(boolean withSettings) {
            this.withSettings = withSettings;
            return this;
        }

        public Builder withEndLive(boolean withEndLive) {
            this.withEndLive = withEndLive;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder subSdkApi(HuyaBerrySubSdkApi subSdkApi) {
            this.subSdkApi = subSdkApi;
            return this;
        }

        /**
         * Later setter calls on the builder do not affect a config already built.
         */
        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
