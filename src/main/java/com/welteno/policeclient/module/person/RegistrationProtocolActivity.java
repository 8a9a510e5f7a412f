/*
 * Shows the client agreement screen. It sets the title, fills the text view with protocol.txt read
 * from the app's assets and closes when the back image is tapped.
 */
package com.welteno.policeclient.module.person;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.module.base.BaseActivity;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class RegistrationProtocolActivity extends BaseActivity {
	public static final String ENCODING = "UTF-8";

	private static final String TAG = RegistrationProtocolActivity.class
			.getSimpleName();

	@Bind(R.id.img_nav_back)
	ImageView navBackImg;

	@Bind(R.id.tv_protocol)
	TextView protocolTv;

	@Bind(R.id.tv_nav_title)
	TextView navTitleTv;

	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_protocol);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		mActivity = this;
		navTitleTv.setText("客户端协议");
		protocolTv.setText(getFromAssets("protocol.txt"));
	}

	public String getFromAssets(String fileName) {
		String result = "";
		// Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Any
		// failure while opening or reading is printed and leaves the result as an empty string, so
		// the screen shows blank text instead of crashing. try-with-resources closes the stream on
		// both paths.
		try (InputStream in = getResources().getAssets().open(fileName)) {
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, ENCODING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@OnClick(R.id.img_nav_back)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_nav_back:
			finish();
			break;

		default:
			break;
		}

	}

}
