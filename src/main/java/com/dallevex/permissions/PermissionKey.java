package com.dallevex.permissions;

/**
 * Carries no fields or behaviour.
 */
public final class PermissionKey {

    // The arguments are not used.
    public PermissionKey(String permission, boolean dummy) {

    }

}
