package com.welteno.policeclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its drawable cut to the largest circle of its content area. The
 * drawable is drawn by ImageView itself (scale type included) into a layer that is kept only
 * inside the circle, so any drawable works: bitmaps, colours, Glide's placeholders and its
 * TransitionDrawable cross-fades. The background, if any, stays square.
 */
public class CircularImage extends ImageView {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mImagePaint = new Paint();

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        if (getDrawable() == null || width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = left + width / 2f;
        float cy = top + height / 2f;

        // 先画圆形遮罩，再把图片以 SRC_IN 叠上去，只留下圆内的部分
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(cx, cy, radius, mMaskPaint);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mImagePaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
