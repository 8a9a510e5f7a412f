/*
 * Shows one news item, fetched by the id from the launching Intent, followed by a paged list of
 * its comments, and lets the stored user post a comment. Each SOAP call to newsInfoServiceSvc
 * parses its reply in the callback and then posts a code to handler, which updates the views. The
 * detail reply renders HTML into the header's WebView and then chains the comment request. A
 * successful commit resets page to 1 and reloads the comments. The fields page, listData, isReload
 * and adapter carry state between these steps.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.CommentsAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CustomListView;
import com.welteno.policeclient.widget.ProgressLoading;
import com.welteno.policeclient.widget.ShareDialog;

import im.yixin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NewsDetailActivity extends BaseActivity implements CustomListView.CustomListViewListener {
    private static final String TAG = NewsDetailActivity.class.getSimpleName();
    private static final int REQUEST_SUCCESS = 1001;
    private static final int COMMIT_SUCCESS = 1002;
    private static final int REQUEST_COMMENTS_SUCCESS = 1003;

    @Bind(R.id.lv_comment)
    CustomListView listView;//新的listview，有上拉下拉的效果
    @Bind(R.id.img_nav_btn)
    ImageView navBtnImg;//分享按钮
    @Bind(R.id.tv_commit)
    TextView commitTv;//提交信息
    @Bind(R.id.et_message)
    EditText messageEt;//留言输入
    @Bind(R.id.img_nav_back)
    ImageView navBackImg;//返回按钮
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;//导航标题

    WebView contentWv;//新闻内容

    LinearLayout commentLayout;
    TextView titleTv, timeTv;
    private Activity mActivity;
    /**
     * Replaced in initView by the "id" Intent extra, which is null when the extra is absent. It is
     * sent as the news id in all three requests.
     */
    private String id = "";
    private UserBean user;
    private CommentsAdapter adapter;
    /**
     * One-based comment page number. onLoadMore raises it before a request, and failures lower it
     * again but never below 1. Refresh and a commit set it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server; a reply with fewer than count rows marks the last page.
     */
    private int count = 10;
    /**
     * Detail fields for the current news item, overwritten by each detail reply and read by
     * REQUEST_SUCCESS.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Rows shown by the comment adapter: emptied when page 1 is reloaded and appended to for later
     * pages.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    private UserDao userDao;
    /**
     * A successful commit sets this to false so that the following page-1 reply reuses the
     * existing adapter. The else branch in selectNewsCommentList sets it back to true.
     */
    private boolean isReload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // Order matters: initView sets mActivity and id, which getStoredUser, addLvHeader and both
        // requests use. The header views must exist before the handler writes into them.
        initView();
        getStoredUser();
        addLvHeader();//ListView添加的Header
        selectNewsInfoDetail();//请求新闻详情
    }

    //初始化
    private void initView() {
        mActivity = this;
        id = getIntent().getStringExtra("id");

        navTitleTv.setText("新闻详情");
        navBtnImg.setImageResource(R.drawable.ic_share_white);//设置顶部导航图标
    }

    //ListView添加的Header
    private void addLvHeader() {
        View header = View.inflate(mActivity, R.layout.activity_news_detail_comment_header, null);
        titleTv = (TextView) header.findViewById(R.id.tv_title);
        timeTv = (TextView) header.findViewById(R.id.tv_time);
        contentWv = (WebView) header.findViewById(R.id.wv_content);
        commentLayout = (LinearLayout) header.findViewById(R.id.ll_comment);

        // The header holds the title, time, WebView content and comment section layout. It is
        // added here, before the handler first calls setAdapter.
        listView.addHeaderView(header);
        // Registers this Activity so the list's refresh and load-more actions reach onRefresh and
        // onLoadMore.
        listView.setCustomListViewListener(this);
    }

    @OnClick({R.id.tv_commit, R.id.img_nav_back, R.id.img_nav_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit://提交留言
                // A blank message is refused with a toast and no request is sent; the text is
                // trimmed only when it is sent.
                if (!StringUtil.isNotBlank(messageEt.getText().toString())) {
                    showToastShort("请输入留言");
                    return;
                }
                commitMessage();
                break;
            case R.id.img_nav_back://点击返回，回到上页面
                finish();
                break;
            case R.id.img_nav_btn://点击分享按钮
                // The dialog reports the chosen platform by its position through
                // plateClickListener.
                ShareDialog dialog = new ShareDialog(mActivity, R.style.MyDialogStyle, plateClickListener);
                dialog.show();
                break;
        }
    }

    //点击分享按钮，弹出框中各平台按钮的监听
    private AdapterView.OnItemClickListener plateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Each of positions 0 to 5 shows a toast naming its share target; any other position
            // does nothing.
            switch (position) {
                case 0://微信好友
                    Toast.makeText(mActivity, "点击了微信好友", Toast.LENGTH_SHORT).show();
                    break;
                case 1://微信朋友圈
                    Toast.makeText(mActivity, "点击了微信朋友圈", Toast.LENGTH_SHORT).show();
                    break;
                case 2://QQ好友
                    Toast.makeText(mActivity, "点击了QQ好友", Toast.LENGTH_SHORT).show();
                    break;
                case 3://QQ空间
                    Toast.makeText(mActivity, "点击了QQ空间", Toast.LENGTH_SHORT).show();
                    break;
                case 4://新浪微博
                    Toast.makeText(mActivity, "点击了新浪微博", Toast.LENGTH_SHORT).show();
                    break;
                case 5://豆瓣
                    Toast.makeText(mActivity, "点击了豆瓣", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //请求新闻详情
    private void selectNewsInfoDetail() {
        // The loading dialog is closed in both callbacks below, on success and on error.
        ProgressLoading.show(mActivity, "加载中，请稍后...");//加载提示框
        KeyValue[] params = {
                new KeyValue("id", id),//新闻id
        };
        WebService.request("newsInfoServiceSvc", "selectNewsInfoDetail", params, new WebService.IWebServiceCallback() {
            public void result(SoapObject result) {
                ProgressLoading.stop();//关闭提示框
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "新闻详情：" + sp.toString());

                try {
                    JSONObject jo = new JSONObject(sp.toString());
                    // optString gives "" for absent keys, so after a successful parse no value
                    // here is null. If parsing throws, the failure is shown and REQUEST_SUCCESS is
                    // not sent.
                    map.put("id", jo.optString("id"));
                    map.put("title", jo.optString("标题"));
                    map.put("intro", jo.optString("简介"));
                    map.put("content", jo.optString("内容"));
                    map.put("pinAddress", jo.optString("图片地址"));
                    map.put("time", jo.optString("发布时间"));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastShort("加载失败");
                    refreshStop();
                    return;
                }

                // The handler was created on the main thread together with the Activity, so the
                // view updates run there whichever thread delivers this callback.
                handler.sendEmptyMessage(REQUEST_SUCCESS);
            }

            public void error(String error) {
                ProgressLoading.stop();//关闭提示框
                refreshStop();
                showToastShort("加载失败");
            }
        });
    }

    //获取user
    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 with an emptied list, the detail is fetched again. Its
        // REQUEST_SUCCESS step then fetches page 1 of the comments.
        page = 1;
        if (listData.size() > 0) listData.clear();
        if (adapter != null) {
            // Notifying now makes the list show empty while the reload runs.
            adapter.notifyDataSetChanged();
        }
        selectNewsInfoDetail();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and the failure paths step it back so the same
        // page is asked for next time. For example, if page 2 fails, page returns to 1, and the
        // next load-more asks for 2 again.
        page += 1;
        selectNewsCommentList();//加载更多评论列表
    }

    //加载完毕更新数据和停止更新
    private void refreshStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    //请求留言列表
    private void selectNewsCommentList() {
        // When a commit reloads page 1, the old rows are dropped here so the fresh page replaces
        // them instead of adding duplicates.
        if (page == 1 && listData.size() > 0) listData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        KeyValue[] params = {
                new KeyValue("新闻id", id),//信息id
                new KeyValue("page", page),//起始页
                new KeyValue("count", count),//每页最大数量
        };

        WebService.request("newsInfoServiceSvc", "selectNewsCommentList", params, new WebService.IWebServiceCallback() {
            public void result(SoapObject result) {
                ProgressLoading.stop();//关闭提示框
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "新闻评论：" + sp.toString());

                try {
                    JSONArray ja = new JSONArray(sp.toString());

                    // The comment section is made visible only here, so it stays visible if a
                    // later reply is empty.
                    if (ja.length() > 0) commentLayout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.optJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("id", jo.optString("id"));
                        map.put("name", jo.optString("评论人姓名"));
                        map.put("headAddress", jo.optString("headAddress"));
                        map.put("content", jo.optString("评论内容"));
                        map.put("time", jo.optString("创建时间"));
                        listData.add(map);
                    }

                    // With count 10, a reply of 7 rows turns load-more off. Exactly 10 rows leave
                    // it on, even if the next page turns out empty.
                    if (ja.length() < count) {
                        listView.setPullLoadEnable(false);
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                    // A first page with isReload, or with no adapter yet, builds a new adapter. A
                    // load-more, or a reload after a commit (isReload false), reuses the adapter via
                    // 1041 and restores isReload to true.
                    if (page == 1 && (isReload || adapter == null)) {
                        handler.sendEmptyMessage(REQUEST_COMMENTS_SUCCESS);
                    } else {
                        isReload = true;
                        handler.sendEmptyMessage(1041);//刷新数据并停止刷新
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes onLoadMore's increment; on page 1 there is nothing to undo.
                    if (page > 1) {
                        page--;
                    }
                    refreshStop();
                    showToastShort("加载失败");
                }
            }

            public void error(String error) {
                if (page > 1) {
                    page--;
                }
                ProgressLoading.stop();//关闭提示框
                refreshStop();
                showToastShort("加载失败");
            }
        });
    }

    //提交留言信息
    private void commitMessage() {
        ProgressLoading.show(mActivity, "提交中，请稍后...");//加载提示框
        KeyValue[] params = {
                new KeyValue("新闻id", id),//信息id
                new KeyValue("评论内容", messageEt.getText().toString().trim()),//评论内容
                new KeyValue("评论人编号", user.getOid()),//user的id
                new KeyValue("评论人姓名", user.getName()),//user的姓名
        };
        WebService.request("newsInfoServiceSvc", "addNewsComment", params, new WebService.IWebServiceCallback() {
            public void result(SoapObject result) {
                ProgressLoading.stop();//关闭提示框
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                Log.e(TAG, "提交返回：" + sp.toString());
                // parseBoolean is true only for the text "true" in any letter case, so any other
                // reply counts as a failed post.
                boolean isSuccess = Boolean.parseBoolean(sp.toString());
                if (isSuccess) {
                    showToastShort("发布成功！");
                    messageEt.setText("");
                    handler.sendEmptyMessage(COMMIT_SUCCESS);
                } else {
                    showToastShort("发布失败！");
                }
            }

            public void error(String error) {
                ProgressLoading.stop();//关闭提示框
                showToastShort("加载失败");
            }
        });
    }

    /**
     * Message codes: REQUEST_SUCCESS renders the detail, COMMIT_SUCCESS reloads comments,
     * REQUEST_COMMENTS_SUCCESS binds a new adapter, and the literal 1041 notifies the existing one.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    titleTv.setText(map.get("title"));
                    // The time row is shown only for a non-empty time, and nothing here hides it
                    // again.
                    if (map.get("time") != null && !"".equals(map.get("time"))) {
                        timeTv.setVisibility(View.VISIBLE);
                        timeTv.setText(map.get("time"));
                    }
                    // The settings are applied on every render, so a refresh reuses the same
                    // WebView with the same configuration.
                    WebSettings settings = contentWv.getSettings();
                    settings.setDefaultTextEncodingName("UTF-8");
                    settings.setAppCacheEnabled(true);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);

                    // The content string goes inside the body as raw HTML. The style centres
                    // images as blocks and gives span elements 20px side margins.
                    String html = "<html>\n" +
                            "<head>\n" +
                            "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />\n" +
                            "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no' >\n" +
                            "<style type='text/css'>\n" +
                            "img{display:block;text-align:center;margin:0 auto}\n" +
                            "span img{display:block;text-align:center;margin:0 auto}\n" +
                            "span{margin:0 20px !important;}\n" +
                            "strong{}\n" +
                            "b{font-weight:bold;}\n" +
                            "body{}\n" +
                            "</style>\n" +
                            "</head>\n" +
                            "<body>\n" + map.get("content") +
                            "\n</body>\n" +
                            "</html>";

                    // With a null base URL, relative links and image paths in the content have
                    // nothing to resolve against.
                    contentWv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                    // Comments are requested only after the detail has rendered, so a refresh
                    // reloads both in that order, with page already at 1.
                    selectNewsCommentList();
                    break;
                case COMMIT_SUCCESS:
                    isReload = false;
                    page = 1;   // 新评论在第一页
                    selectNewsCommentList();
                    break;
                case REQUEST_COMMENTS_SUCCESS:
                    // The new adapter is built over listData, and later pages are appended to that
                    // list before 1041 notifies the adapter. refreshStop then ends any running
                    // refresh or load-more indicator.
                    adapter = new CommentsAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    refreshStop();
                    break;
                case 1041://加载完毕更新数据和停止更新
                    // This relies on an adapter created by an earlier REQUEST_COMMENTS_SUCCESS.
                    adapter.notifyDataSetChanged();
                    refreshStop();
                    break;
            }
        }
    };

}
