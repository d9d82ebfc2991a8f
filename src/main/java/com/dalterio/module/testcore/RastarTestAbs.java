package com.dalterio.module.testcore;

import android.app.Activity;

import java.util.HashMap;

/**
 * Test hook of the SDK: a test build puts a subclass named com.dalterio.module.test.RastarTestCore
 * in the app, which the application creates by name and the facade tells of each call.
 */
public abstract class RastarTestAbs {

    /** A facade call or lifecycle step happened (its name). */
    public abstract void notifyChange(String action);

    /** A role call happened with these role fields. */
    public abstract void notifyRoleChange(String action, HashMap<String, String> infos);

    public abstract void init(Activity activity);

    public abstract void startTest(Activity activity);

    public abstract void stopTest();
}
