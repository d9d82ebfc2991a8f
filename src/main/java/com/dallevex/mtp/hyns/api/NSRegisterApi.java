/*
 * Declares group registration on the long link. Each call takes the group names and a listener,
 * whose failed or succeeded method receives a RegistResultInfo carrying a code, a message and the
 * groups.
 */
package com.dallevex.mtp.hyns.api;

import java.util.ArrayList;

/**
 * Joins and leaves push groups on the long link.
 */
public interface NSRegisterApi {

    void registerGroup(ArrayList<String> groups, RegisterPushMsgListener listener);

    void unRegisterGroup(ArrayList<String> groups, UnRegisterPushMsgListener listener);

    interface RegisterPushMsgListener {
        void onRegisterFailed(RegistResultInfo info);

        void onRegisterSucceed(RegistResultInfo info);
    }

    interface UnRegisterPushMsgListener {
        void onUnRegisterFailed(RegistResultInfo info);

        void onUnRegisterSucceed(RegistResultInfo info);
    }

    /**
     * The fields are public final, but the groups list is held as passed, not copied, so its
     * contents can still change.
     */
    class RegistResultInfo {
        public final int code;
        public final String msg;
        public final ArrayList<String> groups;

        public RegistResultInfo(int code, String msg, ArrayList<String> groups) {
            this.code = code;
            this.msg = msg;
            this.groups = groups;
        }

        @Override
        public String toString() {
            return "RegistResultInfo{code=" + code + ", msg=" + msg + ", groups=" + groups + "}";
        }
    }
}
