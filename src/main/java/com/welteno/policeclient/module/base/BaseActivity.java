package com.welteno.policeclient.module.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of every screen. A support FragmentActivity, so the tab fragments and CommentsFragment
 * (support fragments) can be hosted.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 短时间显示 Toast
     */
    protected void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开一个界面
     */
    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
