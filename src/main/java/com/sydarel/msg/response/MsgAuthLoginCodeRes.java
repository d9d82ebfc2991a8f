/*
 * The top level holds an int code and a message, and the auth code itself sits as a String inside
 * DataBean.
 */
package com.sydarel.msg.response;

/** Answer of the common-data exchange: code 0 carries an auth code. */
public class MsgAuthLoginCodeRes {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // The nested data, and so the auth code, is left out of this text.
        return "MsgAuthLoginCodeRes{code=" + code + ", message=" + message + "}";
    }

    /**
     * This String code is a separate value from the outer int code.
     */
    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
