/*
 * Keeps one server-driven settings object, a GetGlobalConfigRsp, and exposes a few derived values
 * from it. The constructor seeds it from JSON cached in Config under "GlobalConfig", or from
 * built-in defaults when nothing usable is cached, so the getters never see a null config.
 * fetchConfig requests fresh settings. A response whose header.res is 0 is clamped, swapped in and
 * written back to the same cache key for the next start. Failed or rejected requests leave the
 * current config in place.
 */
package com.dallevex.berry.globalconfig;

import android.text.TextUtils;

import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.Log2;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.network.BerryNetUtils;
import com.dallevex.berry.network.jce.GetGlobalConfigReq;
import com.dallevex.berry.network.jce.GetGlobalConfigRsp;
import com.dallevex.berry.network.request.GetGlobalConfigFunction;
import com.dallevex.berry.utils.LazyValue;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.json.JsonUtils;

import java.util.HashMap;

public class GlobalConfigManager {

    /**
     * LazyValue builds the manager on the first getValue call; the Void parameter is unused, which
     * is why getInstance passes null.
     */
    private static final LazyValue<GlobalConfigManager, Void> instanceHolder = new LazyValue<GlobalConfigManager, Void>() {
        @Override
        protected GlobalConfigManager create(Void param) {
            return new GlobalConfigManager();
        }
    };

    public static GlobalConfigManager getInstance() {
        return instanceHolder.getValue(null);
    }

    private  GetGlobalConfigRsp config ;


    public int getRenameFailureCount() {
        return config.renameFailureCount;
    }

    public int getRenameFailureWaitTime() {
        return config.renameFailureWaitTime;
    }

    /**
     * Only the value 1 counts as on; 0 or any other value means off, and isRenameLimitSwitchOn
     * follows the same rule.
     */
    public boolean isMinorSwitchOn() {
        return config.minorSwitch == 1;
    }

    /**
     * heartInterval is multiplied by 1000, so the default of 60 gives 60000 milliseconds.
     */
    public long getHeartIntervalMillis(){
        return config.heartInterval * 1000;
    }

    public boolean isRenameLimitSwitchOn() {
        return config.renameLimitSwitch == 1;
    }

    public void fetchConfig(){
        GetGlobalConfigReq req = new GetGlobalConfigReq();
        req.tId = BerryNetUtils.getUserIdWithToken();
        new GetGlobalConfigFunction(req){
            @Override
            public void onResponse(GetGlobalConfigRsp response, boolean fromCache) {
                // A null response, a missing header or a non-zero header.res is ignored without
                // logging, which keeps the previous config.
                if (null != response && null != response.header && response.header.res == 0) {
                    MTPApi.LOGGER.info(BerryConfig.berryTag, "获取到动态配置:" + response.toString());
                    // Only negative counts are replaced with 3; zero is kept as sent.
                    if (response.renameFailureCount <0) {
                        response.renameFailureCount = 3;
                    }
                    // Acts as a floor: a wait time below 43200, for example 600, is raised to
                    // 43200.
                    if (response.renameFailureWaitTime < 43200) {
                        response.renameFailureWaitTime = 43200;
                    }
                    // Zero or negative time limits and intervals fall back to the same values the
                    // constructor uses as defaults.
                    if (response.minorHolidayTimeLimit <= 0 ) {
                        response.minorHolidayTimeLimit = 10800;
                    }
                    if (response.minorNormalTimeLimit <= 0) {
                        response.minorNormalTimeLimit = 5400;
                    }
                    if (response.heartInterval <= 0) {
                        response.heartInterval = 60; 
                    }
                    // A missing map, or one with fewer than two entries, is replaced by the two
                    // default entries; a map with two or more entries is kept as sent.
                    if (response.noServiceTime == null || response.noServiceTime.size() < 2){
                        response.noServiceTime = new HashMap<>();
                        response.noServiceTime.put("key1","22~24");
                        response.noServiceTime.put("key2","0~8");
                    }
                    // The clamped response object itself becomes the live config and is then
                    // persisted, so the cached JSON holds the adjusted values.
                    config = response;
                    saveConfig(response);
                }
            }

            // Logs through the base handler and MTPApi; the config is left unchanged.
            @Override
            public void onError(DataException e, Transporter<?, ?> task) {
                super.onError(e, task);
                MTPApi.LOGGER.error(BerryConfig.berryTag, e);
            }
        }.execute();
    }

    private  GlobalConfigManager() {
        // Reads whatever saveConfig last wrote under "GlobalConfig"; an empty value skips parsing.
        String temp = Config.getInstance(BaseApplicationLike.application).getString("GlobalConfig", "");
        if (!TextUtils.isEmpty(temp)) {
            this.config = JsonUtils.fromJson(temp, GetGlobalConfigRsp.class);
        }
        // Covers both a missing cache and JSON that parses to null; touristTimeLimit is set here,
        // but fetchConfig never clamps it.
        if (config == null) {
            config = new GetGlobalConfigRsp();
            config.renameLimitSwitch = 1;
            config.renameFailureCount = 3;
            config.renameFailureWaitTime = 43200;
            config.minorSwitch = 1;
            config.minorHolidayTimeLimit = 10800;
            config.minorNormalTimeLimit = 5400;
            config.touristTimeLimit = 3600;
            config.heartInterval = 60;
            config.noServiceTime = new HashMap<>();
            config.noServiceTime.put("key1","22~24");
            config.noServiceTime.put("key2","0~8");
        }
    }

    /**
     * Serialisation or storage errors are logged and swallowed. A failed save leaves the in-memory
     * config already updated while the cache keeps its older value.
     */
    private void saveConfig(GetGlobalConfigRsp response) {
        String json = null;
        try {
            json = JsonUtils.toJson(response);
            Config.getInstance(BaseApplicationLike.application).setString("GlobalConfig", json);
        }catch (Exception e)
        {

            Log2.logError(BerryConfig.berryTag, e);
        }

    }

}
