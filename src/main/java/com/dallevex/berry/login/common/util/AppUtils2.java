/*
 * Static app helpers for package lookup, MD5 hashing, and memory-bounded bitmap loading. md5
 * combines toUtf8Bytes and bytesToHex, and md5Safe wraps md5 to swallow its checked exceptions.
 * Bitmap loading reads image bounds first, then picks a subsampling factor from them, and reads
 * the content URI through the application's ContentResolver both times.
 */
package com.dallevex.berry.login.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.duowan.ark.app.BaseApplicationLike;
import com.dallevex.mtp.api.MTPApi;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils2 {
    	/**
    	 * Returns a fixed literal rather than reading the installed package's version.
    	 */
    	public static String getVersion() {
		return "1.3.6";
	}

    /**
     * Presence is detected only by whether getPackageInfo throws NameNotFoundException; the
     * fetched info itself is discarded.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Digests the UTF-8 bytes of s and returns 32 lowercase hex characters.
     */
    public static String md5(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("md5");
        return bytesToHex(digest.digest(toUtf8Bytes(s)));
    }

    /**
     * On any failure, including a null s, it logs the stack trace and returns an empty string, so
     * callers cannot tell failure apart by exception.
     */
    public static String md5Safe(String s) {
        try {
            return md5(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Caps the decoded image near 960 pixels on each side.
     */
    public static Bitmap loadBitmap(Uri uri) throws FileNotFoundException {
        return loadScaledBitmap(uri, 960, 960);
    }

    /**
     * Decodes twice: a bounds-only pass reads the size, then a second stream from a fresh
     * openInputStream decodes the pixels, because the first stream is already consumed.
     */
    public static Bitmap loadScaledBitmap(Uri uri, int maxWidth, int maxHeight) throws FileNotFoundException {
        // the larger bound goes to maxWidth, the smaller one to maxHeight
        int larger = maxWidth > maxHeight ? maxWidth : maxHeight;
        int smaller = maxWidth > maxHeight ? maxHeight : maxWidth;
        maxWidth = larger;
        maxHeight = smaller;


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsIs = BaseApplicationLike.application.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(boundsIs, null, options);
        closeQuietly(boundsIs);
        options.inJustDecodeBounds = false;

        int oW = options.outWidth;
        int oH = options.outHeight;

        // Landscape images pair their width with the larger bound. For example, 4000x3000 with
        // bounds 1920 and 1080 gives 4000/1920=2.08 and 3000/1080=2.78, so ceil yields an
        // inSampleSize of 3.
        if (oW > oH) {
            float beW = oW / (float) maxWidth;
            float beH = oH / (float) maxHeight;

            // Taking the larger ratio makes both sides fit. An image already within bounds gives
            // ratios of 1 or less, so ceil yields 1, meaning no subsampling.
            int be = (int) Math.ceil(beW > beH ? beW : beH);

            MTPApi.LOGGER.error("Bitmap", "getImage,beW " + beW + ";beH " + beH + ";be:" + be);

            options.inSampleSize = be;

            InputStream is = BaseApplicationLike.application.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            closeQuietly(is);
            return bitmap;
        } else {
            float beW = oW / (float) maxHeight;
            float beH = oH / (float) maxWidth;

            int be = (int) Math.ceil(beW > beH ? beW : beH);
            MTPApi.LOGGER.error("Bitmap", "getImage,beW " + beW + ";beH " + beH + ";be:" + be);

            options.inSampleSize = be;

            InputStream is = BaseApplicationLike.application.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            closeQuietly(is);
            return bitmap;
        }
    }

    /**
     * A null array yields an empty string rather than an exception.
     */
    public static String bytesToHex(byte[] byteArray) {
        StringBuilder stringBuilder = new StringBuilder();
        if(byteArray != null){
            for (int i = 0; i < byteArray.length; i++) {
                int temp = byteArray[i] & 0xFF;
                // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair.
                // For example, 0x0a becomes 266, then "10a", then "0a".
                stringBuilder.append(Integer.toString(temp + 0x100, 16).substring(1));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Close failures are only logged so that they never mask the bitmap result.
     */
    private static void closeQuietly(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws NullPointerException on a null s, which md5Safe turns into an empty string.
     */
    public static byte[] toUtf8Bytes(String s) throws UnsupportedEncodingException {
        return s.getBytes("UTF-8");
    }

}
