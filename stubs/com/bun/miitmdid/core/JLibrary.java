// Stand-in for the MSA mdid SDK's JLibrary (outside code, the device OAID service's client): loads
// the SDK before its first use; the stand-in has nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
