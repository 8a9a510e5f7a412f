/*
 * Static helpers for paths under the formats folder on external storage, and for turning a whole
 * file into a single Base64 string for upload.
 */
package com.welteno.policeclient.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 裁剪后的头像保存目录（PersonFragment 的裁剪输出）
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

    /**
     * Creates SDPATH + dirName only when external storage is mounted; otherwise the File is
     * returned uncreated, so callers cannot assume it exists. It throws only when storage is
     * mounted, the directory is missing and mkdirs fails.
     */
    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * fileName is relative to SDPATH, e.g. "a.jpg" checks formats/a.jpg on external storage.
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * The file's raw bytes in Base64 (images, video and voice alike). An unreadable file gives
     * an empty string.
     */
    public static String imageToBase64Str(String path) {
        if (path == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The whole file sits in memory twice, as bytes and as Base64 text about 4/3 as long,
            // so a large video costs that much heap.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP keeps the result on one line with no inserted line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
