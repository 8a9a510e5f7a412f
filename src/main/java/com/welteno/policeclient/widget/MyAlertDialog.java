/*
 * Wraps a plain Dialog whose content is the inflated widget_alert_dialog layout, sized to 85% of
 * the screen width. builder() keeps the title, the message and both buttons in fields. The setters
 * only change those views, so they can come in any order before show(). Calling builder() again
 * makes a new Dialog with fresh views, and later setters act on those.
 */
package com.welteno.policeclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welteno.policeclient.R;

/**
 * A confirm dialog built in a chain: new MyAlertDialog(context).builder().setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..) and then show(). builder() must come first, since
 * it makes the dialog. Each button runs its listener and then closes the dialog. The title is
 * shown only after setTitle, the message only when not empty.
 */
public class MyAlertDialog {
    private Context context;
    /**
     * Fixed when the object is made; builder() applies it to both the back key and touches outside
     * the window.
     */
    private boolean cancelable;
    private Dialog dialog;
    private TextView titleTv;
    private TextView msgTv;
    private Button negativeBtn;
    private Button positiveBtn;

    // 只能用按钮关闭
    public MyAlertDialog(Context context) {
        this(context, false);
    }

    // cancelable 为 true 时返回键和点击外部也能关闭
    public MyAlertDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_alert_dialog, null);
        titleTv = view.findViewById(R.id.widget_alert_title);
        msgTv = view.findViewById(R.id.widget_alert_msg);
        negativeBtn = view.findViewById(R.id.widget_alert_negative);
        positiveBtn = view.findViewById(R.id.widget_alert_positive);
        // Both buttons get a close-only handler at once, so a button the caller never sets still
        // closes the dialog.
        setButton(negativeBtn, null);
        setButton(positiveBtn, null);

        dialog = new Dialog(context, R.style.widgets_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // 宽度为屏幕的 0.85
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(p);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        // Unlike setMsg, this shows the title even for an empty string.
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        msgTv.setText(msg);
        // setMsg("") and setMsg(null) both hide the message row, since TextUtils.isEmpty is true
        // for either.
        msgTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveBtn.setText(text);
        setButton(positiveBtn, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeBtn.setText(text);
        setButton(negativeBtn, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Each call replaces the button's earlier click handler, so a second setPositiveButton
     * overrides the first. The listener runs while the dialog is still showing, and the dialog is
     * closed only after it returns.
     */
    private void setButton(Button button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
