package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.framework.utils.AppMetaUtils;

import java.util.Properties;

/**
 * Reads the platform's settings from the same settings file as MAppConfig: platform (huya or
 * rastar; huya when absent), logger_switch, game_land, game_id, m_app_id, m_app_key, m_pay_id.
 */
public class MacConfig {
    private static final String CONFIG_FILE_NAME = "sjoys_app.ini";

    /**
     * Returns null when the file cannot be loaded.
     */
    public static MacBean initConfig(Context context) {
        Properties properties = AppMetaUtils.loadProperties(context, CONFIG_FILE_NAME);
        if (properties == null) {
            Log.w("RS_M", "sjoys_app.ini params read exception, macBean is null.");
            return null;
        }
        MacBean bean = new MacBean();
        String platform = properties.getProperty("platform");
        bean.setPlatform(TextUtils.isEmpty(platform) ? MacBean.PLATFORM_CHANNEL : platform.trim());
        bean.setLoggerSwitch(toInt(properties.getProperty("logger_switch")));
        bean.setGameLand(toInt(properties.getProperty("game_land")));
        bean.setGameId(properties.getProperty("game_id"));
        bean.setmAppId(properties.getProperty("m_app_id"));
        bean.setmAppKey(properties.getProperty("m_app_key"));
        bean.setmPayId(properties.getProperty("m_pay_id"));
        return bean;
    }

    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
