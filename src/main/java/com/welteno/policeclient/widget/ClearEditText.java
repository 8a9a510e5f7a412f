package com.welteno.policeclient.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welteno.policeclient.R;

/**
 * An EditText with a clear mark at its right end, shown only while it has focus and holds text.
 * Tapping the mark empties the field. A drawableRight given in the layout is used as the mark;
 * otherwise it is widget_clear.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.widget_clear);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mark takes the strip between the text area and the right edge.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    // 有焦点且有内容时显示清除图标
    private void updateClearIcon() {
        // TextView's constructor sets the text before mClearDrawable is assigned.
        if (mClearDrawable == null) {
            return;
        }
        Drawable shown = isFocused() && length() > 0 ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[2] != shown) {
            setCompoundDrawables(drawables[0], drawables[1], shown, drawables[3]);
        }
    }
}
