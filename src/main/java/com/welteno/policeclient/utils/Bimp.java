/*
 * Static bitmap helpers: decode a local image file, and draw a bitmap stretched into a rounded
 * rectangle of a given size.
 */
package com.welteno.policeclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片工具
 */
public class Bimp {

    /**
     * 读取本地图片，文件不存在或无法解码时返回 null
     */
    public static Bitmap getLoacalBitmap(String url) {
        if (url == null) {
            return null;
        }
        // Decodes at full resolution, so large photos cost the whole bitmap in memory.
        return BitmapFactory.decodeFile(url);
    }

    /**
     * 图片画框：把 image 缩放到 x * y，圆角半径为 outerRadiusRat
     */
    public static Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadiusRat) {
        if (image == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Each axis is scaled separately, so a 200x100 image drawn into x = y = 100 uses 0.5 and
        // 1.0 and loses its aspect ratio.
        matrix.setScale((float) x / image.getWidth(), (float) y / image.getHeight());
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        RectF outerRect = new RectF(0, 0, x, y);
        // outerRadiusRat is the corner radius in pixels on both axes; pixels outside the rounded
        // corners stay transparent in the ARGB_8888 output.
        canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
        return output;
    }
}
