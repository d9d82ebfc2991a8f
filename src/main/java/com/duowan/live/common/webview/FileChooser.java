/*
 * Singleton that opens the system content picker for a page's file input; the chosen file comes
 * back to the calling Activity's onActivityResult under REQUEST_CODE.
 */
package com.duowan.live.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FileChooser {
    /**
     * The host Activity must match this code in onActivityResult to tell this picker's result
     * apart from others.
     */
    public static final int REQUEST_CODE = 3;
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    public static FileChooser getInstance(){
        return SingletonHolder.instance;
    }

    public void showChooser(Activity activity, ValueCallback<Uri[]> filePathCallback, String acceptType, String captureType){
        if(!TextUtils.isEmpty(captureType)){
            String fileName = (TextUtils.isEmpty(acceptType))? "File": acceptType;
            if(!TextUtils.isEmpty(acceptType) && acceptType.startsWith("image/")){
                fileName = "File_image";
            }
            if(!TextUtils.isEmpty(acceptType) && acceptType.startsWith("video/")){
                fileName = "File_video";
            }
            openChooser(activity, acceptType);
        }else{
            openChooser(activity, acceptType);
        }
    }

    private void openChooser(Activity activity, String acceptType){
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType((TextUtils.isEmpty(acceptType))? "*/*": acceptType);
        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_CODE);
    }

    /**
     * Holder idiom: the instance is built when this class is first initialised, which happens on
     * the first getInstance call.
     */
    static final class SingletonHolder{
        static final FileChooser instance = new FileChooser();
    }
}
