/*
 * Shows a paged list of online courses fetched from a SOAP web service, with pull-to-refresh,
 * load-more and a detail screen opened on tap. Each request goes through selectOnlineList, whose
 * callback parses the JSON reply into maps appended to listData and then posts a message. The
 * handler builds a new adapter for the first page, refreshes the existing one for later pages, or
 * shows an empty or error state. The page counter is shared by refresh, load-more and retry, and
 * is stepped back when a later page fails so the next attempt asks for that page again.
 */
package com.welteno.policeclient.module.knowledge;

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

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.CoursesAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.course.CourseDetailsActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CustomListView;
import com.welteno.policeclient.widget.ProgressLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CourseFragment extends Fragment implements CustomListView.CustomListViewListener, AdapterView.OnItemClickListener{

    private static final String TAG = CourseFragment.class.getSimpleName();
    private View view;
    private Activity mActivity;
    @Bind(R.id.lv_courses)
    CustomListView listView;

    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;

    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    private UserDao userDao;
    private UserBean user;
    private CoursesAdapter adapter;

    /**
     * Backing list shared with the adapter: later pages are appended here in place, so the adapter
     * only needs notifying.
     */
    private List<Map<String, String>> listData = new ArrayList<>();

    /**
     * page is one-based; count is both the page size sent to the service and the threshold for
     * deciding whether more pages exist.
     */
    private int page = 1,count = 10;

    private static final int REQUEST_SUCCESS = 1001;

    private static final int MODIFY_HEAD_PORTRAIT = 1003;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept across calls, so a recreated fragment view reuses the same
        // widgets and list contents instead of inflating again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_course, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        // A view can have only one parent, so the cached root is detached from its previous
        // container before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ButterKnife.bind(this,view);
        return view;
    }

    private void initView() {
        mActivity = getActivity();
        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    private void getUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @OnClick({})
    public void onClick(View view){
        Intent intent = new Intent();
        switch (view.getId()){
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are the maps built in selectOnlineList; the detail screen gets four of their six
        // keys as string extras.
        Map<String,String> map = (Map<String, String>) parent.getItemAtPosition(position);
        Intent intent = new Intent(mActivity, CourseDetailsActivity.class);
        intent.putExtra("id",map.get("id"));
        intent.putExtra("title",map.get("title"));
        intent.putExtra("videoUrl",map.get("videoUrl"));
        intent.putExtra("desc",map.get("desc"));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes stale rows at once; selectOnlineList
        // clears again on page 1 as well.
        page = 1;
        if(listData.size()>0){
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        selectOnlineList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; both failure paths in selectOnlineList step it back if this
        // page fails.
        page++;
        selectOnlineList();
    }

    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void selectOnlineList() {

        ProgressLoading.show(mActivity,"加载中...");
        if(page == 1) {
            if (listData.size()>0) {
                listData.clear();
            }
        }

        KeyValue[] params = {new KeyValue("page",page),new KeyValue("count",count),new KeyValue("keyWord","")};

        WebService.request("onlineClassroomServiceSvc", "selectOnlineList", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                refreshStop();
                // The reply is JSON array text held in the return property; a value that is not a
                // SoapPrimitive fails this cast before the try block is reached.
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG,"在线课堂："+sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    if(ja.length()>0){
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String,String> map = new HashMap<String, String>();
                            map.put("id",jo.optString("id"));
                            map.put("title",jo.optString("标题"));
                            map.put("desc",jo.optString("描述"));
                            map.put("imgUrl",jo.optString("图片地址"));
                            map.put("videoUrl",jo.optString("视频地址"));
                            map.put("createTime",jo.optString("创建时间"));
                            listData.add(map);
                        }
                        // A short page means no more rows: with count 10, a reply of 7 items
                        // disables load-more, while exactly 10 keeps it enabled even if nothing
                        // remains.
                        if(ja.length()<count){
                            listView.setPullLoadEnable(false);
                        }else{
                            listView.setPullLoadEnable(true);
                        }
                        // Page 1 gets a fresh adapter via REQUEST_SUCCESS; later pages only notify
                        // the existing adapter via 1041.
                        if(page == 1){
                            handler.sendEmptyMessage(REQUEST_SUCCESS);
                        }else{
                            handler.sendEmptyMessage(1041);
                        }

                    }else{
                        // An empty array shows the empty state on any page, not only the first,
                        // and ends loading more.
                        listView.setPullLoadEnable(false);
                        handler.sendEmptyMessage(504);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing exception, including a reply that is not a JSON array, lands
                    // here; on page 3 the counter goes back to 2 so load-more or retry asks for
                    // page 3 again, while page 1 stays 1.
                    if (page > 1) {
                        page--;
                    }
                    handler.sendEmptyMessage(506);
                }
            }

            @Override
            public void error(String error) {
                // Same rollback as the parse failure path, then the service's error text is shown
                // as a toast before the error state.
                if (page > 1) {
                    page--;
                }
                ProgressLoading.stop();
                refreshStop();
                Toast.makeText(mActivity,error,Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(505);
            }
        });


    }


    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // A new adapter over the same listData is set on every first-page success,
                    // which also covers refreshes.
                    adapter = new CoursesAdapter(mActivity,listData);
                    listView.setAdapter(adapter);
                    break;

                // This case relies on the adapter created by an earlier REQUEST_SUCCESS.
                case 1041:
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case 504:
                    requestNoData();
                    break;
                // Service errors and parse failures lead to the same retry state.
                case 505:
                    netWorkErr();
                    break;
                case 506:
                    netWorkErr();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With mLyEmpty registered as the list's empty view, the list shows it only while the adapter
     * has no rows.
     */
    private void requestNoData() {
        mLyEmpty.setVisibility(View.VISIBLE);
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data);
        mTvEmpty.setText(R.string.network_null_data);
    }

    /**
     * Unlike requestNoData, this does not make mLyEmpty visible directly; it depends on the empty
     * view mechanism and adds a retry button.
     */
    private void netWorkErr() {
        listView.setEmptyView(mLyEmpty);
        mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
        mTvEmpty.setText(R.string.network_error);
        mBtnEmpty.setVisibility(View.VISIBLE);
        mBtnEmpty.setText(R.string.btn_load);
        mBtnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the empty layout and repeats the request for the current page, which
                // the failure paths have already rolled back.
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectOnlineList();
            }
        });
    }

}
