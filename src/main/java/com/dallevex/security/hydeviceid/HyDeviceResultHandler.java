/*
 * Defines six fixed error results, each pairing an index, a numeric code and a description, and
 * records them in one shared JSON object under keys the caller chooses. handleResult adds a key
 * with the result's code, and getErrorInfoStr serializes everything recorded so far. The JSON
 * object is static, so every handler instance writes into the same map, including the one
 * instance() returns.
 */
package com.dallevex.security.hydeviceid;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public final class HyDeviceResultHandler {
    /**
     * Created eagerly when the class loads; instance() builds a new one only if this field has
     * been set to null.
     */
    public static HyDeviceResultHandler sHyDeviceProxy = new HyDeviceResultHandler();

    /**
     * Codes handed to handleResult. The SDK_LOW and SDK_HIGHT codes share the 103xx block as 10301
     * and 10302, while the others are whole hundreds.
     */
    public final static int _PROGRAM_ABNORAL_ERR_UNKNOWN                = 10000;
    public final static int _PROGRAM_ABNORAL_ERR_PERMISSION             = 10100;
    public final static int _PROGRAM_ABNORAL_ERR_FILE                   = 10200;
    public final static int _PROGRAM_ABNORAL_ERR_SDK_LOW                = 10301;
    public final static int _PROGRAM_ABNORAL_ERR_SDK_HIGHT              = 10302;
    public final static int _PROGRAM_ABNORAL_ERR_JAVA_EXECPTION         = 10400;

    /**
     * Indexes run from 0 to 5 in declaration order. Each description string is stored exactly as
     * written here.
     */
    public static final HyDeviceResult PROGRAM_ABNORAL_ERR_UNKNOWN             = new HyDeviceResult(0, _PROGRAM_ABNORAL_ERR_UNKNOWN, "PROGRAM_ABNORAL_ERR_UNKNOWN");
    public static final HyDeviceResult PROGRAM_ABNORAL_ERR_PERMISSION          = new HyDeviceResult(1, _PROGRAM_ABNORAL_ERR_PERMISSION, "PROGRAM_ABNORMAL_ERR_PERMISSION");
    public static final HyDeviceResult PROGRAM_ABNORAL_ERR_FILE                = new HyDeviceResult(2, _PROGRAM_ABNORAL_ERR_FILE, "PROGRAM_ABNORMAL_ERR_FILE");
    public static final HyDeviceResult PROGRAM_ABNORAL_ERR_SDK_LOW             = new HyDeviceResult(3, _PROGRAM_ABNORAL_ERR_SDK_LOW, "PROGRAM_ABNOMRAL_ERR_SDK_LOW");
    public static final HyDeviceResult PROGRAM_ABNORAL_ERR_SDK_HIGHT           = new HyDeviceResult(4, _PROGRAM_ABNORAL_ERR_SDK_HIGHT, "PROGRAM_ABNORMAL_ERR_SDK_HIGHT");
    public static final HyDeviceResult PROGRAM_ABNORAL_ERR_JAVA_EXECPTION      = new HyDeviceResult(5, _PROGRAM_ABNORAL_ERR_JAVA_EXECPTION, "PROGRAM_ABNOMRAL_ERR_JAVA_EXECPTION");

    /**
     * Shared by all callers and not cleared in this class, so keys build up for the life of the
     * process. Reusing a key replaces its earlier code, because JsonObject.addProperty overwrites
     * an existing member.
     */
    public static JsonObject errorInfo = new JsonObject();

    public static class HyDeviceResult {

        private final int _index;
        private final int _errorCode;
        private final String _description;

        /**
         * Private, so the six constants above are the only instances that can exist.
         */
        private HyDeviceResult(int index, int errorCode, String description) {
            _index = index;
            _errorCode = errorCode;
            _description = description;

        }

        public String getDescription() {
            return _description;
        }

        public int getErrorCode() {
            return _errorCode;
        }

        public int getIndex() {
            return _index;
        }
    }

    public static HyDeviceResultHandler instance() {
        if (sHyDeviceProxy == null) {
            sHyDeviceProxy = new HyDeviceResultHandler();
        }
        return sHyDeviceProxy;
    }

    /**
     * Stores only the error code, not the index or the description. For example, handleResult("x",
     * PROGRAM_ABNORAL_ERR_FILE) records "x": 10200.
     */
    public void handleResult(String key, HyDeviceResult result) {
        errorInfo.addProperty(key, result.getErrorCode());
    }

    /**
     * Builds a new Gson on each call and returns the current contents, such as {"x":10200}. With
     * nothing recorded it returns "{}".
     */
    public static String getErrorInfoStr() {
        return new Gson().toJson(errorInfo);
    }
}
