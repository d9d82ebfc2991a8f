package com.dallevex.mtp.api;

import android.app.Application;
import android.content.Context;

/**
 * Gives the toolkit the application it runs in.
 */
public interface ContextApi {

    Application getApplication();

    Context getApplicationContext();
}
