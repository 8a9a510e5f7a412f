package com.welteno.policeclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welteno.policeclient.R;

/**
 * Only one loading dialog exists at a time, held in the static field; show() reuses it for the same
 * activity, and stop() or the back key clears it.
 */
public class ProgressLoading extends Dialog {
    private static ProgressLoading progressDialog = null;

    private static ImageView progressIv;
    private static Activity myActivity;


    public ProgressLoading(Context context) {
        super(context);
    }

    public ProgressLoading(Context context, int theme) {
        super(context, theme);
    }


    // 创建进度条Dialog
    public static ProgressLoading createDialog(Context context) {
        progressDialog = new ProgressLoading(context, R.style.ProgressLoading);
        progressDialog.setContentView(R.layout.view_progress_loading);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progressIv = progressDialog.findViewById(R.id.progress);

       // Glide is bound to myActivity, which show() assigns just before calling this.
       Glide.with(myActivity).load(R.drawable.ic_loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(progressIv);
        return progressDialog;

    }

    // 当窗口焦点改变时调用
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (progressDialog == null) {
            return;
        }
    }

    // 设置标题 这里可根据自己的UI来实现
    public ProgressLoading setTitile(String strTitle) {
        return progressDialog;
    }

    // 设置提示信息 也是根据自己UI来扩展
    public ProgressLoading setMessage(String strMessage) {
        // This reads the shared static dialog, which is not necessarily this instance.
        TextView tvMsg = progressDialog.findViewById(R.id.tv_loading);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return progressDialog;
    }

    // 显示progressDialog
    public static void show(Activity mActivity, String strMessage) {
        // An already open dialog of the same activity is shown again as it is, so a new message is
        // ignored until stop() clears it. One left by another activity, which may have finished
        // without stop(), is dropped for a new one.
        if (progressDialog == null || myActivity != mActivity) {
            myActivity = mActivity;
            progressDialog = createDialog(mActivity);
            // Touches outside are ignored, and the back key goes to onBackPressed below.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(strMessage);
        }

        progressDialog.show();
    }

    // progressDialog结束
    public static void stop() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressIv = null;
            myActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
            // Leaving the loader with the back key also finishes the activity that first showed
            // it.
            myActivity.finish();
        }
    }
}
