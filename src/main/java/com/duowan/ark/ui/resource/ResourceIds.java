/*
 * Resolves an id resource name to its integer id through Resources.getIdentifier, in the app's own
 * package or in a given one.
 */
package com.duowan.ark.ui.resource;

import android.content.Context;

import com.duowan.ark.util.Log2;

public class ResourceIds {

    /**
     * Returns 0 when no id resource has that name, after logging an error, so callers must check
     * for 0 before using the id.
     */
    public static int findIdByName(Context context, String name) {
        String packageName = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "id", packageName);
        if (id == 0) {
            Log2.logError(context, "can not find idId by name : %s", name);
        }
        return id;
    }

    public static int findIdByNameAndPackage(Context context, String name, String packageName) {
        int id = context.getResources().getIdentifier(name, "id", packageName);
        if (id == 0) {
            Log2.logError(context, "can not find idId by name : %s", name);
        }
        return id;
    }
}
