/*
 * Decides whether the app runs on an emulator and persists that verdict in Config under
 * key_is_emulator. isEmulator first loads the persisted value, then checks system properties
 * through getprop, and otherwise copies whatever serverState holds. requestSimulatorInfo asks the
 * server, and its response sets serverState and, only when emulatorState is still STATE_UNKNOWN,
 * also replaces and persists emulatorState. Call order matters: a response that arrives before
 * isEmulator is picked up by isEmulator, while one arriving after isEmulator stored -1 overwrites
 * that -1.
 */
package com.dallevex.berry.utils;

import com.duowan.ark.app.BaseApplicationLike;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.dallevex.berry.BerryConfig;
import com.dallevex.berry.network.jce.GetSdkSimulatorInfoRsp;
import com.dallevex.berry.network.request.GetSdkSimulatorInfoFunction;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EmulatorChecker {
    private static final String TAG = BerryConfig.berryTag + " EmulatorUtils";

    /**
     * State codes: -2 not yet read from Config, -1 unknown, 0 not an emulator, 1 emulator.
     */
    private static int STATE_UNKNOWN = -1;
    private static int STATE_NOT_LOADED = -2;
    private static int STATE_NOT_EMULATOR = 0;
    private static int STATE_EMULATOR = 1;

    /**
     * In-memory verdict shared by isEmulator and the server callback; starting at STATE_NOT_LOADED
     * makes the first isEmulator call consult Config.
     */
    private static int emulatorState = STATE_NOT_LOADED;
    /**
     * Server answer; it stays STATE_UNKNOWN until a non-null response arrives, and that is what
     * allows requestSimulatorInfo to send again.
     */
    private static int serverState = STATE_UNKNOWN;

    /**
     * 通过网络判断是否模拟器登录
     */
    public static void requestSimulatorInfo() {
        // Only a received response stops new requests; while one is still in flight, further calls
        // each send another request.
        if (serverState != STATE_UNKNOWN) {
            return;
        }

        new GetSdkSimulatorInfoFunction() {
            @Override
            public void onResponse(GetSdkSimulatorInfoRsp rsp, boolean fromCache) {
                MTPApi.LOGGER.info(TAG, "GetSdkSimulatorInfo onResponse " + rsp);

                if (rsp != null) {
                    serverState = rsp.isSimulatorLogin == 1 ? STATE_EMULATOR : STATE_NOT_EMULATOR;
                    // Only an unresolved local verdict of -1 is overridden; a 0 or 1 already
                    // decided locally is kept, and -2 is left for isEmulator, which will then copy
                    // serverState.
                    if (emulatorState == STATE_UNKNOWN) {
                        emulatorState = serverState;
                        Config.getInstance(BaseApplicationLike.application).setInt("key_is_emulator", emulatorState);
                    }
                }
            }

            @Override
            public void onError(DataException dataException, Transporter<?, ?> transporter) {
                MTPApi.LOGGER.info(TAG, "checkByUdbServer error " + dataException);
                // An error leaves serverState at STATE_UNKNOWN, so a later call requests again.
                super.onError(dataException, transporter);
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * 判断系统手机属性是否存在模拟器字段
     */
    private static boolean checkSystemProperties() {
        // Any one match counts as an emulator; a null or empty property value matches none of the
        // three.
        return "x86".equals(getSystemProperty("ro.dalvik.vm.isa.arm"))
                || "1".equals(getSystemProperty("sys.tencent.init"))
                || "Androws".equals(getSystemProperty("sys.tencent.model"));
    }

    /**
     * 是否为模拟器
     *
     * @return true 模拟器；false 非模拟器
     */
    public static boolean isEmulator() {
        // Resolution runs only while the state is -2; once a persisted value or a computed one has
        // been assigned, later calls just compare the cached state.
        if (emulatorState == STATE_NOT_LOADED) {
            emulatorState = Config.getInstance(BaseApplicationLike.application).getInt("key_is_emulator", STATE_NOT_LOADED);
            MTPApi.LOGGER.info(TAG, "[isEmulator] config " + emulatorState);
            if (emulatorState == STATE_NOT_LOADED) {
                if (checkSystemProperties()) {
                    emulatorState = STATE_EMULATOR;
                    MTPApi.LOGGER.info(TAG, "[isEmulator] checkSystemProperty isEmulator ");
                } else {
                    // fall back to whatever the server has reported so far
                    MTPApi.LOGGER.info(TAG, "[isEmulator] udb checkeStatus emulatorCheckStatus ");
                    // With no server response yet this stores -1, which a later server response
                    // replaces with 0 or 1.
                    emulatorState = serverState;
                }
                // The -1 is persisted as well, so on the next launch Config returns -1, the
                // property checks are skipped, and isEmulator reports false until a server
                // response updates it.
                Config.getInstance(BaseApplicationLike.application).setInt("key_is_emulator", emulatorState);
            }
        }
        // STATE_UNKNOWN and STATE_NOT_EMULATOR both read as false.
        return emulatorState == STATE_EMULATOR;
    }

    /**
     * Runs the getprop shell command and returns only the first line of its output, or null when
     * reading fails.
     */
    private static String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            input.close();

            MTPApi.LOGGER.info(TAG, "getSystemProperty " + propName + " = " + line);
            return line;
        } catch (IOException ex) {
            MTPApi.LOGGER.error(TAG, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    MTPApi.LOGGER.error(TAG, "Exception while closing InputStream", e);
                }
            }
        }
    }
}
