/*
 * Gathers telephony and device identifiers: Android ID, SIM card count and names, operator names,
 * line and voicemail numbers, call-capable phone accounts as JSON, and the Widevine DRM device id.
 * The phone-state getters first check READ_PHONE_STATE. If it is denied, the value is null or a
 * call throws, they report a code to HyDeviceResultHandler under a per-field key and return an
 * empty string. The SIM-info result is cached in one shared static object, so getMultiCardMsg and
 * getMultiCardNum reuse the first completed query.
 */
package com.dallevex.security.unifyid.DeviceInfo;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dallevex.berry.utils.SystemInfoUtils;
import com.dallevex.security.hydeviceid.HyDeviceResultHandler;

import java.util.List;
import java.util.UUID;

public class Telephone {

    public static String getOaid(Context mContext) {
        return "";
    }
    /**
     * Shared cache for getMultiCardInfo; a card count of -2 marks it as not yet filled, and any
     * other value makes later calls return it without querying again.
     */
    static Telephone.MultiCardInfo sMultiCardInfo = new Telephone.MultiCardInfo();

    public static class MultiCardInfo {
        /**
         * -2 means not queried yet (or the last query threw), -1 means the siminfo provider
         * returned no cursor, and 0 or more is the number of rows found.
         */
        private int cardNum = -2;
        /**
         * Comma-joined display names from the siminfo rows; stays empty until a query completes.
         */
        private String msg = "";

        public MultiCardInfo(){

        }

        public int getCardNum() {
            return cardNum;
        }

        public String getMsg() {
            return msg;
        }

        public void setCardNum(int cardNum) {
            this.cardNum = cardNum;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Reads the value stored under "android_id" in Settings.System through the app's content
     * resolver; Settings returns null when no such value is stored, and that null is passed
     * straight back.
     */
    public static String getAndroidId(Context context) {
        ContentResolver cr = context.getContentResolver();
        return Settings.System.getString(cr, "android_id");
    }

    public static String getICCID(Context mContext) {
        return "";
    }

    /**
     * Counts the rows of the telephony siminfo provider and joins their display names, storing
     * both in the static cache. Example: two rows named "SIM1" and "SIM2" give card number 2 and
     * message "SIM1,SIM2". The returned object is the shared cache itself, so a caller that uses
     * its setters changes what every later caller sees.
     */
    public static MultiCardInfo getMultiCardInfo(Context context) {
        // Any value other than the -2 sentinel means an earlier call finished, including the -1
        // no-cursor result, so the provider is queried again only after a thrown exception.
        if (sMultiCardInfo.getCardNum() != -2) {
            return sMultiCardInfo;
        }

        try {
            StringBuilder sb = new StringBuilder();
            Uri simUri = Uri.parse("content://telephony/siminfo");
            ContentResolver mResolver = context.getContentResolver();
            int simCardNum = 0;
            // The "0=0" selection with no arguments matches every row; only the display_name
            // column is read.
            Cursor csr = mResolver.query(simUri, new String[]{"display_name"}, "0=0", new String[]{}, null);
            if (csr != null) {
                try {
                    while (csr.moveToNext()) {
                        simCardNum++;
                        sb.append(csr.getString(csr.getColumnIndex("display_name")));
                        if (!csr.isLast()) { //非最后一个添加逗号分隔符
                            sb.append(",");
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    csr.close();
                }
            } else {
                // A null cursor means the provider could not be queried; -1 is cached so this is
                // not retried.
                simCardNum = -1;
            }
            // Both values are written only after the loop completes, so a throw leaves the cache
            // at -2 and the next call queries again.
            sMultiCardInfo.setCardNum(simCardNum);
            sMultiCardInfo.setMsg(sb.toString());
        } catch (Exception e) {
            // On exception the shared object is returned unchanged, normally still holding -2 and
            // an empty message.
            HyDeviceResultHandler.instance().handleResult("multiCardInfo", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_JAVA_EXECPTION);
            e.getStackTrace();
        }
        return sMultiCardInfo;
    }

    /**
     * This and getMultiCardNum read the same cached result, so calling both costs at most one
     * provider query.
     */
    public static String getMultiCardMsg(Context context) {
        MultiCardInfo info = getMultiCardInfo(context);
        return info.getMsg();
    }

    public static int getMultiCardNum(Context context) {
        MultiCardInfo info = getMultiCardInfo(context);
        return info.getCardNum();
    }

    /**
     * Returns the network operator name from TelephonyManager, or an empty string when
     * READ_PHONE_STATE is not granted, the value is null, or a call throws; each of those three
     * cases reports its own error code under "networkOperatorName".
     */
    public static String getNetworkOperatorName(Context mContext){

        String strNetworkOperatorName = "";
       try {
           TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

           // checkPermission with this process's own pid and uid tests whether the app itself
           // holds the permission.
           if (mContext.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
               HyDeviceResultHandler.instance().handleResult("networkOperatorName", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_PERMISSION);
               return strNetworkOperatorName;
           }

           strNetworkOperatorName = tm.getNetworkOperatorName();
           if (null == strNetworkOperatorName) {
               strNetworkOperatorName = "";
               HyDeviceResultHandler.instance().handleResult("networkOperatorName", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_UNKNOWN);
           }

       } catch (Exception e){
           e.printStackTrace();
           HyDeviceResultHandler.instance().handleResult("networkOperatorName", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_JAVA_EXECPTION);
           strNetworkOperatorName = "";
       }
       return strNetworkOperatorName;
    }

    /**
     * Builds JSON of the form {"phoneAccount":[{"uri","label","desp","enable","id","component"},
     * ...]} with one object per call-capable phone account. Unlike the other getters there is no
     * catch here, so an exception from the telecom service reaches the caller.
     */
    public static String getPhoneAccount(Context mContext) {
        if (mContext.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            HyDeviceResultHandler.instance().handleResult("phoneAccount", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_PERMISSION);
            return "";
        }

        // Looking up TelecomManager by class and listing call-capable accounts need API 23, so
        // older devices report SDK_LOW and get an empty string.
        if (Build.VERSION.SDK_INT < 23) {
            HyDeviceResultHandler.instance().handleResult("phoneAccount", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_SDK_LOW);
            return "";
        }

        List<PhoneAccountHandle> phoneAccountHandleList = mContext.getSystemService(TelecomManager.class).getCallCapablePhoneAccounts();

        JsonObject rootJson = new JsonObject();
        JsonArray accountsJson = new JsonArray();
        for (PhoneAccountHandle phoneAccountHandle:phoneAccountHandleList) {
            PhoneAccount phoneAccount = mContext.getSystemService(TelecomManager.class).getPhoneAccount(phoneAccountHandle);
            JsonObject phoneJson = new JsonObject();
            // A missing address or short description becomes an empty string so every account
            // object has the same keys.
            phoneJson.addProperty("uri", phoneAccount.getAddress() == null ? "" : phoneAccount.getAddress().toString());
            phoneJson.addProperty("label", phoneAccount.getLabel().toString());
            phoneJson.addProperty("desp", phoneAccount.getShortDescription() == null ? "" : phoneAccount.getShortDescription().toString());
            phoneJson.addProperty("enable", Boolean.valueOf(phoneAccount.isEnabled()));
            phoneJson.addProperty("id", phoneAccountHandle.getId());
            phoneJson.addProperty("component", phoneAccountHandle.getComponentName().toString());
            accountsJson.add(phoneJson);
        }
        rootJson.add("phoneAccount", accountsJson);
        return rootJson.toString();
    }

    /**
     * Same contract as getNetworkOperatorName, reporting under "simOperatorName"; the name is read
     * through SystemInfoUtils with the TelephonyManager rather than directly.
     */
    public static String getSimOperatorName(Context mContext){

        String strSimOperatorName = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (mContext.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                HyDeviceResultHandler.instance().handleResult("simOperatorName", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_PERMISSION);
                return strSimOperatorName;
            }

            strSimOperatorName = SystemInfoUtils.getSimOperatorName(tm);
            if (null == strSimOperatorName) {
                strSimOperatorName = "";
                HyDeviceResultHandler.instance().handleResult("simOperatorName", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_UNKNOWN);
            }

        }catch (Exception e){
            e.printStackTrace();
            HyDeviceResultHandler.instance().handleResult("simOperatorName", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_JAVA_EXECPTION);
            strSimOperatorName = "";
        }
        return strSimOperatorName;
    }

    /**
     * Same contract, reporting under "telephoneNumber"; the line number comes from
     * SystemInfoUtils, and null becomes an empty string with an UNKNOWN report.
     */
    public static String getTelephoneNumber(Context mContext){
        String strTelephoneNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (mContext.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                HyDeviceResultHandler.instance().handleResult("telephoneNumber", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_PERMISSION);
                return strTelephoneNumber;
            }

            strTelephoneNumber = SystemInfoUtils.getLine1Number(tm);
            if (null == strTelephoneNumber) {
                strTelephoneNumber = "";
                HyDeviceResultHandler.instance().handleResult("telephoneNumber", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_UNKNOWN);
            }
        }catch (Exception e){
            e.printStackTrace();
            HyDeviceResultHandler.instance().handleResult("telephoneNumber", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_JAVA_EXECPTION);
            strTelephoneNumber = "";
        }
        return strTelephoneNumber;

    }

    /**
     * Same contract, reporting under "voiceMailNumber", reading
     * TelephonyManager.getVoiceMailNumber directly.
     */
    public static String getVoiceMailNumber(Context mContext) {
        String strVoiceMailNumber = "";
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            if (mContext.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                HyDeviceResultHandler.instance().handleResult("voiceMailNumber", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_PERMISSION);
                return strVoiceMailNumber;
            }

            strVoiceMailNumber = tm.getVoiceMailNumber();
            if (null == strVoiceMailNumber) {
                strVoiceMailNumber = "";
                HyDeviceResultHandler.instance().handleResult("voiceMailNumber", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_UNKNOWN);
            }
        }catch (Exception e){
            e.printStackTrace();
            HyDeviceResultHandler.instance().handleResult("voiceMailNumber", HyDeviceResultHandler.PROGRAM_ABNORAL_ERR_JAVA_EXECPTION);
            strVoiceMailNumber = "";
        }

        return strVoiceMailNumber;
    }


    /**
     * Returns the Widevine "deviceUniqueId" property as lowercase hex, or an empty string if the
     * DRM scheme cannot be created or the property cannot be read; no Context or permission check
     * is involved.
     */
    public static String getWidevineID() {
        String deviceId = "";
        MediaDrm mediaDrm = null;
        try {
            // Widevine DRM scheme UUID
            final UUID Widevine_UUID=new UUID(0xEDEF8BA979D64ACEL,0xA3C827DCD51D21EDL);
            mediaDrm = new MediaDrm(Widevine_UUID);
            byte[] widewineId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            StringBuilder sb = new StringBuilder();
            for (byte b : widewineId) {
                // Each byte becomes exactly two hex digits, negative bytes included: {0x0A, -1}
                // gives "0aff", so the string is twice the byte length.
                sb.append(String.format("%02x", b));
            }
            // Assigned only after the whole loop, so a failure partway leaves deviceId empty
            // rather than partial.
            deviceId=sb.toString();

        } catch (Exception e) {
            // Widevine unavailable: an empty id is returned
        } finally {
            // MediaDrm.close exists from API 28; API 18 to 27 use release(), and below 18 MediaDrm
            // does not exist, so nothing is freed there.
            if (Build.VERSION.SDK_INT >= 28 ) {
                if (mediaDrm!= null) {
                    mediaDrm.close();
                }
            }
            else if (Build.VERSION.SDK_INT >= 18) {
                if (mediaDrm!= null) {
                    mediaDrm.release();
                }
            }
        }
        return deviceId;
    }
}
