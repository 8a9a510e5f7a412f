/*
 * Shows one question with its replies, together with a name and portrait passed in the intent and
 * an optional attached image. onCreate binds the views, fills some of them from intent extras,
 * then calls selectDoubtDetail, which asks the doubtServiceSvc web service for the question by id.
 * Its callback parses the JSON reply into helpMap for the question fields and answers for one map
 * per reply, then posts REQUEST_SUCCESS to handler. handler copies helpMap into the text views and
 * gives answers to a new TalksAdapter. The two navigation images either close the screen or open a
 * share dialog whose item clicks show toasts.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.TalksAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.MyListView;
import com.welteno.policeclient.widget.ProgressLoading;
import com.welteno.policeclient.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DiscussionDetailsActivity extends BaseActivity {

    private static final String TAG = DiscussionDetailsActivity.class.getSimpleName();

    /**
     * Sent as the page and count request parameters; nothing in this class changes them, so every
     * request asks for page 1 with 10 items.
     */
    private int page = 1;
    private int count = 10;

    private TalksAdapter adapter;
    /**
     * Filled by the web-service callback with lawyerId, id, title, content, createTime and
     * doubtFile, then read by handler; entries are overwritten, not cleared, on each call.
     */
    private Map<String, String> helpMap = new HashMap<>();
    /**
     * One map per reply with keys id, answerId, content, time and headPortrait; this same list
     * instance is what TalksAdapter receives.
     */
    private List<Map<String, String>> answers = new ArrayList<>();

    private static final int REQUEST_SUCCESS = 1001;
    private static final int REQUEST_FAILD = 1002;

    @Bind(R.id.tv_question_title) TextView titleTv;
    @Bind(R.id.tv_time) TextView timeTv;
    @Bind(R.id.lv_content) MyListView listView;
    @Bind(R.id.tv_nav_title) TextView navTitleTv;
    @Bind(R.id.tv_question_content) TextView contentTv;
    @Bind(R.id.tv_type) TextView typeTv;
    @Bind(R.id.img_nav_back) ImageView navBackImg;
    @Bind(R.id.img_nav_btn) ImageView navBtnImg;
    @Bind(R.id.ll_doubt_img) LinearLayout doubtImgLayout;
    @Bind(R.id.img_police_head) CircularImage policeHeadImg;
    @Bind(R.id.iv_doubt_img) ImageView doubtImgIv;
    @Bind(R.id.tv_police_name) TextView policeNameTv;

    private String title;
    private String id;
    private String lawyerName;
    private String headAddress;
    private String lawyerId;
    private Activity mActivity;

    private UserDao userDao;
    private UserBean user;

    /**
     * Receives ShareDialog item clicks: positions 0 to 5 each show a short toast naming a share
     * target, and any other position does nothing.
     */
    private AdapterView.OnItemClickListener plateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position){
                case 0:
                    Toast.makeText(mActivity, "点击了微信好友", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mActivity, "点击了微信朋友圈", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mActivity, "点击了QQ好友", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mActivity, "点击了QQ空间", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mActivity, "点击了新浪微博", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(mActivity, "点击了豆瓣", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView writes to them, and initView must set mActivity and
        // id before selectDoubtDetail uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_details);
        ButterKnife.bind(this);
        initView();
        selectDoubtDetail();
    }

    private void initView(){
        // Assigned first because Glide, getStoredUser and the later callbacks all use mActivity as
        // their context.
        mActivity = this;
        Intent data = getIntent();
        title = data.getStringExtra("title");
        id = data.getStringExtra("id");
        lawyerName = data.getStringExtra("lawyerName");
        headAddress = data.getStringExtra("headAddress");

        // The default portrait is shown while the image loads and stays if the load fails.
        Glide.with(mActivity).load(headAddress).placeholder(R.drawable.ic_default_portrait)
                .error(R.drawable.ic_default_portrait).crossFade(500).into(policeHeadImg);
        policeNameTv.setText(data.getStringExtra("lawyerName"));

        typeTv.setText(data.getStringExtra("type"));
        getStoredUser();
        navTitleTv.setText("讨论详情");
        navBtnImg.setImageResource(R.drawable.ic_share_white);
        // The intent's title is shown at once; a successful request replaces it with the server's
        // title.
        titleTv.setText(title);
    }

    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @OnClick({R.id.img_nav_back, R.id.img_nav_btn})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
            case R.id.img_nav_btn:
                // A new dialog is built on each tap, with plateClickListener handling its item
                // clicks.
                ShareDialog dialog = new ShareDialog(mActivity, R.style.MyDialogStyle, plateClickListener);
                dialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * 查看问题的详细接口
     */
    private void selectDoubtDetail(){
        // Cleared so a repeat call starts from an empty list instead of appending the same replies
        // a second time.
        if (answers.size() > 0){
            answers.clear();
        }

        // The indicator is stopped in both callbacks: before parsing in result and before the
        // toast in error.
        ProgressLoading.show(mActivity, "正在加载中...");
        KeyValue[] params = {new KeyValue("page", page), new KeyValue("count", count), new KeyValue("id", id)};
        WebService.request("doubtServiceSvc", "selectDoubtDetail", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                // The service returns its data as a JSON string in the return property; the cast
                // sits outside the try, so a non-primitive value is not caught there.
                SoapPrimitive sp = (SoapPrimitive)result.getProperty("return");
                try {
                    JSONObject jo = new JSONObject(sp.toString());
                    //获取律师的信息
                    JSONObject lawyerInfoJo = jo.optJSONObject("lawyerInfo");
                    Log.e(TAG, "lawyerInfoJo：" + lawyerInfoJo);
                    // If lawyerInfo, doubtInfo or the doubtReplie array is absent, a call below
                    // throws. The catch shows the failure, REQUEST_SUCCESS is never sent and the
                    // views keep the values from the intent.
                    lawyerId = lawyerInfoJo.optString("id");
                    // optString yields an empty string when id is missing; in that case replies
                    // whose 回复人 is also missing or empty take the matching branch below.
                    helpMap.put("lawyerId", lawyerInfoJo.optString("id"));
                    //获取问题的信息
                    JSONObject doubtInfoJo = jo.optJSONObject("doubtInfo");
                    Log.e(TAG, "doubtInfoJo：" + doubtInfoJo);
                    helpMap.put("id", doubtInfoJo.optString("id"));
                    helpMap.put("title", doubtInfoJo.optString("标题"));
                    helpMap.put("content", doubtInfoJo.optString("内容"));
                    helpMap.put("createTime", doubtInfoJo.optString("创建时间"));
                    helpMap.put("doubtFile", doubtInfoJo.optString("doubtFile"));
                    //获取回复的信息
                    JSONArray doubtReplieJa = jo.optJSONArray("doubtReplie");
                    Log.e(TAG, "doubtReplieJa：" + doubtReplieJa.toString());
                    if (doubtReplieJa.length() > 0){
                        for (int i = 0; i < doubtReplieJa.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            // optJSONObject gives null for an element that is not an object; the
                            // next line then throws into the catch, so no success message is sent.
                            JSONObject jo1 = doubtReplieJa.optJSONObject(i);
                            map.put("id", jo1.optString("id"));
                            map.put("answerId", jo1.optString("回复人"));
                            map.put("content", jo1.optString("回复内容"));
                            map.put("time", jo1.optString("回复时间"));
                            // A row whose 回复人 equals lawyerId gets an empty answerId and the head
                            // image from the intent. Every other row gets the literal "answerId"
                            // and its own headAddress. Either branch replaces the "回复人" value put
                            // above.
                            if(lawyerId.equals(jo1.optString("回复人"))){
                                map.put("answerId", "");
                                map.put("headPortrait", headAddress);
                            }else {
                                map.put("answerId", "answerId");
                                map.put("headPortrait", jo1.optString("headAddress"));
                            }
                            // Replies are added in array order, which is the order TalksAdapter
                            // receives them in.
                            answers.add(map);
                        }

                    }
                    // handler was created on the main thread along with the activity, so
                    // handleMessage updates the views there and not in this callback.
                    handler.sendEmptyMessage(REQUEST_SUCCESS);
                } catch (Exception e){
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

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only REQUEST_SUCCESS is acted on; any other message code is ignored.
            switch (msg.what){
                case REQUEST_SUCCESS:
                    titleTv.setText(helpMap.get("title"));
                    contentTv.setText(helpMap.get("content"));
                    timeTv.setText(helpMap.get("createTime"));
                    // doubtFile holds an empty string when the key is missing, so the image row is
                    // shown only for a non-empty value; otherwise its visibility stays as the
                    // layout sets it.
                    if(helpMap.get("doubtFile")!=null&&!"".equals(helpMap.get("doubtFile"))){
                        doubtImgLayout.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(helpMap.get("doubtFile")).error(R.drawable.ic_default_portrait).crossFade(500).into(doubtImgIv);
                    }
                    // A fresh adapter is built on every success, wrapping the same answers list
                    // that selectDoubtDetail cleared and refilled.
                    adapter = new TalksAdapter(mActivity, answers);
                    listView.setAdapter(adapter);
                    break;
            }
        }
    };

}
