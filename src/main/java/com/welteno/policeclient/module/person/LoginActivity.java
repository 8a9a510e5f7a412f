/*
 * Logs a police user in against a SOAP service and then registers a JPush alias for the phone
 * number. A click on the login button, or Enter in the password field, runs validate and then
 * login, which sends phone and password. A non-empty JSON reply is stored through UserDao, the
 * alias is queued, and REQUEST_SUCCESS is posted so the handler opens MainActivity and closes this
 * screen. The alias callback re-posts to the same handler on timeout, so first attempts and
 * retries share one message queue. Register opens RegisterActivity, and forgot password only shows
 * a toast.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.module.jpush.ExampleUtil;
import com.welteno.policeclient.module.main.MainActivity;
import com.welteno.policeclient.utils.VerificationUtil;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.ProgressLoading;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 登陆界面
 * 提供登陆功能
 * 跳转到注册页面
 *
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Message codes for the handler; their values only need to differ from each other.
     */
    private static final int REQUEST_SUCCESS = 1001;
    private static final int MSG_SET_ALIAS = 1011;

    @Bind(R.id.tv_register)
    TextView registerTv;
    @Bind(R.id.cet_mobile_phone)
    ClearEditText mobilePhoneCet;
    @Bind(R.id.tv_forget_password)
    TextView forgetPasswordTv;
    @Bind(R.id.btn_login)
    Button loginBtn;
    @Bind(R.id.cet_password)
    ClearEditText passwordCet;

    private Activity mActivity;
    private UserDao userDao;

    /**
     * Built with the no-argument constructor during field initialization, so it runs on the looper
     * of the thread that constructs the activity. It reads mAliasCallback, declared below, only
     * when a message arrives, by which time that field is set.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // msg.obj is the alias string put there by setAlias or by the retry in
                    // mAliasCallback; tags are passed as null.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                // Code 0 is treated as success and only logged.
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                // Per its own log text this code is a timeout. When a network is connected, the
                // same alias is re-posted after 1000 * 60 = 60000 ms, which repeats until a
                // non-timeout result; with no network, nothing is retried.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        mActivity = this;

        // Attached here, after ButterKnife.bind, because passwordCet is null until binding runs.
        passwordCet.setOnKeyListener(onKeyListener);
    }

    @OnClick({R.id.tv_forget_password, R.id.tv_register, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (validate()){
                    login();
                }
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_password:
                showToastShort("forget password");
                break;
        }
    }

    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of Enter is handled and consumed, so one press calls login once;
            // the matching key-up and all other keys return false and get default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) { // 事件处理
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (validate()){
                    login();
                }
                return true;
            }
            return false;
        }
    };

    private void login(){
        ProgressLoading.show(mActivity, "正在登录，请稍后...");

        // The parameter keys are the field names the loginPolice operation takes, and the values
        // are the raw field text.
        KeyValue[] keyValues = {
                new KeyValue("手机号", mobilePhoneCet.getText().toString()),
                new KeyValue("密码", passwordCet.getText().toString())};

        WebService.request("policeServiceSvc", "loginPolice", keyValues, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();

                Log.e(TAG, "登录：" + result);
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                try {
                    // A reply that is not JSON throws and shows the same failure toast.
                    JSONObject jo = new JSONObject(sp.toString());
                    // An empty object {} counts as a failed login; any non-empty object is
                    // accepted, and missing keys become empty strings through optString.
                    if (jo.length() > 0){
                        userDao = new UserDao(mActivity);
                        UserBean user = new UserBean();
                        user.setOid(jo.optString("oid"));
                        user.setName(jo.optString("姓名"));
                        user.setIdCard(jo.optString("身份证号"));
                        user.setPhoneNumber(jo.optString("手机号"));
                        user.setPoliceNumber(jo.optString("警号"));
                        user.setPortraitUrl(jo.optString("头像地址"));
                        user.setType("");

                        // 使用JPush设置别名，统一使用 police_手机号 为别名
                        setAlias("police_" + mobilePhoneCet.getText().toString());

                        // The delete by this oid runs before the add, so the add is the last write
                        // for this oid.
                        userDao.deleteUserById(user.getOid());
                        userDao.addUser(user);

                        // Navigation goes through the handler rather than starting MainActivity
                        // here, so it is handled after the alias message queued just above.
                        handler.sendEmptyMessage(REQUEST_SUCCESS);
                    }else {
                        showToastShort("登录失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToastShort("登录失败！");
                }

            }

            @Override
            public void error(String error) {
                ProgressLoading.stop();
                // Null or empty error text gives no toast, though the progress dialog is still
                // stopped.
                if (!TextUtils.isEmpty(error))
                    showToastShort(error);
            }
        });
    }

    /**
     * Posts instead of calling JPush directly, so first attempts and timeout retries both go
     * through the handler's MSG_SET_ALIAS case.
     */
    private void setAlias(String alias) {
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Phone is checked before password and only the first failure is toasted; both fields are
     * trimmed before VerificationUtil sees them.
     */
    private boolean validate() {
        if (!VerificationUtil.isPhoneValid(mobilePhoneCet.getText().toString().trim())) {
            showToastShort("请输入正确的手机号码");
            return false;
        } else if (!VerificationUtil.isPasswordValid(passwordCet.getText().toString().trim())) {
            showToastShort("请输入正确的密码");
            return false;
        } else {
            return true;
        }

    }
}
