/*
 * Shows one help question with its attachments and its answer thread, and lets the user post a
 * follow-up, close the question, rate it and share it. onCreate binds the views, then initView
 * reads the launch extras to decide which controls show and what the close button does.
 * selectHelpDetail calls the helpServiceSvc SOAP service, parses the JSON reply into helpMap,
 * lawyerMap, files and answers, and posts REQUEST_SUCCESS so the handler can draw those
 * collections. A successful close posts REQUEST_CLOSE_QUESTION_SUCCESS, which turns the close
 * button into a rating button and opens the rating dialog. A successful rating ends the screen
 * with RC_SUCCESS.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.TalksAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.ImagePagerActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.EvaluateDialog;
import com.welteno.policeclient.widget.MyListView;
import com.welteno.policeclient.widget.ProgressLoading;
import com.welteno.policeclient.widget.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuestionDetailsActivity extends BaseActivity  {

    private static final String TAG = QuestionDetailsActivity.class.getSimpleName();

    /**
     * what codes of the messages sent to handler; each one picks a branch in handleMessage.
     */
    private static final int REQUEST_SUCCESS = 1001;
    private static final int REQUEST_CLOSE_QUESTION_SUCCESS = 1002;
    /**
     * Result code for the caller. It is set when a question closed during this visit is left
     * through the back icon, and after a rating is accepted.
     */
    public static final int RC_SUCCESS = 1003;

    private Activity mActivity;
    /**
     * Kept as a field so the answer parsing can still read the headAddress extra long after
     * initView. onClick declares a local intent of the same name that hides this one.
     */
    Intent intent;

    @Bind(R.id.img_video)
    ImageView videoImg;
    @Bind(R.id.img_voice)
    ImageView voiceImg;
    @Bind(R.id.tv_lawyer_name)
    TextView lawyerNameTv;
    @Bind(R.id.img_lawyer_head)
    CircularImage lawyerHeadImg;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.tv_close_question)
    TextView closeQuestionTv;
    @Bind(R.id.tv_type)
    TextView typeTv;
    @Bind(R.id.view_line)
    View lineView;
    @Bind(R.id.file_line_view)
    View fileLineView;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.rl_lawyer_info)
    RelativeLayout lawyerInfoLayout;
    @Bind(R.id.tv_time)
    TextView timeTv;
    @Bind(R.id.img_photo)
    ImageView photoImg;
    @Bind(R.id.tv_content)
    TextView contentTv;
    @Bind(R.id.sv_middle)
    ScrollView svMiddleView;
    @Bind(R.id.ll_files)
    LinearLayout filesLayout;
    @Bind(R.id.lv_content)
    MyListView listView;
    @Bind(R.id.et_continue_ask)
    EditText continueAskEt;
    @Bind(R.id.img_nav_btn)
    ImageView navBtnImg;
    @Bind(R.id.img_nav_back)
    ImageView navBackImg;

    private UserBean user;
    private UserDao userDao;
    private ShareDialog shareDialog;
    private EvaluateDialog evaluateDialog;

    /**
     * Both values go out as the paging parameters of each detail request.
     */
    private int page = 1;
    private int count = 10;
    private String questionId;
    private String status;
    /**
     * helpMap, lawyerMap, files and answers are filled by selectHelpDetail. The handler and the
     * answer, close and rating requests read them afterwards.
     */
    private Map<String, String> helpMap = new HashMap<>();
    private Map<String, String> lawyerMap = new HashMap<>();
    private List<Map<String, String>> answers = new ArrayList<>();
    private List<Map<String, String>> files = new ArrayList<>();

    /**
     * An empty path means the question has no attachment of that kind, and a tap on its icon shows
     * a toast instead of playing.
     */
    private String voicePath = "";
    private String videoPath = "";
    /**
     * One slot: it holds the full-size path of the last image attachment and is what the image
     * browser receives.
     */
    private String[] imgPath = new String[1];

    private MediaPlayer mPlayer = null;

    private TalksAdapter adapter;

    /**
     * Star rating sent by evaluateQuestion. It stays "5" unless the rating dialog reports another
     * value through its callback.
     */
    private String mStarStr = "5";

    /**
     * Set only after the server confirms a close. The back icon then reports RC_SUCCESS to the
     * caller.
     */
    private boolean isCloseQuestion = false;

    /**
     * setContentView must run before ButterKnife.bind, and bind before initView, because initView
     * uses the bound fields straight away. The detail request is sent last, once the views are
     * configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);

        initView();

        selectHelpDetail();

    }

    /**
     * Passes activity results on to the share library, so it gets the outcome of any platform
     * screen it opened during share().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * mActivity is set first because getStoredUser builds its UserDao from it. Later checks
     * override earlier ones. Example: with status "0" and isClose "0", the close button is first
     * hidden and disabled, then re-enabled by the isClose branch, but it stays GONE. A missing
     * isClose extra fails the "0" test and is handled like a closed question.
     */
    private void initView() {

        mActivity = this;

        getStoredUser();

        intent = getIntent();

        questionId = intent.getStringExtra("id");
        status = intent.getStringExtra("status");

        Glide.with(mActivity).load(intent.getStringExtra("headAddress"))
                .placeholder(R.drawable.ic_default_portrait)
                .error(R.drawable.ic_default_portrait)
                .crossFade(500).into(lawyerHeadImg);
        lawyerNameTv.setText(intent.getStringExtra("policeName"));

        typeTv.setText(intent.getStringExtra("标签"));

        // 如果是只显示问题的情况，就隐藏评论编辑框
        if (intent.getIntExtra("onlyShow", 0) == 1) {
            continueAskEt.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svMiddleView.getLayoutParams();
            params.setMargins(0, 0, 0, 20);
            svMiddleView.setLayoutParams(params);
        }

        // status 为 "0" 时隐藏律师信息、编辑框和“关闭问题”
        if ("0".equals(status)) {
            lawyerInfoLayout.setVisibility(View.GONE);
            continueAskEt.setVisibility(View.GONE);
            closeQuestionTv.setVisibility(View.GONE);
            closeQuestionTv.setEnabled(false);
        }

        if (intent.getIntExtra("notShow", 0) == 1) {
            closeQuestionTv.setVisibility(View.GONE);
        }

        // 如果已经被关闭不能点击关闭
        if ("0".equals(intent.getStringExtra("isClose"))) {
            closeQuestionTv.setText("关闭问题");
            closeQuestionTv.setEnabled(true);
        } else {
            continueAskEt.setVisibility(View.GONE);
            if ("0".equals(intent.getStringExtra("isEvaluate"))) {  // 0 未评价，去评价
                // Swaps out the bound debouncing listener, so a tap opens the rating dialog
                // instead of calling colseQuestion.
                closeQuestionTv.setOnClickListener(null);
                closeQuestionTv.setText("待评价");
                closeQuestionTv.setEnabled(true);
                closeQuestionTv.setOnClickListener(toEvaluateClickListener);
            } else {
                closeQuestionTv.setText("已评价");
                closeQuestionTv.setEnabled(false);
            }
        }
        navTitleTv.setText("提问详情");

        navBtnImg.setImageResource(R.drawable.ic_share_white);

        // Enter in the follow-up field submits it; see onKey.
        continueAskEt.setOnKeyListener(onKey);
    }

    /**
     * Handles the six views the binder wires to it. The close button reaches this method only
     * while it still has its original listener.
     */
    @OnClick({R.id.img_photo, R.id.img_video, R.id.img_voice,
            R.id.tv_close_question, R.id.img_nav_back, R.id.img_nav_btn})
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_photo:    // 查看图片
                // Always opens the browser at index 0 of the single-slot imgPath.
                imageBrower(0, imgPath);
                break;

            case R.id.img_video:    // 查看视频
                Log.e(TAG, "videoPath：" + videoPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    intent.setClass(mActivity, ShowVideoActivity.class);
                    intent.putExtra("videoPath", videoPath);
                    startActivity(intent);
                } else {
                    showToastShort("没有视频！");
                }
                break;

            case R.id.img_voice:    // 播放录音
                if (!TextUtils.isEmpty(voicePath)) {
                    // A new tap plays the voice from the start; the previous player is released.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    // create returns null when the file cannot be loaded; nothing plays then.
                    mPlayer = MediaPlayer.create(this, Uri.parse(voicePath));
                    if (mPlayer != null) {
                        mPlayer.setLooping(false);
                        mPlayer.start();
                    }
                } else {
                    showToastShort("没有录音！");
                }
                break;

            case R.id.tv_close_question:    // 关闭问题
                colseQuestion();
                break;

            case R.id.img_nav_back:
                if (isCloseQuestion) {
                    setResult(RC_SUCCESS);
                }
                finish();
                break;

            // A new dialog is made on each tap and kept in shareDialog, so plateClickListener can
            // cancel the one currently showing.
            case R.id.img_nav_btn:      // 分享
                shareDialog = new ShareDialog(mActivity, R.style.MyDialogStyle,
                        plateClickListener);
                shareDialog.show();
                break;
        }
    }

    /**
     * Created with no Looper argument, so the handler uses the Looper of the thread that builds
     * the activity, the main thread, and the view updates below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:   // 获取数据成功
                    // Title, time and divider become visible only when a non-empty title came
                    // back; otherwise they keep their layout visibility.
                    if (helpMap.get("title") != null && !"".equals(helpMap.get("title"))) {
                        titleTv.setVisibility(View.VISIBLE);
                        timeTv.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                        titleTv.setText(helpMap.get("title"));
                        timeTv.setText(helpMap.get("createTime"));
                    }
                    contentTv.setText(helpMap.get("content"));

                    // pathType "0" is an image, "1" voice and "2" video; any other value is
                    // skipped. With several files of one kind the last one wins. Example: two
                    // images leave imgPath[0] holding the second file's filePath and photoImg
                    // showing its thumbnail.
                    for (int i = 0; i < files.size(); i++) {
                        Map<String, String> file = files.get(i);
                        if ("0".equals(file.get("pathType"))) {
                            photoImg.setVisibility(View.VISIBLE);
                            imgPath[0] = file.get("filePath");

                            // The icon shows the middle-size image, while the browser later gets
                            // the full filePath. DiskCacheStrategy.SOURCE caches the downloaded
                            // data rather than the resized result.
                            Glide.with(mActivity)
                                    .load(file.get("middleFilePath"))
                                    .error(R.drawable.ic_default_portrait)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.ic_default_portrait)
                                    .error(R.drawable.ic_default_portrait)
                                    .into(photoImg);

                        } else if ("1".equals(file.get("pathType"))) {
                            voiceImg.setVisibility(View.VISIBLE);
                            voicePath = file.get("filePath");
                        } else if ("2".equals(file.get("pathType"))) {
                            videoImg.setVisibility(View.VISIBLE);
                            videoPath = file.get("filePath");
                        }
                    }

                    // A new adapter is built on every successful load, so the list always shows
                    // the answers of the latest reply.
                    adapter = new TalksAdapter(mActivity, answers);
                    listView.setAdapter(adapter);

                    break;

                case REQUEST_CLOSE_QUESTION_SUCCESS:    // 关闭问题成功

                    closeQuestionTv.setText("待评价");
                    closeQuestionTv.setEnabled(true);
                    // As for a question opened closed: a tap now rates instead of closing again.
                    closeQuestionTv.setOnClickListener(toEvaluateClickListener);

                    // 给予评价
                    evaluateDialog = new EvaluateDialog(mActivity, R.style.MyDialogStyle,
                            clickListener, new EvaluateDialog.CallBack() {
                        @Override
                        public void executeResult(String starStr) {

                            mStarStr = starStr;
                        }
                    });
                    evaluateDialog.show();
                    break;
            }
        }
    };

    /**
     * Acts only on the key-down of Enter, so one press sends once. It returns false, so the field
     * still gets its default key handling.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (validate()) {

                    answerQuestion();
                }
            }

            return false;
        }
    };

    /**
     * Sends the rating with whatever mStarStr holds when the submit view is tapped.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            evaluateQuestion();

        }
    };
    /**
     * Opens the same rating dialog as the close-success branch of the handler, for a question that
     * is already closed but not yet rated.
     */
    View.OnClickListener toEvaluateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            evaluateDialog = new EvaluateDialog(mActivity, R.style.MyDialogStyle,
                    clickListener, new EvaluateDialog.CallBack() {
                @Override
                public void executeResult(String starStr) {

                    mStarStr = starStr;
                }
            });
            evaluateDialog.show();
        }
    };

    /**
     * Requires mActivity to be set, since the DAO is built from it.
     */
    private void getStoredUser() {

        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
    }

    /**
     * Builds one share request for the given platform and sends it; the result is reported to
     * umShareListener.
     */
    private void share(SHARE_MEDIA platform, UMShareListener umShareListener, String text,
                       String targetUrl, UMImage image) {

        new ShareAction(mActivity).setPlatform(platform)
                .setCallback(umShareListener)
                .withText(text)
                .withTargetUrl(targetUrl)
                .withMedia(image)
                .share();
    }

    /**
     * Positions 0 to 3 map to WEIXIN, WEIXIN_CIRCLE, QQ and QZONE; any other position shares
     * nothing. The dialog is cancelled first. Every branch sends the same text, an empty target
     * URL and the android_template drawable, which is decoded again on each tap.
     */
    private AdapterView.OnItemClickListener plateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            shareDialog.cancel();

            UMImage image = new UMImage(mActivity,
                    BitmapFactory.decodeResource(getResources(), R.drawable.android_template));

            switch (position) {

                case 0: // 微信
                    share(SHARE_MEDIA.WEIXIN, umShareListener,
                            "-来自" + getResources().getString(R.string.app_name),
                            "", image);
                    break;

                case 1: // 朋友圈
                    share(SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener,
                            "-来自" + getResources().getString(R.string.app_name),
                            "", image);
                    break;

                case 2: // QQ好友
                    share(SHARE_MEDIA.QQ, umShareListener,
                            "-来自" + getResources().getString(R.string.app_name),
                            "", image);
                    break;

                case 3: // QQ空间
                    share(SHARE_MEDIA.QZONE, umShareListener,
                            "-来自" + getResources().getString(R.string.app_name),
                            "", image);
                    break;
            }
        }

    };

    /**
     * Only reports the outcome as a toast. The WEIXIN_FAVORITE platform gets the wording for a
     * saved item (收藏) instead of a share (分享).
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 查看求助详情
     */
    private void selectHelpDetail() {

        // The loading indicator is stopped in both the result and the error callback.
        ProgressLoading.show(mActivity, "正在加载中...");
        // The question id is the "id" extra read in initView.
        KeyValue[] params = new KeyValue[]{
                new KeyValue("page", page),
                new KeyValue("count", count),
                new KeyValue("问题id", questionId)
        };
        // The reply must contain "lawyerInfo", "helpInfo", "helpFile" and "answerList". If one is
        // absent, the opt call returns null and the next call on it throws NullPointerException.
        // The catch below toasts 加载失败, REQUEST_SUCCESS is never sent and the screen keeps
        // whatever it showed before. Missing string keys come back from optString as "".
        WebService.request("helpServiceSvc", "selectHelpDetail", params,
                new WebService.IWebServiceCallback() {
                    @Override
                    public void result(final SoapObject result) {

                        ProgressLoading.stop();
                        // The service returns its JSON as the text of the "return" property.
                        SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                        Log.e(TAG, "提问详情：" + sp);

                        try {
                            JSONObject jo = new JSONObject(sp.toString());

                            JSONObject lawyerInfoJo = jo.optJSONObject("lawyerInfo");
                            lawyerMap.put("lawyerId", lawyerInfoJo.optString("lawyerId"));
                            lawyerMap.put("lawyerName", lawyerInfoJo.optString("lawyerName"));
                            lawyerMap.put("lawyerHeadAddress", lawyerInfoJo.optString("lawyerHeadAddress"));

                            JSONObject helpInfoJo = jo.optJSONObject("helpInfo");
                            Log.e(TAG, "helpInfo：" + helpInfoJo);
                            helpMap.put("id", helpInfoJo.optString("id"));
                            helpMap.put("title", helpInfoJo.optString("标题"));
                            helpMap.put("content", helpInfoJo.optString("内容"));
                            helpMap.put("type", helpInfoJo.optString("类型"));
                            helpMap.put("createTime", helpInfoJo.optString("创建时间"));

                            JSONArray helpFileJa = jo.optJSONArray("helpFile");
                            // The attachment row and its divider become visible only when there is
                            // at least one file.
                            if (helpFileJa.length() > 0) {
                                filesLayout.setVisibility(View.VISIBLE);
                                fileLineView.setVisibility(View.VISIBLE);
                                Log.e(TAG, "helpFileJa：" + helpFileJa.toString());
                                for (int i = 0; i < helpFileJa.length(); i++) {
                                    JSONObject fileJo = helpFileJa.optJSONObject(i);
                                    Map<String, String> mapFile = new HashMap<>();
                                    mapFile.put("id", fileJo.optString("id"));
                                    mapFile.put("filePath", fileJo.optString("filePath"));
                                    mapFile.put("pathType", fileJo.optString("pathType"));
                                    mapFile.put("middleFilePath", fileJo.optString("middleFilePath"));
                                    mapFile.put("bigFilePath", fileJo.optString("bigFilePath"));
                                    files.add(mapFile);
                                }
                            }

                            JSONArray answerListJa = jo.optJSONArray("answerList");
                            // The list is emptied first because this method runs again after every
                            // accepted follow-up; otherwise the old answers would appear twice.
                            if (answers.size() > 0) {
                                answers.clear();
                            }
                            if (answerListJa.length() > 0) {
                                Log.e(TAG, "answerListJa：" + answerListJa.toString());
                                for (int i = 0; i < answerListJa.length(); i++) {
                                    JSONObject answerJo = answerListJa.optJSONObject(i);
                                    Map<String, String> mapAnswer = new HashMap<>();
                                    mapAnswer.put("id", answerJo.optString("id"));
                                    mapAnswer.put("answerId", answerJo.optString("解答人"));
                                    mapAnswer.put("content", answerJo.optString("内容"));
                                    mapAnswer.put("time", answerJo.optString("解答时间"));
                                    // Picks the avatar. A non-empty 解答人 means a lawyer answer and
                                    // uses lawyerHeadAddress. An empty one uses the headAddress
                                    // extra. Example: an answer with 解答人 "" shows the picture
                                    // passed in by the caller.
                                    if (!TextUtils.isEmpty(answerJo.optString("解答人"))) {
                                        mapAnswer.put("headPortrait", lawyerMap.get("lawyerHeadAddress"));
                                    } else {
                                        mapAnswer.put("headPortrait", intent.getStringExtra("headAddress"));
                                    }
                                    answers.add(mapAnswer);
                                }
                            }

                            // 发送成功信息
                            handler.sendEmptyMessage(REQUEST_SUCCESS);

                        } catch (Exception e) {
                            // Covers JSON parse errors and the null dereferences described above;
                            // the screen keeps its previous contents.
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
     * 追答问题
     */
    private void answerQuestion() {

        // Needs a completed detail load, because the question id is taken from helpMap and is null
        // before that.
        ProgressLoading.show(mActivity, "正在提交...");

        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(new KeyValue("问题id", helpMap.get("id")));
        // Sent empty. In the reloaded list, entries with an empty 解答人 get the headAddress picture.
        keyValues.add(new KeyValue("解答人编号", ""));
        keyValues.add(new KeyValue("解答内容", continueAskEt.getText().toString()));
        // The field is cleared and made unfocusable as soon as its text is read, until the reply
        // arrives. A failed submit does not restore the text.
        continueAskEt.setText("");
        continueAskEt.setFocusable(false);

        KeyValue[] params = keyValues.toArray(new KeyValue[keyValues.size()]);
        WebService.request("helpServiceSvc", "answerQuestion", params,
                new WebService.IWebServiceCallback() {
                    @Override
                    public void result(final SoapObject result) {

                        ProgressLoading.stop();
                        // setFocusable(false) also turned off touch focus.
                        // setFocusableInTouchMode(true) makes the field focusable again.
                        continueAskEt.setFocusableInTouchMode(true);
                        Log.e(TAG, "提问提交返回：" + result);

                        SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                        // parseBoolean is true only for "true" in any case; any other reply text
                        // counts as failure.
                        if (Boolean.parseBoolean(sp.toString())) {

                            showToastShort("提问成功！");
                            // Reloads the whole detail so the new follow-up appears in the list.
                            selectHelpDetail();
                        } else {
                            showToastShort("提问失败！");
                        }
                    }

                    @Override
                    public void error(String error) {

                        ProgressLoading.stop();
                        continueAskEt.setFocusableInTouchMode(true);
                        showToastShort(error);
                    }
                });
    }

    /**
     * Rejects only an empty field. Example: "  " has length 2, so it passes and is sent.
     */
    private boolean validate() {

        boolean flag = true;
        if (TextUtils.isEmpty(continueAskEt.getText().toString())) {
            flag = false;
            showToastShort("请输入提问内容");
        }

        return flag;
    }

    /**
     * 关闭问题
     */
    private void colseQuestion() {

        // Uses the question id from the intent, so it works even when the detail load failed.
        ProgressLoading.show(mActivity, "正在关闭...");

        KeyValue[] params = new KeyValue[]{
                new KeyValue("id", questionId)
        };
        WebService.request("helpServiceSvc", "colseQuestion", params,
                new WebService.IWebServiceCallback() {
                    @Override
                    public void result(final SoapObject result) {

                        ProgressLoading.stop();
                        SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                        Log.e(TAG, "colseQuestion：" + sp);

                        if (Boolean.parseBoolean(sp.toString())) {
                            // Set before posting the message, so the back icon already returns
                            // RC_SUCCESS while the rating dialog is open.
                            isCloseQuestion = true;
                            handler.sendEmptyMessage(REQUEST_CLOSE_QUESTION_SUCCESS);
                        } else {
                            showToastShort("关闭问题失败！");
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
     * lawyerId comes from the last detail load and is null if that load never filled lawyerMap.
     */
    private void evaluateQuestion() {

        ProgressLoading.show(mActivity, "正在提交评价...");
        KeyValue[] params = new KeyValue[]{
                new KeyValue("helpId", questionId),
                new KeyValue("lawyerId", lawyerMap.get("lawyerId")),
                new KeyValue("star", mStarStr)
        };
        Log.e(TAG, "star:" + mStarStr);
        WebService.request("helpServiceSvc", "evaluateQuestion", params,
                new WebService.IWebServiceCallback() {
                    @Override
                    public void result(final SoapObject result) {

                        ProgressLoading.stop();
                        SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                        Log.e(TAG, "colseQuestion：" + sp);

                        if (Boolean.parseBoolean(sp.toString())) {
                            showToastShort("评价成功！");
                            // The caller receives RC_SUCCESS and this screen closes as soon as the
                            // rating is accepted.
                            setResult(RC_SUCCESS);
                            finish();
                        } else {
                            showToastShort("评价失败！");
                        }
                    }

                    @Override
                    public void error(String error) {

                        ProgressLoading.stop();
                        showToastShort(error);
                    }
                });
    }

    /***
     * 跳转至图片浏览
     *
     * @param index      当前显示图片位码
     * @param imageUrl   图片路径列表
     */
    private void imageBrower(int index, String[] imageUrl) {
        // Opens the image viewer with the path array and the index to start at.
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrl);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last voice player is released with the screen.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

}
