package com.sydarel.account;

/**
 * Result types that the account pages hand back to the SDK through the web bridge.
 */
public enum SdkH5Ret {
    H5Ret_Unknown(0),
    H5Ret_LgnThird_BindMobile(1);

    private final int value;

    SdkH5Ret(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values give H5Ret_Unknown, never null. */
    public static SdkH5Ret valueOf(int value) {
        for (SdkH5Ret ret : values()) {
            if (ret.value == value) {
                return ret;
            }
        }
        return H5Ret_Unknown;
    }
}
