/*
 * Searches one of three content kinds by keyword and lists the results page by page. typeId comes
 * from the launching intent's "flag" extra and can be changed from the type popup; it chooses
 * which web-service call fills the shared listData, which adapter the handler builds and which
 * detail screen an item opens. A search restarts at page 1 with listData cleared when the user
 * presses Enter in the keyword field, pulls down to refresh, picks a type or taps retry, while
 * load-more raises page and appends. Each reply is parsed in its callback and reported to the
 * handler by a message code. Page 1 builds a new adapter, later pages notify the existing one, and
 * codes 504, 505 and 506 show the empty or error view.
 */
package com.welteno.policeclient.module.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.AllCaseAdapter;
import com.welteno.policeclient.model.adapter.CoursesAdapter;
import com.welteno.policeclient.model.adapter.LawsAdapter;
import com.welteno.policeclient.model.adapter.TypeAdapter;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.module.course.CourseDetailsActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ClearEditText;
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
 * 搜索
 *
 */

public class SearchActivity extends BaseActivity implements
		CustomListView.CustomListViewListener, AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {
	private static final String TAG = SearchActivity.class.getSimpleName();
	/**
	 * Message code for a first page that returned rows; the handler answers it by building a fresh
	 * adapter for the current type.
	 */
	private static final int REQUEST_SUCCESS = 1001;
	@Bind(R.id.tv_cancel_search)
	TextView cancelSearchTv;
	@Bind(R.id.tv_type)
	TextView typeTv;
	@Bind(R.id.et_key_word)
	ClearEditText keyWordEt;
	@Bind(R.id.lv_search)
	CustomListView listView;
	@Bind(R.id.ly_empty)
	LinearLayout mLyEmpty;
	@Bind(R.id.iv_empty)
	ImageView mIvEmpty;
	@Bind(R.id.tv_empty)
	TextView mTvEmpty;
	@Bind(R.id.btn_empty)
	Button mBtnEmpty;
	
	private Activity mActivity;
	
	/**
	 * Only the adapter for the current typeId is set on the list. All three wrap the same listData
	 * object, so rows added to listData appear in whichever one is shown once it is notified.
	 */
	private LawsAdapter adapter;
	private AllCaseAdapter caseAdapter;
	private CoursesAdapter coursesAdapter;
	
	/**
	 * Created once in initView and reused; each showPopupWindow call replaces its content view and
	 * sizes.
	 */
	private PopupWindow popupWindow;
	private List<Map<String, String>> types;
	/**
	 * "0", "1" and "2" select laws, cases and courses; null or any other value falls to the laws
	 * branch in every switch on it.
	 */
	private String typeId;
	private int screenWidth;
	private int screenHeight;
	private ListView typeLv;

	/**
	 * Holds the rows of all pages loaded so far; it is cleared only when a search restarts at page
	 * 1.
	 */
	private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	/**
	 * The 1-based page sent to the service. Load-more raises it before the request, and a failed
	 * request lowers it again, never below 1.
	 */
	private int page = 1;
	/**
	 * Page size sent to the service, and also the threshold that decides whether pull-up loading
	 * stays enabled.
	 */
	private int count = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// bind must run before initView, which uses typeTv, keyWordEt and listView.
		ButterKnife.bind(this);
		initView();
		initScreenWidth();
	}
	
	private void initView() {
		mActivity = this;
		typeId = getIntent().getStringExtra("flag");
		// The type label names the type that the flag selects.
		if ("1".equals(typeId) || "2".equals(typeId)) {
			// parseInt is reached only for "1" or "2", so it cannot throw here; for "0" or a
			// missing flag the label keeps its layout text.
			typeTv.setText(getTypes().get(Integer.parseInt(typeId)).get("typeName"));
		}
		// Created without content; showPopupWindow supplies the content and sizes before showing
		// it.
		popupWindow = new PopupWindow(mActivity);
		keyWordEt.setOnKeyListener(onKey);
		listView.setCustomListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	@OnClick({ R.id.tv_type, R.id.tv_cancel_search })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_type:
			showPopupWindow(typeTv);
			break;
		case R.id.tv_cancel_search:
			finish();
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The rows' keys differ by type: laws use title, type, lawTime and content, while cases
		// use caseName, caseType, caseTime and caseContent. So the branch must match the typeId
		// that filled the list.
		Map<String, String> map = (Map<String, String>) parent
				.getItemAtPosition(position);
		Intent intent = new Intent();
		// Only this branch passes the title through Html.fromHtml; toString keeps it a String, as
		// KnowledgeDetailsActivity reads it with getStringExtra, and the HTML content goes as it is.
		if ("0".equals(typeId)) {
			intent.setClass(mActivity, KnowledgeDetailsActivity.class);
			intent.putExtra("id", map.get("id"));
			intent.putExtra("navTitle", "法律法规");
			intent.putExtra("title", Html.fromHtml(map.get("title")).toString());
			intent.putExtra("type", map.get("type"));
			intent.putExtra("time", map.get("lawTime"));
			intent.putExtra("content", map.get("content"));
		} else if ("1".equals(typeId)) {
			intent.setClass(mActivity, KnowledgeDetailsActivity.class);
			intent.putExtra("id", map.get("id"));
			intent.putExtra("navTitle", "案例库");
			intent.putExtra("title", map.get("caseName"));
			intent.putExtra("type", map.get("caseType"));
			intent.putExtra("time", map.get("caseTime"));
			intent.putExtra("content", map.get("caseContent"));
		} else if ("2".equals(typeId)) {
			intent.setClass(mActivity, CourseDetailsActivity.class);
			intent.putExtra("id", map.get("id"));
			intent.putExtra("title", map.get("title"));
			intent.putExtra("videoUrl", map.get("videoUrl"));
			intent.putExtra("desc", map.get("desc"));
		} else {
			intent.setClass(mActivity, KnowledgeDetailsActivity.class);
			intent.putExtra("id", map.get("id"));
			intent.putExtra("navTitle", "法律法规");
			intent.putExtra("title", map.get("title"));
			intent.putExtra("type", map.get("type"));
			intent.putExtra("time", map.get("lawTime"));
			intent.putExtra("content", map.get("content"));
		}
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Starting at page 1 with listData emptied makes the first reply replace the list rather
		// than append to it.
		page = 1;
		if (listData.size() > 0) {
			listData.clear();
			notifyCleared();
		}
		if ("0".equals(typeId)) {
			selectLawsPage();
		} else if ("1".equals(typeId)) {
			selectCasePage();
		} else if ("2".equals(typeId)) {
			selectOnlineList();
		} else {
			selectLawsPage();
		}
	}

	/**
	 * The three adapters share listData: each one that exists is told that its rows were cleared.
	 */
	private void notifyCleared() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (caseAdapter != null) {
			caseAdapter.notifyDataSetChanged();
		}
		if (coursesAdapter != null) {
			coursesAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request and the select methods lower it on failure. For
		// example, if page 3 fails, page goes back to 2 and the next load-more asks for 3 again.
		page++;
		if ("0".equals(typeId)) {
			selectLawsPage();
		} else if ("1".equals(typeId)) {
			selectCasePage();
		} else if ("2".equals(typeId)) {
			selectOnlineList();
		} else {
			selectLawsPage();
		}
	}
	
	private void refreshStop() {
		// Ends the loading dialog and both list indicators; each reply path calls it, whether it
		// succeeds or fails.
		ProgressLoading.stop();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Created on the activity's thread during construction, so handleMessage runs there; the
	 * select callbacks reach the list and empty views through the codes below.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REQUEST_SUCCESS:
				// 数据填充到Adapter
				if ("0".equals(typeId)) {
					// A new adapter for each first page; the field set here is the one that later
					// 1041 messages notify.
					adapter = new LawsAdapter(mActivity, listData);
					listView.setAdapter(adapter);
				} else if ("1".equals(typeId)) {
					caseAdapter = new AllCaseAdapter(mActivity, listData);
					listView.setAdapter(caseAdapter);
				} else if ("2".equals(typeId)) {
					coursesAdapter = new CoursesAdapter(mActivity, listData);
					listView.setAdapter(coursesAdapter);
				} else {
					adapter = new LawsAdapter(mActivity, listData);
					listView.setAdapter(adapter);
				}
				
				break;
			// 505 comes from the error callback and 506 from a reply that failed to parse; both
			// show the same retry view.
			case 505:
				netWorkErr();
				break;
			case 506:
				netWorkErr();
				break;
			// Sent when a reply holds no rows, on any page; pull-up loading has already been
			// disabled by then.
			case 504:
				requestNoData();
				break;
			// Only sent for page > 1. It relies on the adapter created when page 1 arrived for the
			// same typeId, which a type change ensures by searching again from page 1.
			case 1041:
				listView.setVisibility(View.GONE);
				if ("0".equals(typeId)) {
					adapter.notifyDataSetChanged();
				} else if ("1".equals(typeId)) {
					caseAdapter.notifyDataSetChanged();
				} else if ("2".equals(typeId)) {
					coursesAdapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
				}
				listView.setVisibility(View.VISIBLE);
				refreshStop();
				break;

			default:
				break;
			}
		};
	};

	private void selectLawsPage() {
		// The dialog is closed by refreshStop in whichever callback answers.
		ProgressLoading.show(mActivity, "正在加载中...");
		// keyWord is read from the field at call time, so load-more sends whatever text the field
		// holds now, not necessarily the text of the first search.
		KeyValue[] keyValues = new KeyValue[] {
				new KeyValue("page", page),
				new KeyValue("count", count), 
				new KeyValue("keyWord", keyWordEt.getText().toString()),
				new KeyValue("lawsTypeID", "") };
		WebService.request("lawsServiceSvc",
				"selectLawsPage", keyValues,
				new WebService.IWebServiceCallback() {
					@Override
					public void result(SoapObject result) {
						Log.e(TAG, "法律法规搜索：" + result);
						refreshStop();
						SoapPrimitive sp;
						try {
							sp = (SoapPrimitive) result.getProperty("return");
							// The reply is a JSON array of row objects; each object's field names
							// are mapped to the fixed keys that onItemClick reads.
							JSONArray ja = new JSONArray(sp.toString());
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", jo.optString("id"));
									map.put("content", jo.optString("内容"));
									map.put("title", jo.optString("标题"));
									map.put("type", jo.optString("类型"));
									map.put("lawTime", jo.optString("创建时间"));
									listData.add(map);
								}
	
								// For example, with count 10, a reply of 7 rows disables pull-up
								// loading. A reply of exactly 10 keeps it enabled until the next
								// page turns out to be empty.
								if (ja.length() < count) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
								if (page == 1) {
									handler.sendEmptyMessage(REQUEST_SUCCESS);
								} else {
									handler.sendEmptyMessage(1041);
								}
							} else {
								// An empty reply leaves page as it is, so the next load-more asks
								// for the following page.
								listView.setPullLoadEnable(false);
								handler.sendEmptyMessage(504);
							}
						} catch (JSONException e1) {
							// A malformed reply stops the loading indicators and shows the error
							// view; a page that was not loaded is asked for again by the next load.
							refreshStop();
							e1.printStackTrace();
							if (page > 1) {
								page--;
							}
							handler.sendEmptyMessage(506);
						}
					}

					@Override
					public void error(String error) {
						// Undoes the increment from onLoadMore so the same page is asked for next
						// time; a failed page 1 stays at 1.
						if (page > 1) {
							page--;
						}
						refreshStop();
						// Shows the service's error text, then the handler switches the list to
						// the retry view.
						Toast.makeText(mActivity, error, Toast.LENGTH_SHORT)
								.show();
						handler.sendEmptyMessage(505);
					}
				});
	}
	
	/**
	 * Handles replies the same way as selectLawsPage; rows are stored under the case keys that the
	 * case branch of onItemClick reads.
	 */
	public void selectCasePage() {
		ProgressLoading.show(mActivity, "正在加载中...");
		KeyValue[] params = new KeyValue[] { new KeyValue("page", page),
				new KeyValue("count", count), new KeyValue("keyWord", keyWordEt.getText().toString()),
				new KeyValue("caseTypeID", "")};
		WebService.request("caseServiceSvc",
				"selectCasePage", params, new WebService.IWebServiceCallback() {
					@Override
					public void result(SoapObject result) {
						refreshStop();
						// The return property is read before the try, so only the JSON parsing and
						// row filling are under the catch.
						SoapPrimitive sp = (SoapPrimitive) result
								.getProperty("return");
						Log.e(TAG, "案例库：" + sp.toString());
						JSONArray ja;
						try {
							ja = new JSONArray(sp.toString());
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", jo.optString("id"));
									map.put("isHot", jo.optString("浏览次数"));
									map.put("caseName", jo.optString("标题"));
									map.put("caseContent", jo.optString("内容"));
									map.put("caseType", jo.optString("类型"));
									map.put("caseTime", jo.optString("创建时间"));
									listData.add(map);
								}
								
								if (ja.length() < count) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
								if (page == 1) {
									handler.sendEmptyMessage(REQUEST_SUCCESS);
								} else {
									handler.sendEmptyMessage(1041);
								}
							} else {
								listView.setPullLoadEnable(false);
								handler
										.sendEmptyMessage(504);
							}
						} catch (JSONException e1) {
							refreshStop();
							e1.printStackTrace();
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
						refreshStop();
						Toast.makeText(mActivity, error, Toast.LENGTH_SHORT)
								.show();
						handler.sendEmptyMessage(505);
					}
				});
	}

	/**
	 * Sends no type id, unlike the other two queries; rows carry the title, desc and videoUrl keys
	 * that the course branch of onItemClick passes on.
	 */
	private void selectOnlineList() {
		ProgressLoading.show(mActivity, "正在加载中...");
		KeyValue[] params = new KeyValue[] {
				new KeyValue("page", page),
				new KeyValue("count", count),
				new KeyValue("keyWord", keyWordEt.getText().toString())};
		WebService.request("onlineClassroomServiceSvc",
				"selectOnlineList", params,
				new WebService.IWebServiceCallback() {
					@Override
					public void result(SoapObject result) {
						refreshStop();
						SoapPrimitive sp = (SoapPrimitive) result
								.getProperty("return");
						JSONArray ja;
						try {
							ja = new JSONArray(sp.toString());
							if (ja.length() > 0) {
								for (int i = 0; i < ja.length(); i++) {
									JSONObject jo = ja.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", jo.optString("id"));
									map.put("title", jo.optString("标题"));
									map.put("desc", jo.optString("描述"));
									map.put("imgUrl", jo.optString("图片地址"));
									map.put("videoUrl", jo.optString("视频地址"));
									map.put("createTime", jo.optString("创建时间"));
									listData.add(map);
								}
								if (ja.length() < count) {
									listView.setPullLoadEnable(false);
								} else {
									listView.setPullLoadEnable(true);
								}
								if (page == 1) {
									handler.sendEmptyMessage(REQUEST_SUCCESS);
								} else {
									handler.sendEmptyMessage(1041);
								}
							} else {
								listView.setPullLoadEnable(false);
								handler
										.sendEmptyMessage(504);
							}
						} catch (Exception e) {
							refreshStop();
							e.printStackTrace();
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
						refreshStop();
						Toast.makeText(mActivity, error, Toast.LENGTH_SHORT)
								.show();
						handler.sendEmptyMessage(505);
					}
				});
	}

	private void requestNoData() {
		// setEmptyView makes the list show mLyEmpty only while its adapter has no rows; the retry
		// button is left as an earlier error set it.
		mLyEmpty.setVisibility(View.VISIBLE);
		listView.setEmptyView(mLyEmpty);
		mIvEmpty.setImageResource(R.drawable.ic_null_data);
		mTvEmpty.setText(R.string.network_null_data);
	}

	private void netWorkErr() {
		// Unlike requestNoData, this does not set mLyEmpty visible itself and relies on
		// setEmptyView to show it.
		listView.setEmptyView(mLyEmpty);
		mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
		mTvEmpty.setText(R.string.network_error);
		mBtnEmpty.setVisibility(View.VISIBLE);
		mBtnEmpty.setText(R.string.btn_load);
		// Each error replaces the previous listener, so repeated errors don't stack retries.
		mBtnEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLyEmpty.setVisibility(View.INVISIBLE);
				// Retries the current type from page 1 with the current keyword.
				onRefresh();
			}
		});
	}
	
	// 查询操作校验
		private boolean validate() {
			// Rejects only empty text; a keyword made of spaces passes and is sent.
			boolean b = true;
			if (TextUtils.isEmpty(keyWordEt.getText().toString())) {
				showToastShort("请输入关键字");
				b = false;
			}
			return b;
		}
	
	View.OnKeyListener onKey = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN counts, so one Enter press starts one search rather than a second
			// one on key up.
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (validate()) {
					page = 1;
					if (listData != null && listData.size() > 0) {
						listData.clear();
						notifyCleared();
					}
					if ("0".equals(typeId)) {
						selectLawsPage();
					} else if ("1".equals(typeId)) {
						selectCasePage();
					} else if ("2".equals(typeId)) {
						selectOnlineList();
					} else {
						selectLawsPage();
					}
				}
				
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back pressed in the keyword field closes the activity directly.
				finish();
			}
			// Returning false leaves every key unconsumed, so the field still receives Enter and
			// Back.
			return false;
		}
	};
	
	public void showPopupWindow(View anchor){
		// A new content view is inflated on each show, with a fresh type list from getTypes.
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_type, null);
		contentView.setBackgroundResource(R.drawable.bg_popup_item);
		typeLv =(ListView) contentView.findViewById(R.id.lv_type);
		typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, String> map = (HashMap<String, String>) typeLv.getItemAtPosition(position);
				typeTv.setText(map.get("typeName"));
				// The new type is searched again from page 1, as a pull-down refresh does.
				typeId = map.get("typeId");
				popupWindow.dismiss();
				onRefresh();
			}
		});
		// The rows carry the same typeId strings that the rest of the class switches on.
		typeLv.setAdapter(new TypeAdapter(mActivity, getTypes()));
		// onDismiss does nothing, so dismissing the popup without a choice leaves typeId and the
		// list unchanged.
		popupWindow.setOnDismissListener(this);
		popupWindow.setWidth(screenWidth);
		popupWindow.setHeight(screenHeight);
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources()
				.getDrawable(R.color.Transparent));
		// The offsets are in pixels from the anchor's bottom-left corner.
		popupWindow.showAsDropDown(anchor, 10, 10);
	}

	/**
	 * Required by PopupWindow.OnDismissListener; no work is needed on dismissal.
	 */
	@Override
	public void onDismiss() {
		
	}
	
    private void initScreenWidth() {
        // 弹窗尺寸：宽度铺满，高度自适应
        // These are LayoutParams constants, not pixel sizes; PopupWindow accepts them as its width
        // and height.
        screenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
	/**
	 * Rebuilt on each call. Each typeId is the entry's index as a string, "0", "1" and "2".
	 */
	private List<Map<String, String>> getTypes() {
		types = new ArrayList<Map<String, String>>();
		String[] typeNames = { "法律法规", "案例库", "在线课堂" };
		for (int i = 0; i < typeNames.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("typeId", i + "");
			map.put("typeName", typeNames[i]);
			types.add(map);
		}
		return types;
	}

	
}
