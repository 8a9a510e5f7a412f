/*
 * Second registration step. It shows the masked phone number passed from the first step and checks
 * the verification code and both password entries. It then calls the registerPolice web service.
 * On a non-empty JSON reply it stores the returned user through UserDao, then queues a push-alias
 * message and a navigation message on the same handler. Those messages open MainActivity and close
 * this screen. The alias callback re-queues the alias registration after a timeout.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.ProgressLoading;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Register2Activity extends BaseActivity {

	private static final String TAG = Register2Activity.class.getSimpleName();

	/**
	 * Handler message codes: MSG_SET_ALIAS carries the alias string in msg.obj, while
	 * REQUEST_SUCCESS carries nothing.
	 */
	private static final int MSG_SET_ALIAS = 1011;

	private static final int REQUEST_SUCCESS = 1001;

	private Activity mActivity;

	/**
	 * Both come from the intent extras set by RegisterActivity. phoneNumber must be non-null
	 * because initView masks it directly.
	 */
	private String phoneNumber;

	private String name;

	private UserDao userDao;

	@Bind(R.id.img_nav_back)
	ImageView navBackImg;

	@Bind(R.id.tv_nav_title)
	TextView navTitleTv;

	@Bind(R.id.tv_tips)
	TextView tipsTv;

	@Bind(R.id.et_new_pwd)
	ClearEditText newPwdEt;

	@Bind(R.id.et_confirm_pwd)
	ClearEditText confirmPwdEt;

	@Bind(R.id.tv_phone_number)
	TextView phoneNumberTv;

	@Bind(R.id.et_validate_code)
	ClearEditText validateCodeEt;

	@Bind(R.id.btn_complete)
	Button completeBtn;

	/**
	 * Messages are handled in the order they are sent. So the alias message queued by setAlias
	 * runs before the REQUEST_SUCCESS message that starts MainActivity and finishes this activity.
	 * mAliasCallback is declared later, but it is only read when a message is handled, after
	 * construction.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case REQUEST_SUCCESS:
				Intent intent = new Intent(mActivity, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		name = intent.getStringExtra("name");
		initView();
	}

	private void initView() {
		mActivity = this;
		navTitleTv.setText("注册");
		tipsTv.setText(Html.fromHtml("已将<font color=\"#FF7E00\">验证码</font>发送到您注册的手机号，请查收"));
		// Masks the middle four digits of an eleven-digit run: 13812345678 becomes 138****5678.
		// Text with no run of eleven digits is shown unchanged.
		phoneNumberTv.setText(phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})",
				"$1****$2"));

	}

	@OnClick({ R.id.img_nav_back, R.id.btn_complete })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_nav_back:
			this.finish();
			break;
		case R.id.btn_complete:
			// validate shows its own toast when it fails, so nothing else is needed here.
			if (validate()) {
				registerPolice();
			}
			break;

		default:
			break;
		}

	}

	private void registerPolice() {
		ProgressLoading.show(mActivity, "正在加载中...");
		KeyValue[] params = new KeyValue[] {
				new KeyValue("姓名", name),
				new KeyValue("手机号", phoneNumber),
				new KeyValue("密码", newPwdEt.getText().toString()),
				new KeyValue("验证码", validateCodeEt.getText().toString()) };
		WebService.request("policeServiceSvc", "registerPolice", params,
				new WebService.IWebServiceCallback() {

					@Override
					public void result(SoapObject result) {
						ProgressLoading.stop();
						Log.e(TAG, "注册：" + result);
						// The service returns its reply as a string under the property "return",
						// and that string is parsed as JSON below.
						SoapPrimitive sp = (SoapPrimitive) result
								.getProperty("return");
						try {
							JSONObject jo = new JSONObject(sp.toString());
							// Any non-empty object counts as success. "{}" and a non-JSON reply
							// show the failure toast.
							if (jo.length() > 0) {
								showToastShort("注册成功！");
								userDao = new UserDao(mActivity);
								UserBean user = new UserBean();
								// optString yields an empty string for a missing key, so every
								// field set on the stored user is non-null.
								user.setOid(jo.optString("oid"));
								user.setName(jo.optString("姓名"));
								user.setIdCard(jo.optString("身份证号"));
								user.setPhoneNumber(jo.optString("手机号"));
								user.setPoliceNumber(jo.optString("警号"));
								user.setPortraitUrl(jo.optString("头像地址"));
								user.setType("");
								setAlias("police_" + phoneNumber);
								// Deleting by oid first means a record already stored for this
								// user is replaced rather than duplicated.
								userDao.deleteUserById(user.getOid());
								userDao.addUser(user);
								handler.sendEmptyMessage(REQUEST_SUCCESS);
							} else {
								showToastShort("注册失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToastShort("注册失败！");
						}
					}

					@Override
					public void error(String error) {
						ProgressLoading.stop();
						// Transport or service errors show the error text as given. Both callbacks
						// close the progress dialog before doing anything else.
						showToastShort(error);
					}
				});
	}

	/**
	 * 设置别名
	 * 
	 * @param str
	 *            别名
	 */
	private void setAlias(String str) {
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, str));
	}

	/**
	 * 极光推送设置别名回调
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				// Code 6002 is the timeout case logged above. With a network available, the same
				// alias is re-sent through the handler after 1000 * 60 = 60000 ms; without one, it
				// is only logged.
				if (ExampleUtil.isConnected(getApplicationContext())) {
					handler.sendMessageDelayed(
							handler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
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

	private boolean validate() {
		// Checks run in order and only the first problem is reported. For example, with both the
		// code and the password empty, only the code prompt appears.
		if (TextUtils.isEmpty(validateCodeEt.getText().toString())) {
			showToastShort("请输入验证码");
		} else if (TextUtils.isEmpty(newPwdEt.getText().toString())) {
			showToastShort("请输入密码");
		} else if (TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
			showToastShort("请再次输入密码");
		} else if (!newPwdEt.getText().toString()
				.equals(confirmPwdEt.getText().toString())) {
			showToastShort("两次输入的密码不一致");
		} else {
			return true;
		}
		return false;
	}

}
