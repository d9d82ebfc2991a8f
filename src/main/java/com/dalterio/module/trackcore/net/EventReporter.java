/*
 * Uploads tracking payloads to the data-collection endpoint. Each report method checks that
 * TrackInfos is present and that its event name and the payload field for that kind of event are
 * non-empty. It then fills a missing appId and cchId from a cached basic-info protobuf, builds
 * parameters and headers with ParamsBuilder, and hands them to HttpRequester with the caller's
 * callback. Only reportInitCollect sets the cache, and it must parse a basic-info payload
 * successfully first. Until then the channel-dot, gyroscope, role-task, run-error, run-log,
 * next-day-login and network-sonar reports send nothing.
 */
package com.dalterio.module.trackcore.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.config.ApiUrls;
import com.dalterio.module.trackcore.crypto.LogUtils;
import com.dalterio.open.common.EncodeUtils;

import java.util.HashMap;

public class EventReporter {

    /**
     * Static and shared by every call in the process, with no synchronization; it holds the last
     * basic info parsed successfully and is never cleared in this class.
     */
    private static PbComm.PbBasicInfo cachedBasicInfo;

    /**
     * A failed check logs and returns without calling the callback, here and in every other report
     * method.
     */
    public static void reportInitCollect(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {
        // Needs three non-empty fields: the Base64 basic info, the device activation payload and
        // the event name.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getBasicInfoStr()) || TextUtils.isEmpty(trackInfos.getDeviceActiveInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            LogUtils.log("reqInitCollect TrackInfos 参数不完整");
            return;
        }

        // analysisParams starts empty in every method and is passed to buildParams as is; nothing
        // in this class adds to it.
        HashMap<String, String> analysisParams = new HashMap<>();
        PbComm.PbBasicInfo basicInfo = null;
        // Base64-decodes the basic info and parses it as PbBasicInfo; a malformed protobuf is only
        // printed, leaving basicInfo null while the upload still goes ahead.
        try {
            basicInfo = PbComm.PbBasicInfo.parseFrom(EncodeUtils.base64Decode(trackInfos.getBasicInfoStr()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Assigned only when parsing succeeded, so a bad payload keeps a cache set by an earlier
        // successful init.
        if (basicInfo != null) {
            cachedBasicInfo = basicInfo;
        }
        // Uses the freshly parsed value, not the cache, so a failed parse here leaves appId empty
        // even if an earlier init succeeded. cchId is copied only together with appId. Example:
        // parsed appId 1001 and cchId 7 become "1001" and "7".
        if (TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null) {
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        // The device activation payload is the body of the init upload, the same field
        // reportSdkDevice sends.
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getDeviceActiveInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        // The callback is passed straight through, so how it is invoked is decided entirely by
        // HttpRequester.
        HttpRequester.request(url, params, header, callback);
    }


    /**
     * 上报设备信息数据
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkDevice(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        HashMap<String, String> analysisParams = new HashMap<>();

        // This report does not require the cache; without it, an empty appId stays empty in the
        // upload.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getDeviceActiveInfoStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkDevice TrackInfos 参数不完整");
            return;
        }
        // Falls back to the cache only when appId is empty; a caller-supplied appId is sent with
        // whatever cchId the caller set.
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }


        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getDeviceActiveInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }


    /**
     * 用户自定义统计上报
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportChannelSdkDot(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        // The cache check comes before the argument check, so before a successful init even
        // well-formed input only logs "please init collect first!".
        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getChannelSdkDotStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqChannelSdkDot TrackInfos 参数不完整");
            return;
        }
        // The cache is known to be set at this point, so an empty appId is always replaced,
        // together with cchId.
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        HashMap<String, String> analysisParams = new HashMap<>();
        String url = ApiUrls.DATA_COLLECT_URL;
        // The body is the channel dot string; appId and cchId come from TrackInfos, filled from
        // the cache when they were empty.
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getChannelSdkDotStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }

    /**
     * 上报节点数据
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkNodeLog(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {


        // Node logs need no prior init: only the node payload and event name are checked, and
        // appId is filled only when the cache exists.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkDotInfoStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkNodeLog TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        // The node payload is the body here, and appId can still be empty in the params when no
        // init has succeeded.
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getSdkDotInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }


    /**
     * 上报陀螺仪数据
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkGyroscope(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        // The gyroscope, role-task, run-error, run-log, next-day-login and network-sonar reports
        // all share this guard. They then differ only in which TrackInfos payload field they check
        // and send.
        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getGyroInfoStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkGyroscope TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        // The gyroscope payload is both the field that must be non-empty and the body given to
        // buildParams, so the two must use the same getter.
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getGyroInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }


    /**
     * 上报角色任务
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkRoleTask(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        // Role task uploads are refused before init collect, even though role info uploads through
        // reportSubmitRoleInfos are not.
        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkRoleTaskStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkRoleTask TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getSdkRoleTaskStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }

    /**
     * 上报sdk报错的错误日志
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkRunError(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        // Error reports need a non-empty error payload; an empty error string from the caller is
        // dropped with only a log line.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkRunErrInfoStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkRunError TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getSdkRunErrInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }

    /**
     * 上报游戏运行中的日志
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkRunLog(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        // Run logs share the init requirement, so log lines emitted before init collect completes
        // are lost rather than queued.
        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkRunLogInfoStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkRunLog TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getSdkRunLogInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }

    /**
     * 上报创建角色，升级角色，退出角色的游戏信息
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSubmitRoleInfos(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        HashMap<String, String> analysisParams = new HashMap<>();
        // Role infos, like device and node logs, are sent without requiring the cache, so role
        // events can be reported before init collect.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getRoleInfoStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSubmitRoleInfos TrackInfos 参数不完整");
            return;
        }
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }
        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getRoleInfoStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }


    /**
     * 上报次日登陆
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkTomorrowLoginLog(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        // The next-day login payload only has to be non-empty; the check does not look at its
        // contents.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkTomorrowLoginLogStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkTomorrowLoginLog TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getSdkTomorrowLoginLogStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }

    /**
     * 网络sonar
     *
     * @param trackInfos
     * @param callback
     */
    public static void reportSdkNetworkSonar(Context context, TrackInfos trackInfos, RastarTrackHttpCallback callback) {

        if (cachedBasicInfo == null) {
            LogUtils.log("please init collect first!");
            return;
        }
        // Sonar uploads send getSdkClientNetworkSonarStr as the body, the only field checked
        // besides the event name.
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkClientNetworkSonarStr())
                || TextUtils.isEmpty(trackInfos.getTrackEvent())
        ) {
            LogUtils.log("reqSdkNetworkSonar TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> analysisParams = new HashMap<>();
        if (TextUtils.isEmpty(trackInfos.getAppId()) && cachedBasicInfo != null) {
            trackInfos.setAppId(String.valueOf(cachedBasicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(cachedBasicInfo.getCchId()));
        }

        String url = ApiUrls.DATA_COLLECT_URL;
        HashMap<String, String> params = ParamsBuilder.buildParams(context, analysisParams, trackInfos, trackInfos.getSdkClientNetworkSonarStr());
        HashMap<String, String> header = ParamsBuilder.buildHeaders();
        HttpRequester.request(url, params, header, callback);
    }
}
