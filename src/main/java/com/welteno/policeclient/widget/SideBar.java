/*
 * Draws the 27 labels in equal-height slots and maps the Y of each touch to a slot index. choose
 * holds the slot under the finger. onTouchEvent changes it only when the finger enters a different
 * valid slot, then calls invalidate so onDraw colours and bolds that slot. Up or cancel clears
 * choose and hides the letter view.
 */
package com.welteno.policeclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welteno.policeclient.R;

/**
 * The letter index at the side of the lawyer list: A to Z and #, one equal slot each from top to
 * bottom. Touching or sliding over a slot reports its letter once per change, and the TextView
 * given to setTextView shows that letter until the finger lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1; // 当前按住的字母
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDimension(R.dimen.widgets_sidebar_text));
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 540-pixel-high bar gives each letter a 20-pixel slot.
        float singleHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so with a 20-pixel slot, ascent -14 and descent 4, the baseline is
        // (20 + 14 - 4) / 2 = 15 from the slot's top.
        float baseline = (singleHeight - fm.ascent - fm.descent) / 2; // 文字在格子里竖直居中
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.widgets_accent : R.color.widgets_sidebar_text));
            paint.setFakeBoldText(i == choose);
            // Centres each letter across the view's width, measured with the current paint.
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, singleHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 105 in a 540-pixel bar gives 105 / 540 * 27 = 5.25, which truncates to 5,
        // so "F".
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Touches that slide past the top or bottom give an index outside 0..26 and are
                // ignored, so the last letter stays chosen.
                if (c != choose && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Returning true for every event, including the down event, keeps the following moves and
        // the up event coming to this view.
        return true;
    }
}
