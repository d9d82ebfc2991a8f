/*
 * Builds either a runtime permission request or a settings-screen opener.
 */
package com.dallevex.permissions.option;

public interface Options {

    RequestOption buildRequest();

    SettingOption buildSettings();
}
