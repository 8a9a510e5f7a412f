/*
 * Collects a name, telephone and feedback text and posts them to a SOAP service. onClick is the
 * single click entry. Commit runs validate and, only if all three fields are filled, addFeedBack,
 * which shows a progress dialog and sends the fields. The service callback stops the dialog and
 * either closes the screen or shows a failure toast, while the back arrow just finishes the
 * activity. mActivity is set in initView after binding and serves as the context for the dialog.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.ProgressLoading;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 意见反馈界面
 *
 */
public class FeedbackActivity extends BaseActivity {

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    @Bind(R.id.btn_commit)
    Button commitBtn;

    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.img_nav_back)
    ImageView navBackImg;

    @Bind(R.id.et_telephone)
    ClearEditText telephoneEt;
    @Bind(R.id.et_name)
    ClearEditText nameEt;
    @Bind(R.id.et_content)
    ClearEditText contentEt;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        initView();

    }

    private void initView(){

        mActivity = this;

    }

    @OnClick({R.id.btn_commit, R.id.img_nav_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (validate()) {
                    addFeedBack();
                }
                break;
            case R.id.img_nav_back:
                finish();
                break;
        }
    }

    private void addFeedBack() {
        ProgressLoading.show(mActivity, "正在提交反馈，请稍后...");
        // The keys content, name and telephone are the parameter names the addFeedBack operation
        // receives, and each value is the field text as typed, untrimmed.
        KeyValue[] keyValues = {
                new KeyValue("content", contentEt.getText().toString()),
                new KeyValue("name", nameEt.getText().toString()),
                new KeyValue("telephone", telephoneEt.getText().toString())};

        WebService.request("onlineClassroomServiceSvc", "addFeedBack", keyValues, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                Log.e(TAG, "提交反馈：" + result);
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                // parseBoolean is true only for "true" in any letter case, so a reply of "false",
                // "1" or anything else falls to the failure toast.
                if (Boolean.parseBoolean(sp.toString())) {
                    finish();
                    showToastShort("反馈成功！");
                } else {
                    showToastShort("反馈失败！");
                }
            }

            @Override
            public void error(String error) {
                // Any request error stops the dialog and shows the same generic failure toast; the
                // error text itself is not shown.
                ProgressLoading.stop();
                showToastShort("反馈失败！");
            }
        });

    }

    /**
     * Checks name, then telephone, then content, and stops at the first empty one, so only one
     * prompt appears at a time; whitespace-only text counts as filled.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            showToastShort("请输入姓名！");
            return false;
        } else if (TextUtils.isEmpty(telephoneEt.getText().toString())) {
            showToastShort("请输入电话！");
            return false;
        } else if (TextUtils.isEmpty(contentEt.getText().toString())) {
            showToastShort("请输入反馈内容！");
            return false;
        } else {
            return true;
        }
    }

}
