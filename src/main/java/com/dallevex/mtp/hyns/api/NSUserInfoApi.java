/*
 * Gives access to the current NS user as an immutable NSUserInfo built through its Builder.
 * Callers can change the uid alone, replace the whole user, or read it back.
 */
package com.dallevex.mtp.hyns.api;

/**
 * The user that NS calls are made for.
 */
public interface NSUserInfoApi {

    void updateUid(long uid);

    void updateUserInfo(NSUserInfo userInfo);

    NSUserInfo getUserInfo();

    class NSUserInfo {
        /**
         * Set once in the constructor and never changed, so an NSUserInfo can be shared between
         * threads and replaced only as a whole.
         */
        private final long uid;
        private final String token;
        private final int tokenType;

        private NSUserInfo(Builder b) {
            uid = b.uid;
            token = b.token;
            tokenType = b.tokenType;
        }

        public long getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public int getTokenType() {
            return tokenType;
        }

        @Override
        public String toString() {
            // Prints only whether the token is empty or set, never the token itself, so the value
            // can be logged.
            return "NSUserInfo{uid=" + uid + ", tokenType=" + tokenType + ", token " + (token == null || token.isEmpty() ? "empty" : "set") + "}";
        }

        public static class Builder {
            private long uid;
            /**
             * Starts empty rather than null, so a user built without setToken has a non-null
             * token.
             */
            private String token = "";
            private int tokenType;

            public Builder setUid(long uid) {
                this.uid = uid;
                return this;
            }

            public Builder setToken(String token) {
                this.token = token;
                return this;
            }

            public Builder setTokenType(int tokenType) {
                this.tokenType = tokenType;
                return this;
            }

            public NSUserInfo build() {
                return new NSUserInfo(this);
            }
        }
    }
}
