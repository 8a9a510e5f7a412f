/*
 * Shows a paged list of help requests for the locally stored user, fetched with the helpServiceSvc
 * SOAP call selectHelpByPId. selectAskHistory sends the current page and page size and turns each
 * JSON entry into a string map appended to the shared listData. It then posts a code to handler,
 * which builds the adapter on page one, refreshes it on later pages, or shows the empty or error
 * layout. Pull-to-refresh resets page to 1 and load-more increments it, and an empty or failed
 * later page rolls it back. Tapping a row opens QuestionDetailsActivity, and its RC_SUCCESS result
 * reloads from page one.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.QuestionAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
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

public class HisQuestionsActivity extends BaseActivity implements CustomListView.CustomListViewListener, AdapterView.OnItemClickListener {

    @Bind(R.id.img_nav_back)
    ImageView navBackImg;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.lv_question)
    CustomListView listView;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;
    private final static String TAG = HisQuestionsActivity.class.getSimpleName();
    /**
     * These are handler message codes: page one success uses this value, later pages use it plus
     * 40, and 504, 505 and 506 appear as literals for no data and errors.
     */
    private final static int REQUEST_SUCCESS = 1001;
    private final static int REQUEST_FAILD = 1002;
    private UserDao userDao;
    private String userId;
    private Activity mActivity;
    private QuestionAdapter adapter;
    /**
     * The callback appends rows here and the adapter is built over this same list, so clearing it
     * and calling notifyDataSetChanged empties the shown list.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    /**
     * This is the 1-based page sent with each request, and count is both the page size and the
     * threshold for turning load-more off.
     */
    private int page = 1;
    private int count = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_questions);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mActivity = this;
        // getStoredUser must run before selectAskHistory so userId is set when the request
        // parameters are built.
        getStoredUser();
        selectAskHistory();
        navTitleTv.setText("历史提问");
        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        UserBean userBean = userDao.selectUser();
        if (userBean != null) {
            userId = userBean.getOid();
        } else {
            // Without a stored user, requests go out with an empty user id.
            userId = "";
        }
    }

    @OnClick({R.id.img_nav_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each item is one of the maps built in the request callback, so these keys match the ones
        // put there.
        Map<String, String> mapValue = (Map) parent.getItemAtPosition(position);
        Intent intent = new Intent(mActivity, QuestionDetailsActivity.class);
        intent.putExtra("id", mapValue.get("id"));
        intent.putExtra("status", mapValue.get("status"));
        intent.putExtra("isClose", mapValue.get("isClose"));
        intent.putExtra("isEvaluate", mapValue.get("isEvaluate"));
        intent.putExtra("policeName", mapValue.get("policeName"));
        intent.putExtra("headAddress", mapValue.get("headAddress"));
        intent.putExtra("标签", mapValue.get("标签"));
        // Request code 1 is never checked; onActivityResult branches only on resultCode.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRefresh() {
        page = 1;
        listData.clear();
        // adapter is still null until the first page-one response arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectAskHistory();
    }

    @Override
    public void onLoadMore() {
        // This increments before the response arrives; an empty or failed page steps it back, so
        // page 3 failing returns to 2 and the next load-more asks for 3 again.
        page++;
        selectAskHistory();
    }

    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void selectAskHistory() {
        // Page one always starts from an empty list, so a reload replaces the rows instead of
        // appending to them.
        if (page == 1) {
            if (listData.size() > 0) {
                listData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        ProgressLoading.show(mActivity, "正在加载中...");
        KeyValue[] params = new KeyValue[]{new KeyValue("page", page), new KeyValue("count", count),
                new KeyValue("警察编号", userId)};
        // Adapter creation and change notifications go through handler, which was created with the
        // activity on the main thread.
        WebService.request("helpServiceSvc", "selectHelpByPId", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject object) {
                ProgressLoading.stop();
                refreshStop();
                // The "return" property is a SoapPrimitive whose string form is the JSON text.
                SoapPrimitive details = (SoapPrimitive) object.getProperty("return");

                Log.e(TAG, "历史提问：" + details);

                try {
                    // If the JSON is malformed, only the stack trace is printed and no handler
                    // message is sent; a load-more page is rolled back so the next one asks again.
                    JSONObject object1 = new JSONObject(details.toString());
                    // optJSONArray gives null when helpList is missing or not an array, and that
                    // case is handled like an empty page.
                    JSONArray array = object1.optJSONArray("helpList");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            JSONObject object2 = array.optJSONObject(i);
                            // optString returns "" for absent keys, so every row map carries every
                            // key.
                            map.put("id", object2.optString("id"));
                            map.put("question", object2.optString("标题"));
                            map.put("content", object2.optString("内容"));
                            map.put("askTime", object2.optString("创建时间"));
                            map.put("status", object2.optString("是否认领"));
                            map.put("askType", object2.optString("类型"));
                            map.put("isClose", object2.optString("是否关闭"));
                            map.put("isEvaluate", object2.optString("是否评价"));
                            map.put("policeId", object2.optString("policeId"));
                            map.put("policeName", object2.optString("policeName"));
                            map.put("headAddress", object2.optString("headAddress"));
                            map.put("标签", object2.optString("标签"));
                            // Every row gets the constant "1" under showCloseButton.
                            map.put("showCloseButton", "1");
                            listData.add(map);
                        }
                        // A short page is taken as the last one: 7 rows with count 10 turns
                        // load-more off, while exactly 10 rows keeps it on even if nothing
                        // follows.
                        if (array.length() < count) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        if (page == 1) {
                            handler.sendEmptyMessage(REQUEST_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(REQUEST_SUCCESS + 40);
                        }
                    } else {
                        // An empty page after the first undoes the load-more increment, then still
                        // sends 504 to show the empty layout.
                        if (page > 1) {
                            page--;
                        }
                        handler.sendEmptyMessage(504);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void error(String error) {
                // On failure the load-more increment is undone, so a retry asks for the same page
                // again.
                if (page > 1) {
                    page--;
                }
                ProgressLoading.stop();
                refreshStop();
                // A toast is shown only when the error text is non-empty, but the error layout is
                // requested either way.
                if (!TextUtils.isEmpty(error)) {
                    showToastShort(error);
                }
                handler.sendEmptyMessage(505);


            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // Every page-one success creates a new adapter over the same listData.
                    adapter = new QuestionAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    break;
                case REQUEST_SUCCESS + 40:
                    // This relies on page one having already created the adapter.
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case 504:
                    requestNoData();
                    break;
                case 505:
                    netWorkErr();
                    break;
                case 506:
                    netWorkErr();
                    break;
            }
        }
    };

    private void requestNoData() {

        // The layout is made visible here and also set as the list's empty view.
        mLyEmpty.setVisibility(View.VISIBLE);
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data);
        mTvEmpty.setText(R.string.network_null_data);

    }


    private void netWorkErr() {
        // Unlike requestNoData, this does not make mLyEmpty visible itself; it swaps in the error
        // image and text and adds the retry button.
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
        mTvEmpty.setText(R.string.network_error);

        mBtnEmpty.setVisibility(View.VISIBLE);
        mBtnEmpty.setText(R.string.btn_load);
        mBtnEmpty.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Hiding the layout before retrying lets the next result decide what to show
                // again; page was already rolled back in error.
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectAskHistory();
            }
        });
    }


    /**
     * 结果码为1003时，从第一页重新加载列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Returning with RC_SUCCESS reloads from page one, and selectAskHistory clears
            // listData for page one so the list is rebuilt.
            case QuestionDetailsActivity.RC_SUCCESS:
                page = 1;
                selectAskHistory();

                break;

            default:
                break;
        }
    }

}
