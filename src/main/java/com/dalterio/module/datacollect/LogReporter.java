/*
 * Turns caller parameters into CollectDataInfo events and hands them to the shared
 * LogCollectService queue. Both reporting methods log and drop the call when the context is null
 * or the session, scene, child scene or action id is empty. Otherwise they build optional device
 * details, a PropertiesInfo, and the outer envelope with retry count 0 and the current time. Error
 * reports add the request description, response and category; node reports carry the caller's
 * server area and message instead.
 */
package com.dalterio.module.datacollect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPreferences;
import com.dalterio.framework.device.DeviceIdProvider;
import com.dalterio.framework.log.LogUtil;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.framework.utils.DensityUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.datacollect.info.CollectDataInfo;
import com.dalterio.module.datacollect.info.DeviceInfo2;
import com.dalterio.module.datacollect.info.NetReqInfo;
import com.dalterio.module.datacollect.info.NetRespInfo;
import com.dalterio.module.datacollect.info.PropertiesInfo;
import com.dalterio.module.datacollect.info.UserInfo;
import com.dalterio.module.datacollect.util.SystemInfoUtils;
import com.dalterio.open.common.DeviceUtils;

import java.util.HashMap;

public class LogReporter {

    /**
     * 请求异常上报
     */
    public static void reportTrackingError(Context context, String sessionId, String sceneId, String
            childSceneId, String actionId
            , String category, NetRespInfo netResp, String uid, String apiUri, HashMap<String, String> params
            , boolean needDeviceInfo, String errorMessage) {

        if (context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sceneId) || TextUtils
                .isEmpty(childSceneId) ||
                TextUtils.isEmpty(actionId)) {
            LogUtil.log("log-collect", "params is empty, please check!");
            return;
        }
        // Describes the failed request as an HTTP POST with option values "5000" and "", and the
        // caller's params converted to JSON as its data.
        NetReqInfo netReqInfo =
                new NetReqInfo()
                        .setType("http")
                        .setMethod("post")
                        .setOption(new NetReqInfo.NetReqOption("5000", ""))
                        .setData(AppMetaUtils.mapToJson(params));
        // Device details are gathered only when asked for; otherwise this field is null, and the
        // device id below is left empty as well.
        DeviceInfo2 deviceInfo = needDeviceInfo ? new DeviceInfo2()
                .setBrand(Build.BRAND)
                .setModel(DeviceUtils.getModel())
                .setCpuArch(SystemInfoUtils.getCpuAbi())
                .setLanguage(SystemInfoUtils.getLocale() + "")
                .setMemorySize(DensityUtils.getTotalMemory(context))
                .setDiskSize(DensityUtils.getTotalStorage())
                .setOs(SystemInfoUtils.getAndroidVersion()) : null;
        PropertiesInfo propertiesInfo = new PropertiesInfo()
                .setVer("1.0")
                .setSceneId(sceneId)
                .setChildSceneId(childSceneId)
                .setActionId(actionId)
                .setCategory(category)
                .setApiUri(TextUtils.isEmpty(apiUri) ? "" : apiUri)
                .setNetReq(netReqInfo)
                .setServerId(SdkPreferences.getServerId(context).equals("0") ? "" : SdkPreferences.getServerId(context))
                .setDeviceId(needDeviceInfo ? DeviceIdProvider.getInstance().getDeviceId(context) : "")
                .setNetResp(netResp)
                .setUserInfo(TextUtils.isEmpty(uid) ? null : new UserInfo().setUid(uid)
                        .setRoleId(SdkPreferences.getRoleId(context)))
                .setDeviceInfo(deviceInfo)
                .setMessage(errorMessage)
                .setAttachData(null);

        CollectDataInfo collectInfo = new CollectDataInfo()
                .setSessionId(sessionId)
                .setFrom("android-sdk")
                .setCallerVer(SdkPreferences.getSdkVersion(context))
                .setType("error")
                .setCchId(SdkPreferences.getChannelId(context))
                .setAppId(SdkPreferences.getAppId(context))
                .setVer("1.0")
                .setTs(TimeUtils.currentTimeMillis() + "")
                .setRetryCount(0)
                .setProperties(propertiesInfo);
        // Enqueueing creates the collection service on first use, which also starts its send
        // tasks.
        LogCollectService.getInstance(context).enqueue(collectInfo);
    }

    /*
     *    节点上报
     */
    public static void reportTrackingNode(Context context, String sessionId, String sceneId, String childSceneId,
                                          String actionId, String serverArea, String uid,
                                          boolean needDeviceInfo, String message) {

        if (context == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sceneId) || TextUtils
                .isEmpty(childSceneId) ||
                TextUtils.isEmpty(actionId)) {
            LogUtil.log("log-collect", "params is empty, please check!");
            return;
        }
        DeviceInfo2 deviceInfo = needDeviceInfo ? new DeviceInfo2()
                .setBrand(Build.BRAND)
                .setModel(DeviceUtils.getModel())
                .setCpuArch(SystemInfoUtils.getCpuAbi())
                .setLanguage(SystemInfoUtils.getLocale() + "")
                .setMemorySize(DensityUtils.getTotalMemory(context))
                .setDiskSize(DensityUtils.getTotalStorage())
                .setOs(SystemInfoUtils.getAndroidVersion()) : null;
        PropertiesInfo propertieInfo = new PropertiesInfo()
                .setVer("1.0")
                .setSceneId(sceneId)
                .setChildSceneId(childSceneId)
                .setActionId(actionId)
                .setDeviceId(needDeviceInfo ? DeviceIdProvider.getInstance().getDeviceId(context) : "")
                .setServerId(serverArea)
                .setMessage(TextUtils.isEmpty(message) ? "" : message)
                .setUserInfo(!TextUtils.isEmpty(uid) ? new UserInfo().setUid(uid).setRoleId(SdkPreferences
                        .getRoleId(context)) : null)
                .setDeviceInfo(deviceInfo);
        CollectDataInfo collectInfo = new CollectDataInfo()
                .setSessionId(sessionId)
                .setFrom("android-sdk")
                .setType("action-tracking")
                .setCchId(SdkPreferences.getChannelId(context))
                .setAppId(SdkPreferences.getAppId(context))
                .setCallerVer(SdkPreferences.getSdkVersion(context))
                .setVer("1.0")
                .setTs(TimeUtils.currentTimeMillis() + "")
                .setRetryCount(0)
                .setProperties(propertieInfo);
        LogCollectService.getInstance(context).enqueue(collectInfo);
    }

    public static void stop(Context context) {
        // If no service exists yet, getInstance first creates one, which starts its tasks, before
        // shutting it down.
        LogCollectService.getInstance(context).shutdown();
    }
}
