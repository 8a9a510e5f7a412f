/*
 * Shows a splash screen for three seconds and then picks the next screen from the locally stored
 * user. If the database holds a user, it sends a police login log to the web service and opens the
 * main screen; otherwise it opens the login screen. The user is read once in onCreate through
 * initView, before the delayed task runs, and the task finishes this activity right after starting
 * the next one.
 */
package com.welteno.policeclient.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.module.person.LoginActivity;
import com.welteno.policeclient.utils.ActivityCollector;
import com.welteno.policeclient.utils.WebService;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PageActivity extends BaseActivity {

    private static final String TAG = PageActivity.class.getSimpleName();
    private Activity mActivity;
    private UserDao userDao;
    private UserBean user;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        ActivityCollector.getInstance().addActivity(this);
        initView();
        // The choice of screen is made when the three-second delay ends, but it uses the user read
        // earlier in initView, so a user saved after onCreate is not seen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if (user != null && !"".equals(user)){
                    //添加民警登录日志
                    addPoliceLoginLog();
                    intent.setClass(mActivity, MainActivity.class);
                }else {
                    intent.setClass(mActivity, LoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, 3000L);
    }

    /**
     * Back during the delay finishes the splash; the pending task then opens nothing.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        // mActivity must be set before getStoredUser, which uses it as the context for the
        // database helper, and before the delayed task, which uses it to build the intent.
        mActivity = this;
        getStoredUser();
    }

    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    private void addPoliceLoginLog() {
        // The log carries the stored user's id, phone number and name; its reply is only written
        // to the log, and no screen waits on it.
        KeyValue[] params = new KeyValue[]{
                new KeyValue("policeId", user.getOid()),
                new KeyValue("telephone", user.getPhoneNumber()),
                new KeyValue("name", user.getName()),
        };
        WebService.request("policeServiceSvc", "addPoliceLoginLog", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "添加日志返回：" + sp.toString());
                // Boolean.parseBoolean gives true only for the text "true" in any letter case, so
                // any other reply, such as "1", is logged as a failure.
                if (Boolean.parseBoolean(sp.toString())){
                    Log.e(TAG, "成功添加日志！");
                }else {
                    Log.e(TAG, "添加日志失败！");
                }
            }
            @Override
            public void error(String error) {
                Log.e(TAG, "加载失败！");
            }
        });
    }
}
