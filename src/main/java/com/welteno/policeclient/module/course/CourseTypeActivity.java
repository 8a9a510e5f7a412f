/*
 * Shows a course list under a fixed title, filled with three rows built in code. onCreate binds
 * the views, sets the title, search icon and row-click listener, builds the rows, and posts a
 * message that makes the Handler attach a CoursesAdapter. Any row opens CourseDetailsActivity, and
 * the back image finishes the activity. Refresh and load-more do nothing.
 */
package com.welteno.policeclient.module.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.CoursesAdapter;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTypeActivity extends BaseActivity implements CustomListView.CustomListViewListener, AdapterView.OnItemClickListener {

	private static final String TAG = CourseTypeActivity.class.getSimpleName();
	private static final int REQUEST_SUCCESS = 1001;
	private static final int REQUEST_FAILD = 1002;

	@Bind(R.id.img_nav_back) ImageView navBackImg;
	@Bind(R.id.tv_nav_title) TextView navTitleTv;
	@Bind(R.id.img_nav_btn) ImageView navSearchImg;
	@Bind(R.id.lv_courses) CustomListView listView;

	private List<Map<String, String>> listData = new ArrayList<>();
	private CoursesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_type);
		ButterKnife.bind(this);
		initView();
		loadData();
	}

	private void initView() {
		// Set before loadData, since the Handler builds the adapter with mActivity.
		mActivity = this;
		navTitleTv.setText("民事案例");
		navSearchImg.setImageResource(R.drawable.ic_search_white);
		listView.setOnItemClickListener(this);
	}

	@OnClick({ R.id.img_nav_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_nav_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No extras are added, so every row starts the same detail screen.
		Intent intent = new Intent(mActivity, CourseDetailsActivity.class);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void loadData() {
		for (int i = 0; i < 3; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("imgUrl", "");
			map.put("title", "从零开始学法律（" + (i + 1) + "）");
			// The string joins the row number with the following text, so row 0 gives "112人开始学习"
			// and row 2 gives "312人开始学习".
			map.put("desc", "" + (i + 1) + "12人开始学习");
			listData.add(map);
		}
		// The adapter is attached only when the Handler processes this message, after onCreate has
		// returned.
		handler.sendEmptyMessage(REQUEST_SUCCESS);
	}

	private Activity mActivity;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REQUEST_SUCCESS:
					adapter = new CoursesAdapter(mActivity, listData);
					listView.setAdapter(adapter);
					break;
			}
		}
	};
}
