/*
 * Shows a paged list of online courses from the onlineClassroomServiceSvc web service, with
 * pull-to-refresh, load-more, a search entry and a detail screen for each course. onCreateView
 * inflates the layout once and starts the first load. onRefresh and onLoadMore set page and call
 * selectOnlineList, whose reply appends the parsed rows to listData and posts to handler to
 * install or refresh the adapter. Tapping a row opens CourseDetailsActivity with that row's
 * fields, and handler also loads the user's portrait into the header image.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.CoursesAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.course.CourseDetailsActivity;
import com.welteno.policeclient.module.knowledge.SearchActivity;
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
 * 在线课堂
 */
public class OnlineClassroomFragment extends Fragment implements CustomListView.CustomListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = OnlineClassroomFragment.class.getSimpleName();
    private static final int REQUEST_SUCCESS = 1001;
    private static final int MODIFY_HEAD_PORTRAIT = 1003;
    @Bind(R.id.img_head_portrait)
    CircularImage headPortraitImg;
    @Bind(R.id.ll_to_search)
    LinearLayout toSearchLayout; // 搜索界面
    @Bind(R.id.lv_courses)
    CustomListView listView;
    private Activity mActivity;
    private View view;
    /**
     * One map per course under the keys id, title, desc, imgUrl, videoUrl and createTime.
     * onRefresh clears it, and each reply appends to it.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    private CoursesAdapter adapter;
    private int page = 1;
    private int count = 10;
    private UserDao userDao;
    private UserBean user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and loads data. Later calls reuse the view,
        // detaching it from any old parent because a View can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_online_classroom, container, false);
            ButterKnife.bind(this, view);
            initView();
            selectOnlineList();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ButterKnife.bind(OnlineClassroomFragment.this, view);
        return view;
    }

    private void initView() {
        mActivity = getActivity();
        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);

        // Posted so that the portrait load runs from handler after setup, once mActivity is
        // already set.
        handler.sendEmptyMessage(MODIFY_HEAD_PORTRAIT);
    }

    private void getUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @OnClick({R.id.ll_to_search})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_to_search:// 搜索
                intent.setClass(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The row map supplies the extras that CourseDetailsActivity receives, and any key missing
        // from a row arrives as null.
        Map<String, String> map = (Map<String, String>) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(mActivity, CourseDetailsActivity.class);
        intent.putExtra("id", map.get("id"));
        intent.putExtra("title", map.get("title"));
        intent.putExtra("videoUrl", map.get("videoUrl"));
        intent.putExtra("desc", map.get("desc"));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // selectOnlineList never clears rows, so refresh must empty listData itself before asking
        // for page 1.
        if (listData.size() > 0) {
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        selectOnlineList();
    }

    @Override
    public void onLoadMore() {
        // A failed load steps page back, so the next load-more asks for the same page again.
        page++;
        selectOnlineList();
    }

    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void selectOnlineList() {
        // keyWord is sent empty, so no keyword filter is applied to the request.
        KeyValue[] params = {new KeyValue("page", page), new KeyValue("count", count),
                new KeyValue("keyWord", "")};
        WebService.request("onlineClassroomServiceSvc", "selectOnlineList", params, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                refreshStop();

                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "在线课堂：" + sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    // An empty array posts no message, so the list and the load-more state stay as
                    // they were.
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", jo.optString("id"));
                            // The reply's objects use other key names, which are mapped here onto
                            // the keys that onItemClick reads.
                            map.put("title", jo.optString("标题"));
                            map.put("desc", jo.optString("描述"));
                            map.put("imgUrl", jo.optString("图片地址"));
                            map.put("videoUrl", jo.optString("视频地址"));
                            map.put("createTime", jo.optString("创建时间"));
                            listData.add(map);
                        }

                        // With count 10, a reply of fewer than 10 rows marks the last page and
                        // disables load-more.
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                    // Here a parse failure only steps page back and shows a toast.
                    Toast.makeText(mActivity, "查询失败", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void error(String error) {
                // Network errors also step page back, never below 1, and end the refresh
                // indicators before showing the error text.
                if (page > 1) {
                    page--;
                }
                refreshStop();
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // A page-1 reply installs a new adapter over listData, while 1041 only
                    // notifies it, so a later page relies on an earlier page-1 success having set
                    // adapter.
                    adapter = new CoursesAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    break;
                case 1041:
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case MODIFY_HEAD_PORTRAIT:
                    getUser();
                    // A null user passes a null URL, and both the placeholder and the error
                    // drawable show the default portrait.
                    Glide.with(mActivity).load(user == null ? null : user.getPortraitUrl()).placeholder(
                            R.drawable.ic_default_portrait).error(
                            R.drawable.ic_default_portrait).crossFade(
                            500).into(headPortraitImg);
                    break;
            }
        }
    };
}
