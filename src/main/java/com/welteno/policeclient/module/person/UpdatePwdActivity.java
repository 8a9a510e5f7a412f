/*
 * Runs the password-change screen. When the update button is tapped, local validation runs first,
 * then checkOldPwd logs in with the stored phone number and the typed old password. A non-empty
 * JSON reply leads to updatePwd, which sends the stored user id and the new password. Each step
 * starts only from the success callback of the step before, so the order is always validate, login
 * check, update. On a true result the screen closes and the login screen opens.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class UpdatePwdActivity extends BaseActivity {

    private static final String TAG = UpdatePwdActivity.class.getSimpleName();
    
    @Bind(R.id.img_nav_back)
    ImageView navBackImg;
    @Bind(R.id.et_confirm_pwd)
    ClearEditText confirmPwdEt;
    @Bind(R.id.btn_update)
    Button updateBtn;
    @Bind(R.id.et_new_pwd)
    ClearEditText newPwdEt;
    @Bind(R.id.et_old_pwd)
    ClearEditText oldPwdEt;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    private Activity mActivity;
    private UserDao userDao;
    private String userId;
    private String phoneNumber;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // Binding must come before initView, which sets the title through a bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mActivity = this;
        getStoredUser();
        navTitleTv.setText("密码修改");
    }


    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        UserBean user = userDao.selectUser();
        if (user != null) {
            userId = user.getOid();
            phoneNumber = user.getPhoneNumber();
        } else {
            userId = "";
            phoneNumber = "";
        }
    }

    @OnClick({R.id.img_nav_back, R.id.btn_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
            case R.id.btn_update:
                // When validation fails, no request is sent; validate has already shown the reason
                // as a toast.
                if (validate()) checkOldPwd();
                break;
            default:
                break;
        }
    }

    /**
     * updatePwd takes no old password, so the old one is checked first by logging in with it.
     */
    private void checkOldPwd() {
        KeyValue[] keyValues = new KeyValue[]{
                new KeyValue("手机号", phoneNumber),
                new KeyValue("密码", oldPwdEt.getText().toString())
        };
        WebService.request("policeServiceSvc", "loginPolice", keyValues, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                try {
                    // An empty JSON object means the old password was refused.
                    if (new JSONObject(result.getProperty("return").toString()).length() > 0) {
                        updatePwd();
                    } else {
                        showToastShort("旧密码错误");
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON gives the generic failure toast rather than
                    // the wrong-password one.
                    Toast.makeText(mActivity, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String error) {
                // The error string from the web service is shown to the user unchanged.
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updatePwd() {
        KeyValue[] keyValues = new KeyValue[]{
                new KeyValue("id", userId),
                new KeyValue("password", newPwdEt.getText().toString())
        };
        WebService.request("policeServiceSvc", "updatePwd", keyValues, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                // Boolean.parseBoolean is true only for "true" in any letter case, so a first
                // property such as "1" or "yes" counts as a failure.
                if (Boolean.parseBoolean(result.getProperty(0).toString())) {
                    showToastShort("密码修改成功！");
                    // finish only marks this screen to close, so the LoginActivity started next
                    // still opens.
                    finish();
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String error) {
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Checks run in order: old, new and confirm must be non-empty, then new must equal confirm.
     * The first failing check shows its toast and returns false. For example, old "a", new "b" and
     * confirm "c" passes the empty checks, fails the equality test, shows the mismatch toast and
     * returns false.
     */
    private boolean validate() {
        boolean validate = false;

        if (TextUtils.isEmpty(oldPwdEt.getText().toString())) {
            showToastShort("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwdEt.getText().toString())) {
            showToastShort("请输入新密码");
        } else if (TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
            showToastShort("请再次输入新密码");
        } else if (!TextUtils.isEmpty(newPwdEt.getText().toString())
                && !TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
            // The comparison uses String.equals, so case and spaces matter: "abc" and "abc " do
            // not match.
            if (!(newPwdEt.getText().toString().equals(confirmPwdEt.getText().toString()))) {
                showToastShort("新密码和确认密码不一致，请重新输入");
            } else {
                validate = true;
            }
        } else {
            validate = true;
        }

        return validate;
    }
}
