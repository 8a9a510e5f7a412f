/*
 * Shows a paged list of discussion topics fetched from the doubtServiceSvc web service, with
 * pull-to-refresh and load-more. Each request fills the shared listData with one map per topic,
 * then sends a message code to handler. Handler then builds or refreshes the adapter, or shows the
 * empty or error layout. The page field decides whether a request starts over or appends. A tap on
 * a row opens the details screen, and the two header images switch to the "me" tab or open the
 * ask-question screen.
 */
package com.welteno.policeclient.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.DiscussionAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.question.AskQuestionActivity;
import com.welteno.policeclient.module.question.DiscussionDetailsActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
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
 * 讨论界面
 */
public class DiscussionFragment extends Fragment implements
        CustomListView.CustomListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = DiscussionFragment.class.getSimpleName();
    private Activity mActivity;
    @Bind(R.id.lv_discussion)
    CustomListView listView;
    @Bind(R.id.img_add)
    ImageView addImg;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.img_head_portrait)
    CircularImage headPortraitImg;

    private DiscussionAdapter adapter;
    /**
     * Holds the rows the adapter shows. Each request adds to this same list, and onRefresh or a
     * page-1 request empties it.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    /**
     * One-based page number sent to the service. onLoadMore raises it, onRefresh resets it to 1,
     * and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Page size. A reply with fewer rows than this marks the last page.
     */
    private int count = 10;

    // 请求是否成功
    private static final int REQUEST_SUCCESS = 1001;
    private static final int REQUEST_FAILD = 1002;
    /**
     * Together with REQUEST_SUCCESS + 40 (1041) and 0, these are the what codes handled by
     * handler.
     */
    private static final int MODIFY_HEAD_PORTRAIT = 1003;

    private UserDao userDao;
    private UserBean user;

    /**
     * The root view is kept across onCreateView calls so the list and its loaded rows survive when
     * the fragment's view is rebuilt.
     */
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and the first fetch happen only once, on the first call. Later calls reuse the
        // cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_discussion, container, false);
            ButterKnife.bind(this, view);
            initView();
            selectDoubtPage();
        }
        // A view may have only one parent. The cached view is detached from its old container
        // first, or attaching it again would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binds again on every call, because each view rebuild clears the bound fields while the
        // cached view stays the same.
        ButterKnife.bind(this, view);
        return view;
    }


    private void initView() {
        mActivity = getActivity();
        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);
        // The portrait load goes through handler so it runs as a later message, not inside
        // onCreateView.
        handler.sendEmptyMessage(MODIFY_HEAD_PORTRAIT);
    }

    private void getUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @OnClick({R.id.img_head_portrait, R.id.img_add})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_head_portrait: //头像
                //跳转到我的界面
                MainActivity mainActivity = (MainActivity) mActivity;
                mainActivity.personRb.setChecked(true);
                break;
            case R.id.img_add://添加
                intent.setClass(mActivity, AskQuestionActivity.class);
                // Request code 1 is passed here. onActivityResult does nothing with the result
                // beyond calling super.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The map keys read here must match the keys written in selectDoubtPage.
        Map<String, String> map = (Map<String, String>) parent
                .getItemAtPosition(position);
        Intent intent = new Intent(mActivity, DiscussionDetailsActivity.class);
        intent.putExtra("id", map.get("id"));
        intent.putExtra("title", map.get("discussionTitle"));
        intent.putExtra("type", map.get("类型"));
        intent.putExtra("lawyerName", map.get("lawyerName"));
        intent.putExtra("headAddress", map.get("headAddress"));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The adapter is notified right away so the list shows no stale rows while the new page 1
        // loads.
        listData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        selectDoubtPage();
    }

    @Override
    public void onLoadMore() {
        page++;
        selectDoubtPage();
    }

    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 查询讨论列表
     */
    private void selectDoubtPage() {
        ProgressLoading.show(mActivity, "加载中...");
        // Clears old rows when starting over at page 1, for example when the retry button
        // re-requests the first page.
        if (page == 1 && listData.size() > 0) {
            listData.clear();
        }
        // The keyWord value is empty, so the query is not narrowed by a search term.
        KeyValue[] keyValues = new KeyValue[]{new KeyValue("page", page),
                new KeyValue("count", count), new KeyValue("keyWord", "")};
        WebService.request("doubtServiceSvc", "selectDoubtPage", keyValues,
                new WebService.IWebServiceCallback() {

                    @Override
                    public void result(SoapObject result) {
                        ProgressLoading.stop();
                        refreshStop();
                        JSONArray ja;
                        SoapPrimitive resultSoapStr = (SoapPrimitive) result
                                .getProperty("return");
                        JSONObject jo;
                        Log.e(TAG, "讨论列表：" + resultSoapStr.toString());
                        try {
                            ja = new JSONArray(resultSoapStr.toString());
                            // Each JSON object becomes a map. Missing fields become empty strings
                            // through optString.
                            if (ja.length() > 0) {
                                for (int i = 0; i < ja.length(); i++) {
                                    jo = ja.optJSONObject(i);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("id", jo.optString("id"));
                                    map.put("discussionTitle",
                                            jo.optString("标题"));
                                    map.put("discussionContent",
                                            jo.optString("内容"));
                                    map.put("类型", jo.optString("类型"));
                                    map.put("time", jo.optString("创建时间"));
                                    map.put("lawyerName",
                                            jo.optString("lawyerName"));
                                    map.put("headAddress",
                                            jo.optString("headAddress"));
                                    listData.add(map);
                                }
                                // With count 10, a reply of 7 rows turns load-more off, and a full
                                // 10 rows leaves it on.
                                if (ja.length() < count) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                                // Page 1 sends REQUEST_SUCCESS so a new adapter is built. Later
                                // pages send 1041, which only notifies the adapter that page 1
                                // created.
                                if (page == 1) {
                                    handler.sendEmptyMessage(REQUEST_SUCCESS);
                                } else {
                                    handler.sendEmptyMessage(REQUEST_SUCCESS + 40);
                                }

                            } else {
                                // An empty reply, even for a later page, shows the no-data layout.
                                handler.sendEmptyMessage(REQUEST_FAILD);
                            }
                        } catch (JSONException e) {
                            // A reply that is not a JSON array is only printed. No message goes to
                            // handler, so the list stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String error) {
                        // Undoing the increment means the next load-more asks for the same page
                        // again. For example, page 3 fails, page goes back to 2, and the next
                        // onLoadMore asks for 3.
                        if (page > 1) {
                            page--;
                        }
                        ProgressLoading.stop();
                        refreshStop();
                        Toast.makeText(mActivity, "查询失败", Toast.LENGTH_SHORT)
                                .show();
                        // Code 0 makes handler show the network-error layout with its retry
                        // button.
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    private void requestNoData() {
        mLyEmpty.setVisibility(View.VISIBLE);
        // The layout becomes the list's empty view, so it shows only while the adapter has no
        // rows.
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
        // The retry button hides the error layout and asks again for the current page. After a
        // failure, that page has already been stepped back.
        mBtnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectDoubtPage();
            }
        });
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that constructed the
     * fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // A new adapter is built over the same listData, so it shows the rows already
                    // added in result.
                    adapter = new DiscussionAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    break;
                case REQUEST_SUCCESS + 40:
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case REQUEST_FAILD:
                    requestNoData();
                    break;
                case 0:
                    netWorkErr();
                    break;
                case MODIFY_HEAD_PORTRAIT:
                    getUser();
                    // A missing stored user gives a null URL, which Glide shows as the default
                    // portrait. Any URL that fails to load falls back to the same image.
                    Glide.with(mActivity).load(user == null ? null : user.getPortraitUrl())
                            .placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait).crossFade(500).into(headPortraitImg);

                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
