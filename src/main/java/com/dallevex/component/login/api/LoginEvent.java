/*
 * Event types for login outcomes: a marker for success, a failure that carries its reason text,
 * and a logout completion tagged Normal or KickOff. Each field is final and set in its
 * constructor.
 */
package com.dallevex.component.login.api;

/** Login outcomes that the live pages listen for. */
public class LoginEvent {

    public static class LoginSuccess {
    }

    public static class LoginFail {
        public final String reason;

        public LoginFail(String reason) {
            this.reason = reason;
        }
    }

    public static class LogOutFinished {
        public enum Reason {
            Normal,
            KickOff
        }

        public final Reason reason;

        public LogOutFinished(Reason reason) {
            this.reason = reason;
        }
    }
}
