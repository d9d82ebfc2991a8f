/*
 * Immutable record of a login's cookie values: a passport, a business token, a version, an origin
 * and an int status, each set once in the constructor and read back through its getter.
 */
package com.sydarel.bean;

public class ResHuyaLoginDataCookiesInfo {
    private final String passport;
    private final String biztoken;
    private final String version;
    private final String origin;
    private final int status;

    /**
     * Arguments come in field order; four are Strings, so swapped arguments still compile.
     */
    public ResHuyaLoginDataCookiesInfo(String passport, String biztoken, String version, String origin, int status) {
        this.passport = passport;
        this.biztoken = biztoken;
        this.version = version;
        this.origin = origin;
        this.status = status;
    }

    public String getPassport() {
        return passport;
    }

    public String getBiztoken() {
        return biztoken;
    }

    public String getVersion() {
        return version;
    }

    public String getOrigin() {
        return origin;
    }

    public int getStatus() {
        return status;
    }
}
