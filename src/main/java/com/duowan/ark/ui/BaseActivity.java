/*
 * An AppCompatActivity base that, in its constructor, passes itself to an ActivityInjector and a
 * LifeCycleManager and reports an initialized flag through LifeCycleHolder. The flag starts false
 * and is exposed to subclasses.
 */
package com.duowan.ark.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements LifeCycleHolder {
    protected boolean initialized = false;
    public BaseActivity(){
        new ActivityInjector(this);
        new LifeCycleManager(this);
    }
    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public interface OnConfigChangeCallback {
    }
    public interface OnDestroyCallback {
    }
}
