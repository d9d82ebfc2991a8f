/*
 * Keeps the live session in plain fields: config, listener, living flag, start time, title,
 * announcement, resolution and last summary. The fields change on the caller's thread. init must
 * run first: until it has, and again after release, notReady answers each custom UI call with code
 * 1. Every answer and listener event is posted to the main-thread handler, so it arrives after the
 * call has returned. showSettingsUi sets the living flag. hideSettingsUi or release clears it
 * through endLive, which also records the summary.
 */
package com.dallevex.berry.gameclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.berry.endlive.info.EndLiveData;
import com.dallevex.berry.gameclient.customui.CustomUICallback;
import com.dallevex.berry.gameclient.customui.info.AnnouncementInfo;
import com.dallevex.berry.gameclient.customui.info.DetailInfo;
import com.dallevex.berry.gameclient.customui.info.ItemCountInfo;
import com.dallevex.berry.gameclient.customui.info.LiveTitleInfo;
import com.dallevex.berry.gameclient.customui.info.LivingInfo;
import com.dallevex.berry.gameclient.customui.info.TextInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live sub-SDK's session: whether the player is live, since when, in which room, with what title,
 * announcement and resolution, and the summary of the last live. Starting and stopping a live tell the
 * registered listener (startLive / endLive). Capturing and pushing the
 * picture belong to the live engine, which is not part of this SDK here: a live is a session state.
 * Results go to the callbacks on the main thread; a call before init answers 1 with the reason.
 */
public class DefaultHuyaBerry extends HuyaBerry {

    /**
     * Labels addressed 1-based: resolution n is RESOLUTIONS[n - 1].
     */
    private static final String[] RESOLUTIONS = {"流畅", "标清", "高清", "超清"};

    /**
     * Each callback answer and each listener event is posted through this handler, so all of them
     * run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only between init and release; notReady tests it.
     */
    private InitConfig mConfig;
    private BerryEvent mListener;
    private boolean mLiving;
    /**
     * Wall-clock milliseconds taken when the live starts.
     */
    private long mStartLiveTime;
    private String mTitle = "";
    private String mAnnouncement = "";
    /**
     * 1-based, so the default 2 is the label RESOLUTIONS[1].
     */
    private int mResolution = 2;
    /**
     * Null until a live has ended.
     */
    private EndLiveData mLastEndLive;

    @Override
    public void init(Application application, InitConfig initConfig) {
        mConfig = initConfig;
    }

    @Override
    public void registerEventListener(BerryEvent eventListener) {
        mListener = eventListener;
    }

    @Override
    public void registerPanelCallback(CustomUICallback<AnnouncementInfo> callback) {
        if (notReady(callback)) {
            return;
        }
        AnnouncementInfo info = new AnnouncementInfo();
        info.announcement = mAnnouncement;
        result(callback, 0, info);
    }

    @Override
    public void registerSettingsCallback(CustomUICallback<LiveTitleInfo> callback) {
        if (notReady(callback)) {
            return;
        }
        LiveTitleInfo info = new LiveTitleInfo();
        info.liveTitle = mTitle;
        result(callback, 0, info);
    }

    @Override
    public void registerFloatingCallback(CustomUICallback<LivingInfo> callback) {
        if (notReady(callback)) {
            return;
        }
        LivingInfo info = new LivingInfo();
        info.living = mLiving;
        result(callback, 0, info);
    }

    @Override
    public void registerEndLiveCallback(CustomUICallback<EndLiveData> callback) {
        if (notReady(callback)) {
            return;
        }
        // Before any live has ended the answer is code 1 with null data.
        result(callback, mLastEndLive == null ? 1 : 0, mLastEndLive);
    }

    /** The author's live room. */
    @Override
    public void openCustomUi(Activity context, CustomUICallback callback) {
        if (notReady(callback)) {
            return;
        }
        long uid = uid();
        result(callback, 0, new DetailInfo("", "", "", (int) uid, 0, uid, mLiving));
    }

    /** Sets the announcement. */
    @Override
    public void openCustomUiWithTag(Activity context, CustomUICallback callback, String tag) {
        if (notReady(callback)) {
            return;
        }
        // A null tag is stored as "", so the announcement is never null.
        mAnnouncement = tag == null ? "" : tag;
        AnnouncementInfo info = new AnnouncementInfo();
        info.announcement = mAnnouncement;
        result(callback, 0, info);
    }

    /** Sets the resolution (1 to the number of resolutions). */
    @Override
    public void openCustomUiWithCode(Activity context, CustomUICallback callback, int requestCode) {
        if (notReady(callback)) {
            return;
        }
        // Only 1 to 4 pass the check. For example, 3 stores mResolution = 3 and answers with
        // RESOLUTIONS[2], while 0 or 5 answers code 1 and leaves the resolution unchanged.
        if (requestCode < 1 || requestCode > RESOLUTIONS.length) {
            result(callback, 1, new TextInfo("不支持的清晰度"));
            return;
        }
        mResolution = requestCode;
        result(callback, 0, new ItemCountInfo(mResolution, RESOLUTIONS[mResolution - 1]));
    }

    /** The resolutions to choose from. */
    @Override
    public void closeCustomUi(Activity context, CustomUICallback callback) {
        if (notReady(callback)) {
            return;
        }
        // The list pairs 1..4 with the four labels. It goes out through onResultList, which by
        // default forwards to onListResult.
        final List<ItemCountInfo> list = new ArrayList<>();
        for (int i = 0; i < RESOLUTIONS.length; i++) {
            list.add(new ItemCountInfo(i + 1, RESOLUTIONS[i]));
        }
        final CustomUICallback<ItemCountInfo> target = callback;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onResultList(0, list);
            }
        });
    }

    /** Sets the live title. */
    @Override
    public void closeCustomUiWithTag(Activity context, CustomUICallback callback, String tag) {
        if (notReady(callback)) {
            return;
        }
        mTitle = tag == null ? "" : tag;
        LiveTitleInfo info = new LiveTitleInfo();
        info.liveTitle = mTitle;
        result(callback, 0, info);
    }

    /** Starts a live. */
    @Override
    public void showSettingsUi(Activity context, CustomUICallback callback) {
        if (notReady(callback)) {
            return;
        }
        // A second start during a live answers code 1 and sends no event.
        if (mLiving) {
            result(callback, 1, new TextInfo("正在直播中"));
            return;
        }
        mLiving = true;
        mStartLiveTime = System.currentTimeMillis();
        Map<String, String> event = event("startLive");
        // The event carries seconds: 1,700,000,123,456 ms becomes "1700000123".
        event.put("startLiveTime", String.valueOf(mStartLiveTime / 1000));
        notifyListener(event);
        LivingInfo info = new LivingInfo();
        info.living = true;
        result(callback, 0, info);
    }

    /** Stops the live; the answer is its summary. */
    @Override
    public void hideSettingsUi(Activity context, CustomUICallback callback) {
        if (notReady(callback)) {
            return;
        }
        // Stopping when no live is running answers code 1 and sends no event.
        if (!mLiving) {
            result(callback, 1, new TextInfo("当前未在直播"));
            return;
        }
        result(callback, 0, endLive());
    }

    @Override
    public void release() {
        // endLive runs before mListener is cleared. notifyListener has already copied the
        // listener, so the endLive event is still delivered.
        if (mLiving) {
            endLive();
        }
        mConfig = null;
        mListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private EndLiveData endLive() {
        long now = System.currentTimeMillis();
        EndLiveData data = new EndLiveData();
        // Integer division truncates: a start at 1,000,000 ms and an end at 1,065,500 ms give 65
        // seconds. The summary's other fields stay 0.
        data.liveDuration = (now - mStartLiveTime) / 1000;
        mLastEndLive = data;
        mLiving = false;
        Map<String, String> event = event("endLive");
        event.put("endLiveTime", String.valueOf(now / 1000));
        notifyListener(event);
        return data;
    }

    /**
     * Each event gets a fresh map, with roomId and huyaUid both taken from uid().
     */
    private Map<String, String> event(String type) {
        Map<String, String> event = new HashMap<>();
        event.put("eventType", type);
        event.put("roomId", String.valueOf(uid()));
        event.put("huyaUid", String.valueOf(uid()));
        return event;
    }

    private long uid() {
        // 0 when init has not run or no sub-SDK API was given.
        return mConfig != null && mConfig.subSdkApi != null ? mConfig.subSdkApi.getSdkId() : 0;
    }

    private void notifyListener(final Map<String, String> event) {
        // Copied so that the posted event goes to the listener registered at this moment, even if
        // it is replaced or cleared later.
        final BerryEvent listener = mListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEventCallback(event);
                }
            });
        }
    }

    /**
     * True, after answering code 1 with the reason, when init has not run.
     */
    private boolean notReady(CustomUICallback callback) {
        if (mConfig == null) {
            result(callback, 1, new TextInfo("直播未初始化"));
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void result(final CustomUICallback callback, final int code, final Object data) {
        // A null callback gets no answer.
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The data is cast when delivered, so every value passed here must be a
                // GameSdkData or null.
                callback.onResult(code, (com.dallevex.berry.gamesdk.data.GameSdkData) data);
            }
        });
    }
}
