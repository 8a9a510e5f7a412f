package com.welteno.policeclient.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 通用工具
 */
public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * True when the service's version number is above this app's versionCode. The caller passes
     * no Context, so the running Application is taken from ActivityThread.currentApplication().
     */
    public static boolean checkUpdate(int versionNum) {
        Context context = currentApplication();
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return versionNum > info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Context currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "currentApplication: " + e);
            return null;
        }
    }
}
