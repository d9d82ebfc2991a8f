// Stand-in for the QQ connect SDK's entry (outside code, a sign-in service that is not rebuilt):
// keeps whether the user granted the app the privacy permission the SDK needs.
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
