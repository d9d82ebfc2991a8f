/*
 * Loads the app settings file through AppMetaUtils, checks its required keys, writes the values
 * into DeviceInfo2 storage and returns them in an AppBean. initConfig can end in one of three
 * ways: it returns a filled bean, it returns null when the properties cannot be loaded, or it
 * throws when a required key is empty or the SDK version is not the one accepted. DeviceInfo2 is
 * written only after every check has passed.
 */
package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.framework.prefs.DeviceInfo2;
import com.dalterio.framework.utils.AppMetaUtils;
import com.dalterio.msdk.model.bean.AppBean;

import java.util.Properties;

public class MAppConfig {
    /**
     * Name of the properties file passed to AppMetaUtils.loadProperties; the error messages below
     * name the same file.
     */
    private static String CONFIG_FILE_NAME = "sjoys_app.ini";

    public static AppBean initConfig(Context context) {
        AppBean bean = new AppBean();
        Properties properties = AppMetaUtils.loadProperties(context, CONFIG_FILE_NAME);
        if (properties != null) {
            String appId = properties.getProperty("app_id");
            String cchId = properties.getProperty("cch_id");
            String mdId = properties.getProperty("md_id");
            String debug = properties.getProperty("debug");
            String sdkVersion = properties.getProperty("sdkversion");
            String floatWindowLocation = properties.getProperty("sdk_floatwindow_lacation");
            String oneKeyLogin = properties.getProperty("oneKey_login");
            String appKey = properties.getProperty("a_key");
            // app_id, cch_id, md_id and sdkversion are required; a null or empty value for any of
            // them throws before anything is stored.
            if (TextUtils.isEmpty(appId)) {
                throw new NullPointerException("please check assets/sjoys_app.ini，app_id is null!");
            }

            if (TextUtils.isEmpty(cchId)) {
                throw new NullPointerException("please cheak assets/sjoys_app.ini，cch_id  is null!");
            }

            if (TextUtils.isEmpty(mdId)) {
                throw new NullPointerException("please cheak assets/sjoys_app.ini，md_id  is null!");
            }

            if (TextUtils.isEmpty(sdkVersion)) {
                throw new NullPointerException("please cheak assets/sjoys_app.ini，sdkVersion is null!");
            }

            // debug is optional and defaults to "0"; only the exact value "1" makes the bean's
            // debug flag true, so "true" or "yes" read as false.
            if (TextUtils.isEmpty(debug)) {
                debug = "0";
            }
            // Only sdkversion "6.4.0" is accepted; any other value, e.g. "6.3.0", throws
            // IllegalArgumentException. An empty float window location defaults to "0" only on
            // this path.
            if ("6.4.0".equals(sdkVersion)) {
                if (TextUtils.isEmpty(floatWindowLocation)) {
                    floatWindowLocation = "0";
                }
            } else {
                throw new IllegalArgumentException("please cheak assets/sjoys_app.ini，sdkversion is illegal!");
            }

            DeviceInfo2.saveAppId(context, appId);
            DeviceInfo2.saveCchId(context, cchId);
            DeviceInfo2.saveMdId(context, mdId);
            DeviceInfo2.saveSdkVersion(context, sdkVersion);
            DeviceInfo2.saveFloatWindowLocation(context, floatWindowLocation);
            // Formats whatever DeviceInfo2.getSdkVersion returns as android_<value>, e.g.
            // android_6.4.0 for 6.4.0.
            DeviceInfo2.saveSdkOs(context, String.format("android_%s", DeviceInfo2.getSdkVersion(context)));
            // oneKey_login defaults to "1" when it is absent or empty, while a_key is passed on as
            // read, including null.
            DeviceInfo2.saveOneKeyLogin(context, TextUtils.isEmpty(oneKeyLogin) ? "1" : oneKeyLogin);
            DeviceInfo2.saveGameEncryptAppKey(context, appKey);
            bean.setApp_id(appId);
            bean.setCch_id(cchId);
            bean.setMd_id(mdId);
            bean.setSdk_version(sdkVersion);
            bean.setDebug("1".equals(debug));
            bean.setSdk_floatwindow_lacation(floatWindowLocation);
            bean.setGameEncryptAppKey(appKey);
        } else {
            // A null properties result is logged and becomes a null return, so callers must check
            // for null rather than expect an exception.
            Log.w("RS_M", "sjoys_app.ini params read exception, appBean is null.");
            bean = null;
        }

        return bean;
    }
}
