/*
 * First registration step. It collects name, phone number, police number and invitation code,
 * checks the required ones and sends all four to the examinePolice web service. A reply whose
 * success flag is true starts Register2Activity with the phone number and name and closes this
 * screen. Any other reply shows a failure toast. The same click handler also opens the feedback
 * and protocol screens.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.content.Intent;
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

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RegisterActivity extends BaseActivity {

	private static final String TAG = RegisterActivity.class.getSimpleName();
	private Activity mActivity;

	@Bind(R.id.cet_name)
	ClearEditText nameCet;

	@Bind(R.id.cet_id_card)
	ClearEditText phoneNumberCet;

	@Bind(R.id.cet_police_number)
	ClearEditText policeNumberCet;

	@Bind(R.id.tv_register_tips)
	TextView registerTipsTv;

	@Bind(R.id.et_code)
	ClearEditText codeEt;

	@Bind(R.id.iv_register_back)
	ImageView registerBackIv;

	@Bind(R.id.btn_feedback)
	TextView feedbackBtn;

	@Bind(R.id.btn_register)
	Button registerBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// mActivity is used as the context for intents and the progress dialog inside callbacks,
		// where this would refer to the callback object.
		mActivity = this;
	}

	@OnClick({ R.id.iv_register_back, R.id.btn_register, R.id.btn_feedback,
			R.id.tv_register_tips })
	public void onClick(View v) {
		// One intent is built per click. Only the feedback and protocol branches use it, each
		// setting its target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_register_back:
			this.finish();
			break;
		case R.id.btn_register:
			if (validate()) {
				examinePolice();
			}
			break;
		case R.id.btn_feedback:
			intent.setClass(mActivity, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_register_tips:
			intent.setClass(mActivity, RegistrationProtocolActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The text of phoneNumberCet is sent under "手机号" and the text of codeEt under "code".
	 */
	private void examinePolice() {
		ProgressLoading.show(mActivity, "正在请求中...");
		KeyValue[] params = new KeyValue[] {
				new KeyValue("姓名", nameCet.getText().toString()),
				new KeyValue("手机号", phoneNumberCet.getText().toString()),
				new KeyValue("警号", policeNumberCet.getText().toString()),
				new KeyValue("code", codeEt.getText().toString()) };

		WebService.request("policeServiceSvc", "examinePolice", params,
				new WebService.IWebServiceCallback() {

					@Override
					public void result(SoapObject result) {
						ProgressLoading.stop();
						Log.e(TAG, "认证：" + result);
						SoapPrimitive sp = (SoapPrimitive) result
								.getProperty("return");
						try {
							JSONObject json = new JSONObject(sp.toString());
							// optBoolean returns false when success is missing or not a boolean,
							// so such replies count as failure.
							if (json.optBoolean("success")) {
								Intent intent = new Intent(mActivity,
										Register2Activity.class);
								intent.putExtra("phoneNumber", phoneNumberCet
										.getText().toString());
								intent.putExtra("name", nameCet.getText()
										.toString());
								startActivity(intent);
								// Finishing here means going back from the second step does not
								// return to this form.
								finish();
							} else {
								showToastShort("认证失败！");
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToastShort("认证失败！");
						}
					}

					@Override
					public void error(String error) {
						ProgressLoading.stop();
						showToastShort(error);
					}
				});
	}

	/**
	 * Only name, phone number and code are required, checked in that order with the first gap
	 * reported. The police number may be empty and is still sent.
	 */
	private boolean validate() {
		if (TextUtils.isEmpty(nameCet.getText().toString())) {
			showToastShort("请输入姓名！");
		} else if (TextUtils.isEmpty(phoneNumberCet.getText().toString())) {
			showToastShort("请输入手机号！");
		} else if (TextUtils.isEmpty(codeEt.getText().toString())) {
			showToastShort("请输入邀请码！");
		} else {
			return true;
		}
		return false;
	}
}
