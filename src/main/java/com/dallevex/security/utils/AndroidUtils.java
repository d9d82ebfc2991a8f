/*
 * Process and package helpers for code that may run without a Context passed in. getContext finds
 * the Application by reflection on framework classes and caches it in a static field.
 * isMainProcess combines it with getMainProcessName and isPidOfProcessName to compare the app's
 * declared process name with the running one. The remaining methods read manifest meta-data and
 * check whether a package is installed.
 */
package com.dallevex.security.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class AndroidUtils {

  /**
   * Cached Application context; set only by getContext and kept for the rest of the process once
   * non-null.
   */
  private static Context mContext;

  /**
   * Tries ActivityThread.currentApplication, then AppGlobals.getInitialApplication if that gave
   * null; both are static, so the class passed to invoke is ignored as a receiver. A reflection
   * failure yields null without caching, so the next call tries again.
   */
  public static Context getContext() {
    if (mContext != null) {
      return mContext;
    }
    try {
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Method currentApplication = activityThread.getMethod("currentApplication");
      mContext = (Context) currentApplication.invoke(activityThread);
      if (mContext == null) {
        Class<?> applicationThread = Class.forName("android.app.AppGlobals");
        Method currentApplication2 = applicationThread.getMethod("getInitialApplication");
        mContext = (Context) currentApplication2.invoke(applicationThread);
      }
    } catch (Exception e) {
      mContext = null;
    }
    return mContext;
  }

  /**
   * On API 28 and up returns Application.getProcessName() via reflection; below that, or if the
   * reflective call throws, the argument is returned unchanged as the fallback.
   */
  public static String getCurrentProcessNameByApplication(String processName) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      try {
        Class<?> clazz = Class.forName("android.app.Application");
        Method method = clazz.getDeclaredMethod("getProcessName");
        processName = (String) method.invoke(null);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
    return processName;
  }

  /**
   * The process name declared for the app in its manifest; throws NameNotFoundException if the
   * package cannot be found.
   */
  public static String getMainProcessName(Context context) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
  }

  /**
   * Returns a string meta-data value, or an int value as decimal text (42 gives "42"); an int
   * equal to -1 looks the same as an absent key. A missing key or a value of another type gives
   * null, a missing meta-data bundle gives an empty string, and an unknown package gives null.
   */
  public static String getMetaData(Context context, String key) {
    String strValue = "";
    try {
      ApplicationInfo info =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

      if (info.metaData != null) {
        strValue = info.metaData.getString(key);
        if (strValue == null) {
          int intValue = info.metaData.getInt(key, -1);
          if (intValue != -1) {
            strValue = String.valueOf(intValue);
          }
        }
      }

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strValue;
  }

  /**
   * True when the package manager resolves the named package; a NameNotFoundException means false,
   * and other exceptions are not caught.
   */
  public static boolean isInstalled(Context context, String uri) {
    PackageManager pm = context.getPackageManager();
    boolean installed = false;
    try {
      pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
      installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      installed = false;
    }
    return installed;
  }

  /**
   * The pid is only logged further down; the result rests on process names alone. If getContext
   * returns null, getMainProcessName throws a NullPointerException that is not caught here.
   */
  public static boolean isMainProcess(int pid) {
    boolean result = false;
    Context context = getContext();
    try {
      result = isPidOfProcessName(context, pid, getMainProcessName(context));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static boolean isPidOfProcessName(Context context, int pid, String pidName) {
    if (pidName == null) {
      return false;
    }
    // pidName doubles as the fallback, so below API 28 the names always match and any non-null
    // pidName counts as main.
    String processName = getCurrentProcessNameByApplication(pidName);
    boolean isMain = pidName.equals(processName);
    Log.i("hyudb", "isMain:" + isMain + " pid:" + pid);
    Log.i("hyudb", "processName:" + processName);
    return isMain;
  }
}
