/*
 * Lets Android call Permissions.init on its own at app start, because a content provider's
 * onCreate runs when the process starts. The context is passed on only when it is the Application
 * itself; otherwise init is skipped. Every data operation is an empty stub returning 0 or null, so
 * the provider serves no data.
 */
package com.dallevex.permissions;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 初始化provider，用于初始化
 */
public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context instanceof Application) {
            Permissions.init((Application) context);
        }
        // Returning true reports the provider as loaded even when init was skipped.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
