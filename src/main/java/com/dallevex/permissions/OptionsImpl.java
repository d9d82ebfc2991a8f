/*
 * Hands out new request and settings option builders, each given the delegate supplied at
 * construction, so every builder from one instance acts for the same context or activity.
 */
package com.dallevex.permissions;

import com.dallevex.permissions.delegate.Delegate;
import com.dallevex.permissions.option.Options;
import com.dallevex.permissions.option.RequestOption;
import com.dallevex.permissions.option.SettingOption;

/**
 * <p>
 * App extend options.
 */
class OptionsImpl implements Options {

    private final Delegate delegate;

    OptionsImpl(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public RequestOption buildRequest() {
        return new RequestOption(delegate);
    }

    @Override
    public SettingOption buildSettings() {
        return new SettingOption(delegate);
    }

}
