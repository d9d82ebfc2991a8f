/*
 * Holds the answer of an extends API call in final fields set once by the constructor. The Bundle
 * is kept as passed, not copied, so changes the sender makes to it show through getData.
 */
package com.dalterio.msdk.extend;

import android.os.Bundle;

/**
 * Answer of an extends API call: code 0 is success; the type is the extend_api_type asked for.
 */
public class RSExtendResult {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNSUPPORTED = -1;

    private final int code;
    private final String type;
    private final String msg;
    private final Bundle data;

    public RSExtendResult(int code, String type, String msg, Bundle data) {
        this.code = code;
        this.type = type;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public Bundle getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the Bundle through its own toString, and prints null fields as "null".
        return "RSExtendResult{code=" + code + ", type=" + type + ", msg=" + msg + ", data=" + data + "}";
    }
}
