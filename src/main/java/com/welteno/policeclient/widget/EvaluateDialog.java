package com.welteno.policeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welteno.policeclient.R;

/**
 * The rating dialog: one to five whole stars, five at the start. Each change reports the number
 * of stars as a string through the CallBack; the submit button runs the caller's listener and
 * then closes the dialog.
 */
public class EvaluateDialog extends Dialog {

    public interface CallBack {
        void executeResult(String starStr);
    }

    public EvaluateDialog(Activity activity, int theme, final View.OnClickListener submitListener,
                          final CallBack callBack) {
        super(activity, theme);
        setContentView(R.layout.widget_evaluate_dialog);
        setCanceledOnTouchOutside(true);
        // 宽度为屏幕的 0.85
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
        getWindow().setAttributes(p);

        final TextView starTv = findViewById(R.id.widget_evaluate_star);
        RatingBar ratingBar = findViewById(R.id.widget_evaluate_rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // 至少一星；setRating 会再次回调这里
                if (rating < 1) {
                    bar.setRating(1);
                    return;
                }
                int star = Math.round(rating);
                starTv.setText(star + "星");
                if (callBack != null) {
                    callBack.executeResult(String.valueOf(star));
                }
            }
        });
        findViewById(R.id.widget_evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
