/*
 * Shows a searchable, letter-indexed list of lawyers and hands the chosen one back to the calling
 * screen. onCreate binds views, wires listeners and starts a web-service query filtered by the
 * search box text. The query callback parses the JSON reply into maps appended to listData and
 * posts REQUEST_SUCCESS. The handler then sorts those maps by first letter and installs a new
 * adapter. Touching a side-bar letter scrolls to that section, pressing enter in the search box
 * clears the list and queries again, and tapping a row finishes with that lawyer's id, name and
 * headAddress.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.LawyerAdapter;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.CharacterParser;
import com.welteno.policeclient.utils.PinyinComparator;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.ProgressLoading;
import com.welteno.policeclient.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SelectLawyerActivity extends BaseActivity implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

    private static final String TAG = SelectLawyerActivity.class.getSimpleName();

    @Bind(R.id.tv_area_dialog)
    TextView tvAreaDialog;

    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.btn_empty)
    Button mBtnEmpty;
    @Bind(R.id.img_nav_back)
    ImageView navBackImg;
    @Bind(R.id.ly_empty)
    LinearLayout mLyEmpty;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.lv_lawyer)
    ListView listView;
    @Bind(R.id.et_search_content)
    ClearEditText searchContentEt;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Holds the raw rows from a reply until the handler swaps in the sorted list, which also backs
     * the adapter. Later searches clear and refill that same list.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    /**
     * Rebuilt from scratch on every filledData call, so each load gets a fresh sorted list.
     */
    private List<Map<String, String>> sortList;
    private LawyerAdapter adapter;
    private Activity mActivity;

    private static final int REQUEST_SUCCESS = 1001;

    /**
     * A Handler built without a looper argument uses the looper of the thread constructing the
     * activity. REQUEST_SUCCESS is therefore handled on the UI thread, where the ListView may be
     * changed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:

                    // listData is replaced by the sorted copy that carries sortLetters. A new
                    // adapter is built on every load instead of notifying the old one.
                    listData = filledData(listData);
                    adapter = new LawyerAdapter(mActivity, SelectLawyerActivity.this.listData);
                    listView.setAdapter(adapter);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lawyer);
        ButterKnife.bind(this);
        initView();
        selectLawyers();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // mActivity must be set here, before onCreate calls selectLawyers, because it is the
        // context for the loading dialog.
        mActivity = this;
        navTitleTv.setText("选择律师");

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the currently touched letter in tvAreaDialog.
        sideBar.setTextView(tvAreaDialog);

        searchContentEt.setOnKeyListener(onKey);
        listView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @OnClick({R.id.img_nav_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 数据尚未加载完成时没有适配器
        if (adapter == null) {
            return;
        }
        // Only the first character of the touched letter is passed on. A result of -1 means no row
        // falls under that letter, so the list does not scroll.
        int position = adapter.getPositionForSection(s.charAt(0));
        if(position != -1){
            listView.setSelection(position);
        }
    }

    /**
     * ListView Item点击事件
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are the maps built by filledData, so the id, lawyerName and headAddress keys read
        // here are the ones it copies.
        Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
        Intent data = new Intent();
        data.putExtra("id", map.get("id"));
        data.putExtra("lawyerName", map.get("lawyerName"));
        data.putExtra("headAddress", map.get("headAddress"));
        // Result code 1 with these three extras goes back to the activity that started this one
        // for a result.
        setResult(1, data);
        finish();
    }

    /**
     * 请求WebService，获取律师数据
     */
    private void selectLawyers() {
        // The dialog is closed in both the result and error callbacks.
        ProgressLoading.show(mActivity, "正在加载中...");
        // The current search text is the only filter. It is empty on the first load from onCreate.
        KeyValue[] params = {
                new KeyValue("lawyerName", searchContentEt.getText().toString()),
        };
        WebService.request("lawyerServiceSvc", "selectLawyers", params, new WebService.IWebServiceCallback() {

            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                // The reply's "return" property is parsed as a JSON array of lawyer objects.
                // optString gives an empty string for any key an object lacks.
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "查询律师：" + sp.toString());
                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    for (int i = 0; i < ja.length(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        JSONObject jo = ja.optJSONObject(i);
                        map.put("id", jo.optString("id"));
                        map.put("headAddress", jo.optString("headAddress"));
                        map.put("lawyerName", jo.optString("lawyerName"));
                        // typeName is the same fixed text for every lawyer and does not come from
                        // the reply.
                        map.put("typeName", "民事诉讼、刑事诉讼、婚姻法");
                        listData.add(map);
                    }
                    // The rows appear on screen only when the handler handles this message and
                    // sorts them.
                    handler.sendEmptyMessage(REQUEST_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastShort("加载失败");
                }
            }

            @Override
            public void error(String error) {
                ProgressLoading.stop();
                showToastShort(error);
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<Map<String, String>> filledData(List<Map<String, String>> listData) {
        // Each source map is copied into a new map, leaving the input maps unchanged.
        sortList = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> sourceMap = listData.get(i);
            map.put("id", sourceMap.get("id"));
            map.put("lawyerName", sourceMap.get("lawyerName"));
            map.put("titleOfLawyers", sourceMap.get("titleOfLawyers"));
            map.put("headAddress", sourceMap.get("headAddress"));
            map.put("typeName", sourceMap.get("typeName"));

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(map.get("lawyerName"));
            // The first character of the converted name, upper-cased, becomes the section key. For
            // example, if getSelling returns "zhangsan", sortString is "Z"; a result starting with
            // "3" gives "3", which then maps to "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            //正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                map.put("sortLetters", sortString.toUpperCase());
            } else {
                map.put("sortLetters", "#");
            }
            sortList.add(map);
        }
        // The final order is decided by PinyinComparator over these maps, which now carry
        // sortLetters.
        Collections.sort(sortList, pinyinComparator);
        return sortList;

    }

    /**
     * 校验数据
     */
    private boolean validate() {
        // An empty search box shows a prompt and blocks a new query, so enter alone never reloads
        // the list.
        if (TextUtils.isEmpty(searchContentEt.getText().toString())) {
            showToastShort("请输入律师名称");
            return false;
        }
        return true;
    }

    /**
     * 软键盘回车事件
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of enter triggers a search, so one press does not query
            // twice.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (validate()) {
                    // Clearing the list and notifying the adapter empties the visible rows while
                    // the new query runs.
                    listData.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    selectLawyers();
                }
            }
            // Enter is consumed on both down and up, so the edit text does not handle it itself.
            // All other keys fall through.
            return keyCode == KeyEvent.KEYCODE_ENTER;
        }
    };
}
