/*
 * Two-level answer: an int code and a message at the top, and the three ids one level down in a
 * nested DataBean.
 */
package com.sydarel.msg.response;

/** Answer of the auth-code exchange: the app's union id, access token and open id. */
public class MsgAuthAccessTokenRes {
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

    /**
     * The ids here are Strings with snake_case names, unlike the camelCase names in
     * ResLoginVisitor.
     */
    public static class DataBean {
        private String union_id;
        private String access_token;
        private String open_id;

        public String getUnion_id() {
            return union_id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getOpen_id() {
            return open_id;
        }
    }
}
