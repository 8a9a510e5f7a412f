/*
 * Shows the home page: a pull-to-refresh list of news fetched page by page from a SOAP web
 * service, and buttons that open the ask, question history and search screens or switch the main
 * activity to its person tab. onCreateView inflates and caches the layout once, and initView wires
 * the list listeners and posts a message that loads the user's portrait before selectNewsInfoPage
 * asks for page 1. The service callback parses the JSON reply into the shared listData list and
 * reports each outcome to the handler as a message code. The handler then creates or refreshes the
 * adapter, or shows the empty or error layout. The page field is shared by refresh, load-more and
 * the callback, which rolls it back when a request fails.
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
import com.welteno.policeclient.model.adapter.NewsAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.knowledge.SearchActivity;
import com.welteno.policeclient.module.question.AskQuestionActivity;
import com.welteno.policeclient.module.question.HisQuestionsActivity;
import com.welteno.policeclient.module.question.NewsDetailActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 首页
 */
public class HomePageFragment extends Fragment implements AdapterView.OnItemClickListener, CustomListView.CustomListViewListener {

    private static final String TAG = HomePageFragment.class.getSimpleName();
    /**
     * Handler codes: REQUEST_SUCCESS builds the adapter for a first page, and MODIFY_HEAD_PORTRAIT
     * loads the portrait; the other codes, 504, 505, 506 and 1041, are written as plain numbers.
     */
    private static final int REQUEST_SUCCESS = 1001;
    private static final int MODIFY_HEAD_PORTRAIT = 1003;
    @Bind(R.id.tv_i_ask)
    TextView iAskTv;
    @Bind(R.id.tv_his_ask)
    TextView hisAskTv;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.lv_case)
    CustomListView listView;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.img_head_portrait)
    CircularImage headPortraitImg;
    @Bind(R.id.ly_empty)    // 提示布局
    LinearLayout mLyEmpty;
    @Bind(R.id.ll_to_search)
    LinearLayout toSearchLayout;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    private View view;
    /**
     * One map per news item, with the keys id, title, intro, picAddress and time; the adapter
     * wraps this same list, so appending rows and notifying it is enough to show more.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * 1-based page number sent to the service: refresh sets it to 1, load more adds one, and
     * failures take it back down to no lower than 1.
     */
    private int page = 1;
    /**
     * Page size; a reply with fewer rows than this turns load-more off.
     */
    private int count = 10;
    private UserDao userDao;
    private UserBean user;
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across calls, so inflation, first binding, list setup and the
        // first request happen only on the first call.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_home_page, container, false);
            ButterKnife.bind(this, view);

            initView();
            selectNewsInfoPage();
        }

        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null) {
            parent.removeView(view);
        }

        // Binding again on every call points the fields at the cached views even when the block
        // above was skipped.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化
     */
    private void initView() {
        // mActivity is set only here, and onClick, the item click and the handler all use it, so
        // they depend on initView having run.
        mActivity = getActivity();
        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);
        // The portrait load is posted to the handler, so it runs as a later message instead of
        // inside onCreateView.
        handler.sendEmptyMessage(MODIFY_HEAD_PORTRAIT);


    }

    /**
     * Reads the stored user from the local database on each call; the portrait code allows for
     * there being no user.
     */
    private void getUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @OnClick( {R.id.img_head_portrait, R.id.tv_i_ask, R.id.tv_his_ask, R.id.ll_to_search})
    public void onClick(View v) {
        // The cast requires the host to be MainActivity; a portrait tap checks its person tab
        // button instead of starting a screen.
        MainActivity mainActivity = (MainActivity) mActivity;
        Intent intent = new Intent();
        switch(v.getId()) {
            case R.id.img_head_portrait:    // 头像
                mainActivity.personRb.setChecked(true);
                break;
            case R.id.tv_i_ask:     // 我要提问
                intent.setClass(mActivity, AskQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_his_ask:   // 我的提问历史
                intent.setClass(mActivity, HisQuestionsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_to_search: // 搜索
                intent.setClass(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each row item is a map built in the service callback, and only its id is passed to the
        // detail screen under the extra "id".
        Map<String, String> map = (Map<String, String>) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
        intent.putExtra("id", map.get("id"));
        startActivity(intent);
    }

    /**
     * 分页检索新闻信息
     */
    private void selectNewsInfoPage() {
        // A page-1 request drops the old rows and notifies the adapter at once, so after a refresh
        // the list is empty until the new reply arrives.
        if(page == 1 && listData.size() > 0) {
            listData.clear();
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // keyWord is always sent empty from this screen.
        KeyValue[] params = {
                new KeyValue("page", page),
                new KeyValue("count", count),
                new KeyValue("keyWord", "")
        };
        WebService.IWebServiceCallback callback = new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject soapObject) {
                refreshStop();  // 刷新结束  停止刷新
                // The result arrives as JSON array text under the "return" property. Text that
                // does not parse ends in the catch below, which shows the error layout.
                SoapPrimitive sp = (SoapPrimitive) soapObject.getProperty("return");
                Log.e(TAG, "新闻列表：" + sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    // An empty array sends 504 on any page, so a load-more that finds nothing
                    // shows the no-data layout.
                    if(ja.length() > 0) {
                        for(int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", jo.optString("id"));
                            map.put("title", jo.optString("标题"));
                            map.put("intro", jo.optString("简介"));
                            map.put("picAddress", jo.optString("图片地址"));
                            map.put("time", jo.optString("发布时间"));
                            listData.add(map);
                            // This check and the message below run inside the row loop, so each
                            // parsed row sends one message. With count 10, a reply of 7 rows turns
                            // load-more off and one of 10 rows turns it on.
                            if(ja.length() < count) {
                                listView.setPullLoadEnable(false);   // 是否启用加载更多
                            } else {
                                listView.setPullLoadEnable(true);
                            }

                            // Page 1 goes to REQUEST_SUCCESS, which makes a new adapter; later
                            // pages send 1041, which notifies the adapter made for page 1.
                            if(page == 1) {
                                handler.sendEmptyMessage(REQUEST_SUCCESS);
                            } else {
                                handler.sendEmptyMessage(1041);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(504);
                    }

                } catch(Exception e) {
                    e.printStackTrace();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again. For example, page 3 failing leaves page at 2, while page 1 stays
                    // 1.
                    if(page > 1) {
                        page--;
                    }
                    handler.sendEmptyMessage(506);
                }
            }

            @Override
            public void error(String error) {
                if(page > 1) {
                    page--;
                }
                refreshStop();  // 刷新结束  停止刷新
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(505);   // 网络错误
            }
        };

        // Calls the selectNewsInfoPage operation of newsInfoServiceSvc with the three parameters,
        // and the reply comes back through callback.
        WebService.request("newsInfoServiceSvc", "selectNewsInfoPage", params, callback);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Going back to page 1 makes selectNewsInfoPage clear the current rows before asking
        // again.
        page = 1;
        selectNewsInfoPage();
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // page advances before the request; a failed request or an unreadable reply rolls it back.
        page++;
        selectNewsInfoPage();
    }

    /**
     * 刷新结束  停止刷新
     */
    private void refreshStop() {
        // Both indicators are stopped because the callback can't tell whether a refresh or a
        // load-more started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 无数据时
     */
    private void requestNoData(){
        // Setting mLyEmpty as the list's empty view means it shows only while the adapter has no
        // rows.
        mLyEmpty.setVisibility(View.VISIBLE);
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data);
        mTvEmpty.setText(R.string.network_null_data);
    }

    /**
     * 网络错误
     */
    private void netWorkErr() {
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
        mTvEmpty.setText(R.string.network_error);
        mBtnEmpty.setVisibility(View.VISIBLE);
        mBtnEmpty.setText(R.string.btn_load);   // 刷新
        // Retry hides the layout and repeats the request with the current page, which the failure
        // paths have already rolled back.
        mBtnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectNewsInfoPage();
            }
        });
    }

    /**
     * Runs UI updates by message code for the service callback and initView. The adapter is
     * created only under REQUEST_SUCCESS, so code 1041 expects a page-1 load to have succeeded
     * first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case REQUEST_SUCCESS:    // 请求新闻列表成功

                            // A new adapter is made on every page-1 success, always wrapping the
                            // same listData list.
                            adapter = new NewsAdapter(mActivity, listData);
                            listView.setAdapter(adapter);

                    break;
                case 504:   // 没有数据

                    requestNoData();
                    break;
                case 505:   // 网络错误

                    netWorkErr();
                    break;
                // 506 comes from a reply that could not be parsed and shows the same layout as
                // 505, a failed request.
                case 506:   // 网络错误

                    netWorkErr();
                    break;
                case 1041:  // 刷新、加载完成

                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case MODIFY_HEAD_PORTRAIT:

                    getUser();
                    // With no stored user the load gets null, and the default portrait is shown
                    // instead.
                    Glide.with(mActivity)
                            .load(user == null ? null : user.getPortraitUrl())
                            .placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait)
                            .crossFade(500).into(headPortraitImg);
                    break;
            }
        }
    };

}
