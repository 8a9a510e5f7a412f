package com.welteno.policeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.welteno.policeclient.R;

/**
 * A dialog around any layout, made by creatTipsDialog with the window's width in pixels, its
 * gravity and its enter/exit animation style. The caller finds its views with findViewById and
 * closes it with dismiss(); a touch outside closes it too.
 */
public class TipsDialog extends Dialog {

    private TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static TipsDialog creatTipsDialog(Activity activity, int width, int layoutRes, int gravity, int animStyle) {
        TipsDialog dialog = new TipsDialog(activity, R.style.widgets_dialog);
        dialog.setContentView(layoutRes);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(animStyle);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = width;
        window.setAttributes(p);
        return dialog;
    }
}
