/*
 * Shows a paged list of help questions fetched from a SOAP web service, filtered by a type and a
 * label that the user picks from a drop-down popup. The first load, the list's refresh and
 * load-more callbacks, the retry button and each filter choice all go through selectAskHistory,
 * sharing the page, typeId and labelId fields. Web service callbacks parse JSON into string maps
 * and post a message code to handler. The handler then builds or refreshes the adapter, opens the
 * popup, or shows the empty or error view. Tapping a row opens QuestionDetailsActivity with that
 * row's fields.
 */
package com.welteno.policeclient.module.knowledge;

import android.annotation.SuppressLint;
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

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.QuestionAdapter;
import com.welteno.policeclient.model.adapter.TypeAdapter;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.module.question.QuestionDetailsActivity;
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

@SuppressWarnings("ALL")
@SuppressLint("ResourceAsColor")
public class CaseFragment extends Fragment implements CustomListView.CustomListViewListener, AdapterView.OnItemClickListener {

    private static final String TAG = CaseFragment.class.getSimpleName();
    private Activity mActivity;

    /**
     * The same layout serves both the no-data state and the error state. The button inside it is
     * made visible only by netWorkErr, as a retry.
     */
    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;//无数据页面
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;

    @Bind(R.id.tv_all_type)
    TextView allTypeTv;
    @Bind(R.id.img_all_type)
    ImageView allTypeImg;
    @Bind(R.id.rl_all_type)
    RelativeLayout allCaseLayout;
    @Bind(R.id.tv_all_label)
    TextView allLabelTv;
    @Bind(R.id.img_all_label)
    ImageView allLabelImg;
    @Bind(R.id.rl_all_label)
    RelativeLayout allLabelLayout;
    @Bind(R.id.lv_all_case)
    CustomListView listView;

    /**
     * One window is reused for both the type and the label menus; showPopupWindow replaces its
     * content each time it opens.
     */
    private PopupWindow popupWindow;
    private ListView typeLv;

    /**
     * Each entry has the keys typeId and typeName. Both lists are rebuilt on every fetch, with a
     * first entry whose typeId is empty.
     */
    private List<Map<String, String>> types;
    private List<Map<String, String>> labels;

    /**
     * These hold the LayoutParams constants set in initScreenWidth, not pixel sizes.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Message codes for handler. The other codes (1041, 504, 505, 506) are written as literals
     * where they are sent.
     */
    private static final int REQUEST_SUCCESS_FOR_TYPE = 1002;
    private static final int REQUEST_SUCCESS_FOR_LABEL = 1003;
    private static final int REQUEST_SUCCESS = 1001;

    /**
     * page is 1-based and count is the batch size; a batch shorter than count is taken as the last
     * page. Failed loads step page back, so the next attempt asks for the same page again.
     */
    private int page = 1;
    private int count = 10;
    private List<Map<String, String>> listData = new ArrayList<>();
    private QuestionAdapter adapter;
    /**
     * Both are null until the user picks from a popup, and are sent as they stand with every list
     * request.
     */
    private String typeId;
    private String labelId;

    /**
     * The root view is kept across onCreateView calls, so the list and its data survive when the
     * fragment's view is recreated.
     */
    private View view;
    /**
     * Set in onClick and read later by showPopupWindow and its item handler to choose the types or
     * labels list, and which filter a pick updates.
     */
    private boolean isType = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and starts the first load; later calls reuse the
        // cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_case, container, false);
            ButterKnife.bind(this, view);
            initView();
            initScreenWidth();
            selectAskHistory();
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding again refreshes the field references; on the first pass this repeats the bind
        // above.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // The activity is captured once here, then used for the popup, the adapters, toasts and
        // the progress dialog.
        mActivity = getActivity();
        popupWindow = new PopupWindow(mActivity);
        listView.setCustomListViewListener(this);
        listView.setOnItemClickListener(this);

    }

    /**
     * Each tap fetches the option list again. The popup opens only after the reply arrives,
     * through the handler.
     */
    @OnClick({R.id.rl_all_type, R.id.rl_all_label})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_type:
                isType = true;
                selectHelpType();
                break;
            case R.id.rl_all_label:
                isType = false;
                selectBiaoQianType();
                break;
        }
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are the maps built in selectAskHistory, so each extra is read back by the same key.
        // notShow and onlyShow are fixed at 1 for every row.
        Map<String, String> map = (Map<String, String>) adapterView.getItemAtPosition(position);
        Intent intent = new Intent(mActivity, QuestionDetailsActivity.class);
        intent.putExtra("id", map.get("id"));
        intent.putExtra("policeId", map.get("policeId"));
        intent.putExtra("status", map.get("status"));
        intent.putExtra("notShow", 1);
        intent.putExtra("isClose", map.get("isClose"));
        intent.putExtra("isEvaluate", map.get("isEvaluate"));
        intent.putExtra("policeName", map.get("policeName"));
        intent.putExtra("headAddress", map.get("headAddress"));
        intent.putExtra("标签", map.get("标签"));
        intent.putExtra("onlyShow", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the list on screen at once, without
        // waiting for the reply.
        page = 1;
        if (listData.size() > 0) {
            listData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        selectAskHistory();
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // page is raised before the request; both failure paths lower it again.
        page++;
        selectAskHistory();
    }

    /**
     * Ends both indicators, whichever gesture started the load.
     */
    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 获取历史提问(全部)
     */
    public void selectAskHistory() {
        // Rows from earlier pages are kept for load-more, but are dropped when starting over at
        // page 1.
        if (page == 1 && listData.size() > 0) {
            listData.clear();
        }
        ProgressLoading.show(mActivity, "正在加载中...");
        // The officer number and the answered flag are always sent empty. Only page, count and the
        // two filter ids vary.
        KeyValue[] keyValues = new KeyValue[]{
                new KeyValue("page", page),
                new KeyValue("count", count),
                new KeyValue("typeId", typeId),
                new KeyValue("标签id", labelId),
                new KeyValue("警察编号", ""),
                new KeyValue("isAnswer", "")
        };
        WebService.request("helpServiceSvc", "selectHelpByPId", keyValues, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                refreshStop();

                // The reply is JSON object text in the return property, and its helpList array
                // holds the rows.
                SoapPrimitive primitive = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "历史提问：" + primitive);
                try {
                    JSONArray ja = new JSONObject(primitive.toString()).optJSONArray("helpList");
                    if (ja != null && ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            // Each row becomes a map whose keys onItemClick later reads back as
                            // intent extras.
                            Map<String, String> map = new HashMap<String, String>();
                            JSONObject jo1 = ja.optJSONObject(i);
                            map.put("id", jo1.optString("id"));
                            map.put("question", jo1.optString("标题"));
                            map.put("content", jo1.optString("内容"));
                            map.put("askTime", jo1.optString("创建时间"));
                            map.put("status", jo1.optString("是否认领"));
                            map.put("isClose", jo1.optString("是否关闭"));
                            map.put("isEvaluate", jo1.optString("是否评价"));
                            map.put("policeId", jo1.optString("policeId"));
                            map.put("policeName", jo1.optString("policeName"));
                            map.put("headAddress", jo1.optString("headAddress"));
                            map.put("标签", jo1.optString("标签"));
                            listData.add(map);
                        }
                        // With count 10, a batch of 7 turns load-more off. A batch of exactly 10
                        // leaves it on, so one more request may follow and come back empty.
                        if (ja.length() < count) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // Page 1 gets a new adapter over listData. Later pages only need a notify,
                        // because their rows were appended to the same list the adapter already
                        // holds.
                        if (page == 1) {
                            handler.sendEmptyMessage(REQUEST_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(1041);
                        }

                    } else {
                        // An empty or missing batch shows the empty view, on a later page as well
                        // as on the first; it also ends loading more.
                        listView.setPullLoadEnable(false);
                        handler.sendEmptyMessage(504);
                    }
                } catch (JSONException e1) {
                    // A malformed reply shows the error view; a page that was not loaded is asked
                    // for again by the next load.
                    e1.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                    handler.sendEmptyMessage(506);
                }
            }

            @Override
            public void error(String error) {
                // Same step back as for a malformed reply, so a retry or the next load-more asks
                // for the failed page again. page is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                ProgressLoading.stop();
                refreshStop();
                // Empty error text shows no toast, only the error view.
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
                }
                handler.sendEmptyMessage(505);

            }
        });

    }

    /**
     * 获取类型
     */
    private void selectHelpType() {
        // The list is replaced before the request is sent, so it stays empty until the reply is
        // parsed.
        types = new ArrayList<>();
        WebService.request("helpServiceSvc", "selectHelpType", null, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "求助类型：" + sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    // An empty array opens no popup, because the success message is sent only from
                    // inside this branch.
                    if (ja.length() > 0) {
                        // The catch-all entry goes first, so picking position 0 sets typeId to an
                        // empty string.
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("typeId", "");
                        map1.put("typeName", "全部");
                        types.add(map1);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("typeId", jo.optString("id"));
                            map.put("typeName", jo.optString("typeName"));
                            types.add(map);
                        }
                        handler.sendEmptyMessage(REQUEST_SUCCESS_FOR_TYPE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            // A failed request does nothing here: no popup opens and no message is shown.
            @Override
            public void error(String error) {

            }
        });

    }

    /**
     * 获取标签
     */
    private void selectBiaoQianType() {
        labels = new ArrayList<Map<String, String>>();
        WebService.request("helpServiceSvc", "selectBiaoQianType", null, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "提问标签：" + sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    if (ja.length() > 0) {
                        // Same map shape as the type list, so TypeAdapter and the popup's item
                        // handler serve both lists. Label names come from dicName rather than
                        // typeName.
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("typeId", "");
                        map1.put("typeName", "标签-全部");
                        labels.add(map1);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("typeId", jo.optString("id"));
                            map.put("typeName", jo.optString("dicName"));
                            labels.add(map);
                        }
                        handler.sendEmptyMessage(REQUEST_SUCCESS_FOR_LABEL);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void error(String error) {

            }
        });

    }

    /**
     * The handler is bound to the looper of the thread that creates the fragment, and all UI
     * changes from the web callbacks are made through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    adapter = new QuestionAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    break;
                case REQUEST_SUCCESS_FOR_TYPE:
                    showPopupWindow(allCaseLayout);
                    break;
                case REQUEST_SUCCESS_FOR_LABEL:
                    // Only the label row switches its arrow to the pressed icon when its popup
                    // opens.
                    allLabelImg.setImageResource(R.drawable.ic_base_bottom_pressed);
                    showPopupWindow(allLabelLayout);
                    break;
                // refreshStop here repeats the call already made in the result callback.
                case 1041:
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
                case 504:
                    requestNoData();
                    break;
                case 505:
                    netWorkErr();
                    break;
                // A malformed reply (506) and a failed request (505) show the same error view.
                case 506:
                    netWorkErr();
                    break;
            }
        }

    };

    /**
     * The empty layout becomes the list's empty view. Because the same layout also serves errors,
     * the icon and text are set again each time.
     */
    private void requestNoData() {
        mLyEmpty.setVisibility(View.VISIBLE);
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
        // Retry hides the layout and reloads with the current filters and whatever page the
        // failure left.
        mBtnEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mLyEmpty.setVisibility(View.INVISIBLE);
                selectAskHistory();
            }
        });
    }

    /**
     * 获取下拉对话框
     *
     * @param anchor
     */
    public void showPopupWindow(View anchor) {
        // The content view is inflated fresh on every call, while the window itself is reused.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_type, null);
        contentView.setBackgroundResource(R.drawable.bg_popup_item);
        typeLv = (ListView) contentView.findViewById(R.id.lv_type);
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items are maps from types or labels. A pick sets only the filter of the row that
                // opened the popup, and the other filter stays in effect.
                HashMap<String, String> map = (HashMap<String, String>) typeLv.getItemAtPosition(position);
                if (isType) {
                    allTypeTv.setText(map.get("typeName"));
                    typeId = map.get("typeId");
                } else {
                    allLabelTv.setText(map.get("typeName"));
                    labelId = map.get("typeId");
                }
                popupWindow.dismiss();
                // A new filter starts again from page 1, so only results for it are shown.
                page = 1;
                if (listData.size() > 0) {
                    listData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                selectAskHistory();
            }
        });
        if (isType) {
            typeLv.setAdapter(new TypeAdapter(mActivity, types));
        } else {
            typeLv.setAdapter(new TypeAdapter(mActivity, labels));
        }
        // 设置弹出窗体的宽和高
        popupWindow.setWidth(screenWidth);
        popupWindow.setHeight(screenHeight);
        popupWindow.setContentView(contentView);
        // 设置弹出窗体可点击
        popupWindow.setFocusable(true);
        // Being focusable and touchable outside, together with the background set below, lets a
        // tap outside or Back close the window.
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.Transparent));
        // The popup opens 10 pixels right of and below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, 10, 10);

    }

    /**
     * The popup fills the width and wraps its list in height; these values are passed straight to
     * setWidth and setHeight.
     */
    private void initScreenWidth() {
        this.screenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
