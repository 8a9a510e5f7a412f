/*
 * Runs the user settings screen. On creation it binds the views, reads the stored user from the
 * local database and sets the title. One onClick handler routes every tap: two entries open other
 * screens, two show placeholder toasts, logout asks for confirmation and then deletes the stored
 * user, and back closes the screen. The version check calls the SOAP web service, keeps the reply
 * in a shared map, and may offer an update dialog whose button later reads the APK path from that
 * map.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.welteno.policeclient.service.DownloadAPKService;
import com.welteno.policeclient.utils.Utils;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.MyAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SettingActivity extends BaseActivity {

    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * The bound fields are filled by the generated view binder during ButterKnife.bind and are
     * null before that call.
     */
    @Bind(R.id.tv_update_pwd)
    TextView updatePwdTv;
    @Bind(R.id.tv_about_us)
    TextView aboutUsTv;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.tv_change_mobile_phone)
    TextView changeMobilePhoneTv;
    @Bind(R.id.img_nav_back)
    ImageView navBackImg;
    @Bind(R.id.tv_exit_login)
    TextView exitLoginTv;
    @Bind(R.id.tv_new_info_notice)
    TextView newInfoNoticeTv;
    @Bind(R.id.tv_check_new_version)
    TextView checkNewVersionTv;

    /**
     * Created in getStoredUser and reused later by the logout confirmation to delete the stored
     * user.
     */
    private UserDao userDao;
    /**
     * Both come from the stored user; userId is null when no user is stored.
     */
    private String userId;
    private String phoneNumber;

    /**
     * Set in initView and used as the Context for the DAO, intents, dialogs and toasts, including
     * inside async callbacks.
     */
    private Activity mActivity;

    private MyAlertDialog alertDialog;

    /**
     * Holds versionId, versionNum and apkPath from the most recent version check; the update
     * button reads apkPath from it when tapped, and each new check overwrites the values.
     */
    private Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, because the binder finds views in the inflated
        // layout, and before initView, which writes to navTitleTv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Must be set before getStoredUser, which builds the UserDao from it.
        mActivity = this;
        getStoredUser();
        navTitleTv.setText("设置");
    }

    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        UserBean user = userDao.selectUser();
        // With no stored user, userId becomes null and phoneNumber keeps its initial null value.
        if (user != null) {
            userId = user.getOid();
            phoneNumber = user.getPhoneNumber();
        } else {
            userId = null;
        }
    }

    @OnClick({R.id.tv_update_pwd, R.id.tv_change_mobile_phone, R.id.tv_new_info_notice,
            R.id.tv_check_new_version, R.id.tv_about_us, R.id.tv_exit_login, R.id.img_nav_back})
    public void onClick(View v) {
        // A single Intent is built for every tap, but only the password and about-us branches use
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_update_pwd:
                intent.setClass(mActivity, UpdatePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change_mobile_phone:
                // The phone-change and notice entries only show a toast and start no action.
                showToastShort("更换手机号");
                break;
            case R.id.tv_new_info_notice:
                showToastShort("通知");
                break;
            case R.id.tv_check_new_version:
                selectVersionNum();
                break;
            case R.id.tv_about_us:
                // The about-us entry opens FeedbackActivity.
                intent.setClass(mActivity, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit_login:
                // Logout happens only from the positive button; the negative button's listener is
                // empty.
                alertDialog = new MyAlertDialog(mActivity).builder().setMsg("确定退出此登录账号")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                userDao.deleteUser();
                                // result code 3 reports the logout to the calling screen
                                setResult(3);
                                finish();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                alertDialog.show();
                break;
            case R.id.img_nav_back:
                finish();
                break;
            default:
                break;
        }
    }

    // 检查新版本
    private void selectVersionNum() {

        // The only parameter sent to selectVersionNum is "type" with the value "0".
        KeyValue[] params = new KeyValue[]{new KeyValue("type", "0")};
        WebService.request("policeServiceSvc", "selectVersionNum", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "检查新版本：" + sp.toString());
                try {
                    // optString returns an empty string for a missing key, so a reply with no
                    // versionNum makes parseInt throw. The catch block then prints the trace and
                    // the user sees no message.
                    JSONObject jo = new JSONObject(sp.toString());
                    map.put("versionId", jo.optString("versionId"));
                    map.put("versionNum", jo.optString("versionNum"));
                    map.put("apkPath", jo.optString("apkPath"));
                    // The server's version number goes to Utils.checkUpdate. A true result opens
                    // the update dialog; false shows the up-to-date toast.
                    if (Utils.checkUpdate(Integer.parseInt(map.get("versionNum")))) {
                        MyAlertDialog alertDialog = new MyAlertDialog(mActivity, true).builder()
                                .setTitle("版本更新")
                                .setMsg("")
                                .setPositiveButton("立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The download service gets the APK URL through the
                                        // "apk_url" extra, taken from the map at the moment of the
                                        // tap.
                                        Intent intent = new Intent(mActivity, DownloadAPKService.class);
                                        intent.putExtra("apk_url", map.get("apkPath"));
                                        startService(intent);
                                        Toast.makeText(mActivity, "正在下载最新版本, \n" +
                                                "稍后会自动安装", Toast.LENGTH_SHORT).show();
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                        alertDialog.show();
                    } else {
                        showToastShort("您当前是最新版本！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                // The service's error text is discarded and a fixed failure toast is shown
                // instead.
                showToastShort("检查新版本失败！");

            }
        });
    }
}
