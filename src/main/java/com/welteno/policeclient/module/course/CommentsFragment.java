/*
 * Shows paged comments for the course whose id is in CourseDetailsActivity.courseId, fetched from
 * a SOAP service. The root view is inflated and bound once, then reused. Refresh resets page to 1
 * and load-more increments it; both call selectOnlineClassroomDetail. That method parses the JSON
 * "comments" array into maps appended to listData, then posts a code to the Handler, which sets a
 * new adapter, refreshes it, or shows the empty or error panel.
 */
package com.welteno.policeclient.module.course;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.CommentsAdapter;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CustomListView;
import com.welteno.policeclient.widget.ProgressLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 评论
 */
public class CommentsFragment extends Fragment implements CustomListView.CustomListViewListener {
	private static final String TAG = CommentsFragment.class.getSimpleName();
	private static final int REQUEST_SUCCESS = 1001;
	private static final int REQUEST_FAILD = 1002;
	private View view;

	@Bind(R.id.ly_empty) LinearLayout mLyEmpty;
	@Bind(R.id.lv_comments) CustomListView listView;
	@Bind(R.id.iv_empty) ImageView mIvEmpty;
	@Bind(R.id.tv_empty) TextView mTvEmpty;
	@Bind(R.id.btn_empty) Button mBtnEmpty;

	private CommentsAdapter adapter;
	private List<Map<String, String>> listData = new ArrayList<>();
	/**
	 * page is 1-based; count is both the page size sent to the service and the threshold for
	 * enabling load-more.
	 */
	private int page = 1;
	private int count = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_comments, container, false);
			ButterKnife.bind(this, view);
			initView();
			selectOnlineClassroomDetail();
		}

		// The cached view may still be attached to its previous container. It must be detached
		// before the framework adds it again, since adding a view that already has a parent throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		ButterKnife.bind(this, view);
		return view;
	}

	private void initView() {
		// mActivity must be set before the first selectOnlineClassroomDetail call in onCreateView,
		// which uses it for the progress dialog.
		mActivity = getActivity();
		listView.setCustomListViewListener(this);
	}

	private void requestNoData() {
		mLyEmpty.setVisibility(View.VISIBLE);
		// setEmptyView makes the list show mLyEmpty whenever it has no adapter or an empty one.
		listView.setEmptyView(mLyEmpty);
		mIvEmpty.setImageResource(R.drawable.ic_null_data);
		mTvEmpty.setText(R.string.network_null_data);
	}

	private void netWorkErr() {
		listView.setEmptyView(mLyEmpty);
		mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
		mTvEmpty.setText(R.string.network_error);

		mBtnEmpty.setVisibility(View.VISIBLE);
		mBtnEmpty.setText(R.string.btn_load);
		// Retry hides the panel and reloads with the current page value.
		mBtnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLyEmpty.setVisibility(View.INVISIBLE);
				selectOnlineClassroomDetail();
			}
		});
	}

	@Override
	public void onRefresh() {
		page = 1;
		selectOnlineClassroomDetail();
	}

	@Override
	public void onLoadMore() {
		page = page + 1;
		selectOnlineClassroomDetail();
	}

	private void refreshStop() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void selectOnlineClassroomDetail() {
		// A page-1 load replaces the data: old rows are dropped and the adapter is told at once,
		// so its row count matches the emptied list while the request runs.
		if (page == 1 && listData.size() > 0) {
			listData.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		ProgressLoading.show(mActivity, "加载中，请稍后...");
		final KeyValue[] params = {
			new KeyValue("page", page),
			new KeyValue("count", count),
			new KeyValue("视频id", CourseDetailsActivity.courseId)
		};
		WebService.request("onlineClassroomServiceSvc", "selectOnlineClassroomDetail", params,
			new WebService.IWebServiceCallback() {
				@Override
				public void result(SoapObject result) {
					ProgressLoading.stop();
					refreshStop();

					SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
					Log.e(TAG, "在线课堂详情：" + sp.toString());
					try {
						JSONObject jo = new JSONObject(sp.toString());
						JSONArray ja = jo.optJSONArray("comments");
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo1 = ja.optJSONObject(i);
								Map<String, String> map = new HashMap<>();
								map.put("id", jo1.optString("id"));
								map.put("name", jo1.optString("评论人姓名"));
								map.put("headAddress", jo1.optString("headAddress"));
								map.put("nameId", jo1.optString("评论人id"));
								map.put("content", jo1.optString("评论内容"));
								map.put("time", jo1.optString("评论时间"));
								listData.add(map);
							}
							// A short page means no more data: with count 10, a response of 7
							// comments turns load-more off, while exactly 10 leaves it on.
							if (ja.length() < count) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
							// Page 1 gets a fresh adapter over listData; later pages only refresh
							// the existing one.
							if (page == 1) {
								handler.sendEmptyMessage(REQUEST_SUCCESS);
							} else {
								handler.sendEmptyMessage(1041);
							}
						} else {
							// A missing or empty "comments" array shows the no-data view on any
							// page and ends load-more.
							listView.setPullLoadEnable(false);
							handler.sendEmptyMessage(504);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						// A failed page 3 leaves page at 2, so the next load-more asks for page 3
						// again.
						if (page > 1) {
							page--;
						}
						handler.sendEmptyMessage(506);
					}
				}

				@Override
				public void error(String error) {
					if (page > 1) {
						page--;
					}
					ProgressLoading.stop();
					refreshStop();
					Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(505);
				}
			});
	}

	private Activity mActivity;
	/**
	 * Created with no Looper argument, so messages are handled on the looper of the thread that
	 * constructs the fragment. The codes are REQUEST_SUCCESS for a first page, 1041 for more rows,
	 * 504 for no data, 505 for a request error and 506 for unparsable JSON; 505 and 506 both show
	 * the retry panel.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REQUEST_SUCCESS:
					adapter = new CommentsAdapter(mActivity, listData);
					listView.setAdapter(adapter);
					break;
				// 加载更多后刷新列表
				case 1041:
					adapter.notifyDataSetChanged();
					break;
				case 505:
					netWorkErr();
					break;
				case 506:
					netWorkErr();
					break;
				// 无数据
				case 504:
					requestNoData();
					break;
			}
		}
	};

	public interface CallBackForFragment {
		void executeResult();
	}
}
