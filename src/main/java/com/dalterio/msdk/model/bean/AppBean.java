/*
 * Holds the game's settings as seven plain fields, each with a getter and a setter. Nothing checks
 * or converts the values, so the strings stay null and debug stays false until they are set.
 */
package com.dalterio.msdk.model.bean;

/**
 * The game's settings from assets/sjoys_app.ini, as MAppConfig reads them.
 */
public class AppBean {

    private String app_id;
    private String cch_id;
    private String md_id;
    private String sdk_version;
    /**
     * A primitive, so an unset debug flag reads as false rather than null.
     */
    private boolean debug;
    /**
     * The field and its accessors keep the spelling sdk_floatwindow_lacation, and callers must use
     * it as is.
     */
    private String sdk_floatwindow_lacation;
    /**
     * Unlike the other fields this one is in camel case, so its accessors are getGameEncryptAppKey
     * and setGameEncryptAppKey.
     */
    private String gameEncryptAppKey;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getCch_id() {
        return cch_id;
    }

    public void setCch_id(String cch_id) {
        this.cch_id = cch_id;
    }

    public String getMd_id() {
        return md_id;
    }

    public void setMd_id(String md_id) {
        this.md_id = md_id;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getSdk_floatwindow_lacation() {
        return sdk_floatwindow_lacation;
    }

    public void setSdk_floatwindow_lacation(String sdk_floatwindow_lacation) {
        this.sdk_floatwindow_lacation = sdk_floatwindow_lacation;
    }

    public String getGameEncryptAppKey() {
        return gameEncryptAppKey;
    }

    public void setGameEncryptAppKey(String gameEncryptAppKey) {
        this.gameEncryptAppKey = gameEncryptAppKey;
    }
}
