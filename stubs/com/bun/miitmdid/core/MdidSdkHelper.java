// Stand-in for the MSA mdid SDK's entry (outside code, the device OAID service's client), for the
// three listener generations the code uses. InitSdk hands the listener the device's OAID
// (DeviceOaid) and returns INIT_OK, or returns INIT_ERROR_DEVICE_NOSUPPORT without calling it when
// the device has none. A device whose user limited ad tracking reports no support and an empty id.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static final int INIT_OK = 0;

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = givenOaid();
        if (oaid == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(!DeviceOaid.isLimited(), new com.bun.miitmdid.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        final String oaid = givenOaid();
        if (oaid == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(!DeviceOaid.isLimited(), new com.bun.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isLogOn,
            com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        final String oaid = givenOaid();
        if (oaid == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.OnSupport(!DeviceOaid.isLimited(), new com.bun.miitmdid.interfaces.IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_OK;
    }

    /** The OAID the supplier gives: null without one, "" when the user limited ad tracking. */
    private static String givenOaid() {
        String oaid = DeviceOaid.get();
        if (oaid == null) {
            return null;
        }
        return DeviceOaid.isLimited() ? "" : oaid;
    }
}
