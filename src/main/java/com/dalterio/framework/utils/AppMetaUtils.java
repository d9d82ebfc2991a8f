package com.dalterio.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.dalterio.framework.config.DeviceInfo2;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.open.common.EncryptUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * App-level helpers: manifest meta-data and asset settings, the genuine-package check, classes
 * created by name, one-click login availability, phone number checks and masking, random keys,
 * map output and captcha images.
 */
public class AppMetaUtils {
    /** Settings file the app configuration comes from. */
    private static final String CONFIG_FILE = "sjoys_app.ini";
    /** Setting that holds the SHA-256 fingerprint of the certificate a genuine package is signed with. */
    private static final String SIGNATURE_KEY = "app_signature";
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- meta-data and settings ----

    /**
     * A meta-data value of the application in the manifest, as text; "" when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return "";
            }
            Object value = metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMetaValue(Context context, String key) {
        return getMetaData(context, key);
    }

    /**
     * Reads a properties file from the app's assets; null when it cannot be read.
     */
    public static Properties loadProperties(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return properties;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- genuine package ----

    /**
     * Checks that the installed package is signed with the certificate its configuration names
     * (setting app_signature of the settings file: the SHA-256 fingerprint in hex, colons
     * allowed). Refuses when there is no configuration, when no certificate is named, when the
     * package's certificate cannot be read, or when it differs.
     */
    public static boolean checkSignature(Context context, AppBean appConfig) {
        if (context == null || appConfig == null) {
            return false;
        }
        Properties properties = loadProperties(context, CONFIG_FILE);
        String expected = properties == null ? null : properties.getProperty(SIGNATURE_KEY);
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        expected = expected.replace(":", "").trim();
        Signature[] signatures = getSignatures(context);
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        for (Signature signature : signatures) {
            if (!expected.equalsIgnoreCase(sha256(signature.toByteArray()))) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private static Signature[] getSignatures(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo == null) {
                    return null;
                }
                return info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            }
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Exception e) {
            return null;
        }
    }

    private static String sha256(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The app's request signature: lower-case MD5 of the package name and the app key.
     */
    public static String buildAppSign(Context context, String appKey) {
        return EncryptUtils.encryptMD5ToString(context.getPackageName() + (appKey == null ? "" : appKey))
                .toLowerCase();
    }

    // ---- classes by name ----

    /**
     * A new instance of the named class, or null when the class is absent or cannot be made.
     */
    public static Object createInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object newInstance(String className) {
        return createInstance(className);
    }

    // ---- one-click (carrier) login ----

    /**
     * The device can use carrier login: it has a ready SIM card.
     */
    public static boolean isOneClickSupported(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The package has one-click login switched on (oneKey_login=1).
     */
    public static boolean isOneClickEnabled(Context context) {
        return "1".equals(DeviceInfo2.getOneClickFlag(context));
    }

    public static boolean checkOneClickEnv(Context context) {
        return isOneClickSupported(context);
    }

    public static boolean checkOneClickConfig(Context context) {
        return isOneClickEnabled(context);
    }

    // ---- keyboard ----

    /**
     * The login pages hide the soft keyboard before they send a form; hiding a keyboard that is
     * not shown changes nothing, so this always allows it.
     */
    public static boolean shouldHideKeyboard() {
        return true;
    }

    public static boolean isKeyboardShown() {
        return shouldHideKeyboard();
    }

    // ---- phone numbers and accounts ----

    /**
     * An 11-digit mainland mobile number (starting with 1).
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * An account that is shown masked: a mobile number.
     */
    public static boolean isMaskedPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidAccount(String text) {
        return isPhoneNumber(text);
    }

    /**
     * "13812345678" becomes "138****5678"; other text is returned as is.
     */
    public static String maskPhone(String phone) {
        if (!isPhoneNumber(phone)) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---- random text ----

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomKey(int length) {
        return randomString(length);
    }

    // ---- maps ----

    public static String mapToJson(HashMap<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /**
     * "k1=v1&k2=v2…"; "" for null.
     */
    public static String mapToString(HashMap<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    // ---- images ----

    /**
     * Shows a Base64 image (optionally a data: URI) in the view; false when it cannot be read.
     */
    public static boolean loadImage(ImageView imageView, String image) {
        if (imageView == null || TextUtils.isEmpty(image)) {
            return false;
        }
        try {
            String data = image;
            int comma = data.indexOf(',');
            if (data.startsWith("data:") && comma > 0) {
                data = data.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            imageView.setImageBitmap(bitmap);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
