/*
 * Observable base that carries an NSSettings object, starting at NSSettings.DEFAULT. Subclasses
 * read getSettings when subscribed, and setSettings returns this so calls can be chained before
 * subscribing.
 */
package com.dallevex.mtp.hyns.call;

import com.dallevex.mtp.hyns.NSSettings;

import io.reactivex.Observable;

public abstract class SettingsObservable<T> extends Observable<T> {

    private NSSettings settings;

    public SettingsObservable() {
        this.settings = NSSettings.DEFAULT;
    }

    public NSSettings getSettings() {
        return this.settings;
    }

    public SettingsObservable<T> setSettings(NSSettings settings) {
        // No null check; a null here is passed on to whatever later reads the settings.
        this.settings = settings;
        return this;

    }
}
