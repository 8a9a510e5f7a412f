/*
 * Reports whether the device has an active, connected network, treating a missing connectivity
 * service or no active network as offline.
 */
package com.welteno.policeclient.module.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 极光推送示例工具
 */
public class ExampleUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn == null ? null : conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
