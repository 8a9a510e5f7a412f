/*
 * Shows a paged, sortable list of lawyers fetched from the lawyerServiceSvc web service, with
 * pull-to-refresh, load-more and a sort popup. onCreateView inflates the layout once and triggers
 * the first load. onRefresh, onLoadMore and the popup's item click change page, sortParam and
 * sortOrder and then call selectLawyers, which sends them and appends the parsed rows to listData.
 * The reply callback stops the progress and refresh indicators and posts a message number to
 * handler, which builds or refreshes the adapter or fills the empty view with a no-data or error
 * state. handler also loads the user's portrait into the header image.
 */
package com.welteno.policeclient.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.LawyersAdapter;
import com.welteno.policeclient.model.adapter.TypeAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.knowledge.SearchActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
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

/**
 * 在线律师
 */
public class LawyersFragment extends Fragment implements CustomListView.CustomListViewListener,
        PopupWindow.OnDismissListener,AdapterView.OnItemClickListener {
    private static final String TAG = LawyersFragment.class.getSimpleName();
    /**
     * Message numbers for handler: REQUEST_SUCCESS installs a fresh adapter after a first-page
     * load, and MODIFY_HEAD_PORTRAIT reloads the portrait.
     */
    private static final int REQUEST_SUCCESS = 1001;
    private static final int MODIFY_HEAD_PORTRAIT = 1003;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;
    @Bind(R.id.img_head_portrait)
    CircularImage headPortraitImg;
    @Bind(R.id.ll_to_search)
    LinearLayout toSearchLayout; // 搜索界面
    @Bind(R.id.tv_sort)
    TextView sortTv;
    @Bind(R.id.rl_sort)
    RelativeLayout sortLayout;
    @Bind(R.id.lv_courses)
    CustomListView listView;
    private Activity mActivity;
    private View view;
    /**
     * Rows shown in the list, with one map per lawyer under the keys id, headAddress, lawyerName,
     * answerCount and star. A first-page load clears it, and later pages append to it.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    private LawyersAdapter adapter;
    /**
     * Page number sent with each request, starting at 1. count is the page size, and a reply
     * shorter than count marks the last page.
     */
    private int page = 1;
    private int count = 10;
    private UserDao userDao;
    private UserBean user;
    private PopupWindow popupWindow;
    private int screenHeight;
    private int screenWidth;
    private ListView typeLv;
    private String typeId;
    /**
     * Popup entries, each map holding typeName as the label and typeId as a "field direction"
     * pair, or an empty string for the default sort.
     */
    private List<Map<String, String>> types = new ArrayList<>();
    /**
     * Empty strings send no sort choice; the popup's item click sets both from the chosen typeId.
     */
    private String sortParam = "";
    private String sortOrder = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the layout, the sort entries and the first
        // request are set up only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_lawyers, container, false);
            ButterKnife.bind(this, view);
            initView();
            initScreenWidth();

            initSortData();

            selectLawyers();
        }
        // A reused view may still sit in the container from its last showing, and a View can have
        // only one parent, so it is detached before being returned for reattachment.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding again on each call points the annotated fields at the cached view's children.
        ButterKnife.bind(LawyersFragment.this, view);
        return view;
    }

    private void initView() {
        mActivity = getActivity();
        popupWindow = new PopupWindow(mActivity);
        listView.setCustomListViewListener(this);

        // The portrait load is posted rather than run inline, so it runs from handler after
        // onCreateView returns. mActivity must already be set, because handler uses it.
        handler.sendEmptyMessage(MODIFY_HEAD_PORTRAIT);
    }

    private void initSortData(){
        // sortLabels and sortValues pair up by index, so the two arrays must keep the same length
        // and order.
        String[] sortLabels = {"人气最高", "人气最低", "满意度最高", "满意度最低"};
        String[] sortValues = {"answerCount desc", "answerCount asc", "star desc","star asc"};

        // The first entry has an empty typeId, which the popup's click handler turns into empty
        // sortParam and sortOrder.
        Map<String, String> map1 = new HashMap<>();
        map1.put("typeId", "");
        map1.put("typeName", "智能排序");
        types.add(map1);

        for (int i = 0; i < sortLabels.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("typeId", sortValues[i]);
            map.put("typeName", sortLabels[i]);
            types.add(map);
        }
    }

    private void getUser() {
        // Reads the stored user each time the portrait is refreshed. user may be null, and handler
        // checks for that before reading the portrait URL.
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }


    @OnClick({R.id.rl_sort, R.id.ll_to_search})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_sort:
                // The popup drops down below the sort row.
                showPopupWindow(sortLayout);

                break;
            case R.id.ll_to_search:
                intent.setClass(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }


    @Override
    public void onRefresh() {
        // Resetting page to 1 makes selectLawyers clear listData before the request, so the reply
        // replaces the list instead of appending to it.
        page = 1;
        selectLawyers();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and both error paths step it back so a failed load
        // retries the same page. For example, if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again.
        page++;
        selectLawyers();
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, whichever one started the
     * request.
     */
    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    private void selectLawyers() {
        ProgressLoading.show(mActivity, "加载中...");
        // For a first-page load the old rows are removed and the adapter is told at once, so the
        // list empties while the request runs.
        if (page == 1 && listData.size() > 0) {
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Request parameters are the page window, an empty lawyerName filter, and the current sort
        // field and direction.
        KeyValue[] params = {new KeyValue("page", page), new KeyValue("count", count),
                new KeyValue("lawyerName", ""), new KeyValue("sortParam", sortParam),
                new KeyValue("sortOrder", sortOrder)};
        WebService.request("lawyerServiceSvc", "selectLawyers", params, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                refreshStop();

                // The "return" property holds a JSON array as text. A reply that does not parse as
                // an array throws and shows the error view.
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "selectLawyers：" + sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", jo.optString("id"));
                            map.put("headAddress", jo.optString("headAddress"));
                            map.put("lawyerName", jo.optString("lawyerName"));
                            map.put("answerCount", jo.optString("answerCount"));
                            map.put("star", jo.optString("star"));
                            listData.add(map);
                        }

                        // With count 10, a reply of 7 rows disables load-more as the last page.
                        // Exactly 10 rows keeps it enabled, and the following page may then come
                        // back empty.
                        if (ja.length() < count) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }

                        // Page 1 gets a new adapter through REQUEST_SUCCESS, while later pages
                        // only notify the existing one through 1041.
                        if (page == 1) {
                            handler.sendEmptyMessage(REQUEST_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(1041);
                        }
                    } else {
                        // An empty array, on any page, shows the no-data view through
                        // requestNoData.
                        handler.sendEmptyMessage(504);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that fails to parse steps page back just like a network error, but
                    // page is never lowered below 1.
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


    private void requestNoData() {
        // setEmptyView makes the list show mLyEmpty whenever its adapter has no rows.
        mLyEmpty.setVisibility(View.VISIBLE);
        listView.setEmptyView(mLyEmpty);

        mIvEmpty.setImageResource(R.drawable.ic_null_data);
        mTvEmpty.setText(R.string.network_null_data);
    }


    private void netWorkErr() {
        listView.setEmptyView(mLyEmpty);

        mIvEmpty.setImageResource(R.drawable.ic_null_data_error);
        mTvEmpty.setText(R.string.network_error);

        // The retry button reloads with the current page value, and hiding mLyEmpty first clears
        // the error state until the next reply arrives.
        mBtnEmpty.setVisibility(View.VISIBLE);
        mBtnEmpty.setText(R.string.btn_load);
        mBtnEmpty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectLawyers();
            }
        });
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // A new adapter is built over listData on every first-page success, replacing
                    // any previous one.
                    adapter = new LawyersAdapter(mActivity,listData);
                    listView.setAdapter(adapter);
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
                case 1041:
                    // adapter is set only by REQUEST_SUCCESS, so this case relies on an earlier
                    // page-1 load having succeeded.
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case MODIFY_HEAD_PORTRAIT:
                    getUser();
                    // A null user passes a null URL. Placeholder and error use the same default
                    // drawable, so that case shows the default portrait; otherwise the loaded
                    // portrait fades in over 500 ms.
                    Glide.with(mActivity).load(user == null ? null : user.getPortraitUrl()).placeholder(
                            R.drawable.ic_default_portrait).error(
                            R.drawable.ic_default_portrait).crossFade(
                            500).into(headPortraitImg);
                    break;
            }
        }
    };

    public void showPopupWindow(View anchor) {
        // The popup content is rebuilt on every call, while popupWindow itself is the one created
        // in initView, so each showing replaces its content view and listeners.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_type, null);
        contentView.setBackgroundResource(R.drawable.bg_popup_item);
        typeLv = (ListView) contentView.findViewById(R.id.lv_type);
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = (HashMap<String, String>) typeLv.getItemAtPosition(position);
                sortTv.setText(map.get("typeName"));
                typeId = map.get("typeId");
                if(!TextUtils.isEmpty(typeId)){
                    // typeId holds the field and the direction separated by one space. For
                    // example, "star desc" splits into sortParam "star" and sortOrder "desc".
                    String[]params = typeId.split(" ");
                    sortParam = params[0];
                    sortOrder = params[1];
                } else {
                    sortParam = "";
                    sortOrder = "";
                }

                popupWindow.dismiss();
                // A new sort starts again from page 1.
                page = 1;
                selectLawyers();
            }
        });

        typeLv.setAdapter(new TypeAdapter(mActivity, types));
        popupWindow.setOnDismissListener(this);
        // screenWidth and screenHeight hold layout flags from initScreenWidth, so the popup spans
        // the full width and wraps its list's height.
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(screenHeight);
        popupWindow.setContentView(contentView);

        // Focus, outside touch and a background drawable together let a touch outside the popup,
        // or the back key, dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.Transparent));
        // 设置popupWindow显示的位置，参数是相对于anchor的位置
        popupWindow.showAsDropDown(anchor, 10, 10);
    }


    @Override
    public void onDismiss() {

    }

    private void initScreenWidth() {
        // These are WindowManager layout flags rather than pixel sizes: the height wraps the
        // content and the width matches the parent.
        screenHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        screenWidth = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
