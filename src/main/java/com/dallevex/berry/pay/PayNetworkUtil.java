/*
 * Holds the two payment app ids that PayModule chooses between with an emulator check, plus a QR
 * pay page address.
 */
package com.dallevex.berry.pay;

public class PayNetworkUtil {

    public static final int UNIONSDK_PAY_APP_ID = 1075;

    public static final int UNIONSDK_QRCODE_PAY_APP_ID = 2087;

    public static String qrcodePayUrl = "https://hd.gamepay.example/h5/sdkGamePayQrcode/index.html";

}
