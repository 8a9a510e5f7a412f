/*
 * Handles one update per intent on the IntentService worker thread: onHandleIntent reads the URL,
 * picks the target file, calls download and, only when that ends without IOException, install.
 * Toasts and the installer launch are posted to mainHandler so they run on the main thread. The
 * APK always gets the same file name, so each download overwrites the previous one.
 */
package com.welteno.policeclient.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK named by the extra "apk_url" on the service's worker thread, then asks
 * Android to install it.
 */
public class DownloadAPKService extends IntentService {
    private static final String TAG = DownloadAPKService.class.getSimpleName();
    private static final String EXTRA_APK_URL = "apk_url";
    private static final String APK_NAME = "policeclient.apk";

    /**
     * Created in onCreate, which runs before onHandleIntent, and bound to the main looper.
     */
    private Handler mainHandler;

    public DownloadAPKService() {
        super("DownloadAPKService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apkUrl = intent == null ? null : intent.getStringExtra(EXTRA_APK_URL);
        if (TextUtils.isEmpty(apkUrl)) {
            showToast("下载地址为空，无法更新");
            return;
        }
        // App-specific external directory, falling back to the internal cache when
        // getExternalFilesDir returns null because external storage is unavailable.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getCacheDir();
        }
        File apkFile = new File(dir, APK_NAME);
        try {
            download(apkUrl, apkFile);
        } catch (IOException e) {
            Log.e(TAG, "下载失败：" + e);
            // Removes a partly written file so a truncated APK is not left behind.
            apkFile.delete();
            showToast("下载新版本失败！");
            return;
        }
        install(apkFile);
    }

    private void download(String apkUrl, File apkFile) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
        // 15 s to connect and 30 s without data on a read; either timeout is an IOException and
        // takes the failure path.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            // Any status other than 200, e.g. 404, throws before the output file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            in = conn.getInputStream();
            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
    }

    /**
     * 调起系统安装界面。The app has no FileProvider, so the file is handed over as a file:// Uri.
     */
    private void install(final File apkFile) {
        // Posted to the main thread because this runs from the worker thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // Needed because a Service has no task of its own to start an activity in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (RuntimeException e) {
                    // 没有安装程序，或新系统不允许 file:// 地址离开本应用
                    Log.e(TAG, "安装失败：" + e);
                    Toast.makeText(getApplicationContext(), "无法打开安装程序", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showToast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
