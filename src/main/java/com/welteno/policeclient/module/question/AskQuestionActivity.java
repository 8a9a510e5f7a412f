/*
 * Screen where a user composes a question and submits it to a SOAP web service. Title and content
 * come from text fields; type and label are picked from lists fetched from the service and shown
 * in a TypeDialog through the handler. A lawyer is picked in SelectLawyerActivity, and an image, a
 * video and an audio file come back through onActivityResult, each one appended to files. On
 * submit, validate gates addHelp, which flattens the fields and files into KeyValue parameters.
 * Chosen type, lawyer and media paths survive recreation through onSaveInstanceState and onCreate.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.QuestionFile;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.base.BaseActivity;
import com.welteno.policeclient.utils.FileUtils;
import com.welteno.policeclient.utils.ImagePagerActivity;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.ProgressLoading;
import com.welteno.policeclient.widget.TypeDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AskQuestionActivity extends BaseActivity {
    private static final String TAG = AskQuestionActivity.class.getSimpleName();
    /**
     * Request codes 1 to 4 are the startActivityForResult codes that onActivityResult switches on.
     * Despite their names, RESULT_CAPTURE_IMAGE and RESULT_CAPTURE_RECORDER_SOUND are request
     * codes, not result codes.
     */
    private static final int REQUEST_CODE_TAKE_VIDEO = 2;
    private static final int RESULT_CAPTURE_IMAGE = 1;
    private static final int RESULT_CAPTURE_RECORDER_SOUND = 3;
    private static final int REQUEST_CODE_SELECT_LAWYER = 4;
    /**
     * These two values are Message.what codes for the handler, not activity request codes.
     */
    private final static int REQUEST_SUCCESS = 1001;
    private final static int REQUEST_SUCCESS_FOR_LABEL = 1002;

    @Bind(R.id.rl_select_lawyer)
    RelativeLayout selectLawyerLayout;//选择律师

    @Bind(R.id.rl_select_ask_label)
    RelativeLayout selectAskLabelLayout;//提问标签

    @Bind(R.id.et_ask_content)
    EditText askContentEt;//提问内容

    @Bind(R.id.rl_voice)
    RelativeLayout voiceLayout;//录音上传

    @Bind(R.id.btn_submit)
    Button submitBtn;//提交按钮

    @Bind(R.id.tv_ask_label)
    TextView askLabelTv;//显示选择的标签类型

    @Bind(R.id.rl_video)
    RelativeLayout videoLayout;

    @Bind(R.id.img_nav_back)
    ImageView navBackImg;

    @Bind(R.id.et_ask_title)
    ClearEditText askTitleEt;

    @Bind(R.id.img_photo)
    ImageView photoImg;

    @Bind(R.id.img_video)
    ImageView videoImg;

    @Bind(R.id.tv_ask_label_tips)
    TextView askLabelTipsTv;

    @Bind(R.id.tv_lawyer_name)
    TextView lawyerNameTv;

    @Bind(R.id.tv_ask_type_tips)
    TextView askTypeTipsTv;

    @Bind(R.id.rl_select_ask_type)
    RelativeLayout selectAskTypeLayout;

    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;

    @Bind(R.id.img_lawyer_head)
    CircularImage lawyerHeadImg;

    @Bind(R.id.img_voice)
    ImageView voiceImg;

    @Bind(R.id.tv_ask_type)
    TextView askTypeTv;

    @Bind(R.id.rl_pic)
    RelativeLayout picLayout;

    private TypeDialog dialog;
    private Activity mActivity;
    /**
     * imgPath is first a directory and then becomes the full file path in toCamera. The
     * empty-string defaults matter because onCreate calls isEmpty on the restored paths.
     */
    private String imgPath = "";// 保存的图片位置
    private String voicePath = "";
    private String videoPath = "";
    private String imgName = "";
    private String voiceName = "";
    private String videoName = "";
    private String headAddress = "";
    /**
     * A one-element array holds the current image path so it can be passed straight to
     * ImagePagerActivity as its image_urls.
     */
    private String[] imgPaths = new String[1];

    /**
     * Each successful capture or pick appends an entry, so files can hold several entries of the
     * same type. addHelp sends every entry it holds.
     */
    private List<QuestionFile> files = new ArrayList<>();
    private List<KeyValue> keyValues = new ArrayList<>();
    private List<Map<String, String>> types = new ArrayList<>();
    private List<Map<String, String>> labels = new ArrayList<>();
    private MediaPlayer mPlayer = null;
    private String typeId, typeName;
    private String labelId, labelName;
    private UserDao userDao;
    private String userId;
    private String lawyerId;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The type's display text is saved instead of typeName; onCreate copies it back into both
        // the TextView and typeName.
        outState.putString("askType", askTypeTv.getText().toString());
        outState.putString("typeId", typeId);
        outState.putString("lawyerId", lawyerId);
        outState.putString("lawyerName", lawyerNameTv.getText().toString());
        Log.e(TAG, "onSaveInstanceState---headAddress:" + headAddress);
        // headAddress is saved so the lawyer's portrait can be reloaded on restore, since the
        // image view itself is not saved.
        outState.putString("headAddress", headAddress);
        // imgPath is set in toCamera before the camera opens. Saving it lets onActivityResult
        // still find the photo if this activity is recreated while the camera is in front.
        outState.putString("imgPath", imgPath);
        outState.putString("imgName", imgName);
        outState.putString("voicePath", voicePath);
        outState.putString("videoPath", videoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before the restore block below, because that block writes to
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
        mActivity = this;
        // Restores what onSaveInstanceState wrote. labelId and the files list are not part of that
        // state: the video and voice paths attach their files again.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
            imgName = savedInstanceState.getString("imgName");
            voicePath = savedInstanceState.getString("voicePath");
            videoPath = savedInstanceState.getString("videoPath");

            if (!imgPath.isEmpty()) {
                photoImg.setVisibility(View.VISIBLE);
                imgPaths[0] = imgPath;
                Glide.with(mActivity).load(imgPath).crossFade(500).into(photoImg);
            }

            if (!voicePath.isEmpty()) {
                voiceImg.setVisibility(View.VISIBLE);
                QuestionFile file = new QuestionFile();
                file.setType("3");
                file.setFileName(voicePath.substring(voicePath.lastIndexOf("/") + 1));
                file.setFilePath(voicePath);
                files.add(file);
            }

            if (!videoPath.isEmpty()) {
                videoImg.setVisibility(View.VISIBLE);
                QuestionFile file = new QuestionFile();
                file.setType("2");
                file.setFileName(videoPath.substring(videoPath.lastIndexOf("/") + 1));
                file.setFilePath(videoPath);
                files.add(file);
            }

            if (savedInstanceState.containsKey("askType")) {
                String askType = savedInstanceState.getString("askType");
                if (!TextUtils.isEmpty(askType)) {
                    askTypeTv.setVisibility(View.VISIBLE);
                    askTypeTipsTv.setVisibility(View.GONE);
                    askTypeTv.setText(askType);
                    typeId = savedInstanceState.getString("typeId");
                    typeName = askType;
                }
            }

            // onSaveInstanceState always writes lawyerName, so on every restore this block runs
            // and restyles whatever text was showing, with or without a chosen lawyer.
            if (savedInstanceState.containsKey("lawyerName")) {
                lawyerNameTv.setTextSize(14);
                lawyerNameTv.setTextColor(getResources().getColor(R.color.Black2));
                lawyerNameTv.setText(savedInstanceState.getString("lawyerName"));
                lawyerId = savedInstanceState.getString("lawyerId");
                Log.e(TAG, "律师不为空的时候，头像地址是:" + savedInstanceState.getString("headAddress"));
                Glide.with(mActivity).load(savedInstanceState.getString("headAddress"))
                        .placeholder(R.drawable.ic_default_portrait)
                        .error(R.drawable.ic_default_portrait).crossFade(500).into(lawyerHeadImg);
            }
        }
        // initView runs after the restore, so the user lookup and the title are set on both fresh
        // and restored starts.
        initView();
    }

    private void initView() {
        getStoredUser();
        navTitleTv.setText("我要提问");
    }

    /**
     * Reads the stored user from the local UserDao. With no stored user, userId becomes the empty
     * string, which addHelp then sends unchanged.
     */
    private void getStoredUser() {
        userDao = new UserDao(mActivity);
        UserBean user = userDao.selectUser();
        if (user != null) {
            userId = user.getOid();
        } else {
            userId = "";
        }
    }

    @OnClick({R.id.rl_video, R.id.rl_select_ask_type, R.id.img_photo,
            R.id.rl_select_ask_label, R.id.btn_submit, R.id.rl_voice, R.id.rl_select_lawyer,
            R.id.img_nav_back, R.id.img_voice, R.id.img_video, R.id.rl_pic})
    public void onClick(View v) {
        // The intent created here is used only by the lawyer case; the other branches start their
        // own intents or none.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_select_ask_type://选择提问类型弹框

                selectHelpType();

                break;
            case R.id.rl_select_ask_label://选择标签类型

                selectBiaoQianType();

                break;
            case R.id.rl_select_lawyer://选择律师

                intent.setClass(mActivity, SelectLawyerActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT_LAWYER);

                break;
            case R.id.rl_pic:

                toCamera();

                break;
            case R.id.rl_voice:

                toVoice();

                break;
            case R.id.rl_video:

                toVideo();

                break;
            case R.id.img_photo:
                if (TextUtils.isEmpty(imgPath)) {
                    showToastShort("还没有图片了！");
                } else {
                    // Opens the pager at index 0 over the single-element imgPaths array.
                    imageBrower(0, imgPaths);
                }

                break;
            case R.id.img_video:

                if (TextUtils.isEmpty(videoPath)) {
                    showToastShort("还没有视频了！");
                } else {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    // The stored file path is parsed as a URI and given the video/mp4 type, so the
                    // system picks a matching video viewer.
                    intent1.setDataAndType(Uri.parse(videoPath), "video/mp4");
                    startActivity(intent1);
                }

                break;
            case R.id.img_voice:

                if (TextUtils.isEmpty(voicePath)) {
                    showToastShort("还没有录音了！");
                } else {
                    // Each tap creates a new player and releases the one it replaces in mPlayer.
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = MediaPlayer.create(this, Uri.parse(voicePath));
                    if (mPlayer != null) {
                        mPlayer.setLooping(false);
                        mPlayer.start();
                    }
                }

                break;
            case R.id.btn_submit://提交按钮

                // Submission only starts when validate passes, and validate shows its own message
                // when it fails.
                if (validate()) {
                    addHelp();
                }

                break;
            case R.id.img_nav_back:
                finish();
                break;
        }
    }

    /**
     * Sends the question and any attached files in one addHelp call to helpServiceSvc. A loading
     * indicator stays up until either callback stops it.
     */
    private void addHelp() {
        ProgressLoading.show(mActivity, "正在提交...");
        // Cleared first so that a retried submit does not resend the parameters of an earlier
        // attempt.
        keyValues.clear();
        // The eight form fields always come first, in this order. labelId, labelName and lawyerId
        // may still be null, because validate does not require a label or a lawyer.
        keyValues.add(new KeyValue("标题", askTitleEt.getText().toString()));
        keyValues.add(new KeyValue("类型id", typeId));
        keyValues.add(new KeyValue("类型", typeName));
        keyValues.add(new KeyValue("标签id", labelId));
        keyValues.add(new KeyValue("标签", labelName));
        keyValues.add(new KeyValue("内容", askContentEt.getText().toString()));
        keyValues.add(new KeyValue("警察编号", userId));
        keyValues.add(new KeyValue("认领人编号", lawyerId));
        // Each file adds a name/content pair keyed by its type: "1" image, "2" video, "3" audio.
        // Entries of any other type are skipped. Example: one photo and one recording give 8 + 2 +
        // 2 = 12 parameters.
        for (int i = 0; i < files.size(); i++) {
            QuestionFile file = files.get(i);
            if ("1".equals(file.getType())) {
                keyValues.add(new KeyValue("imageName", file.getFileName()));
                // The file content is whatever FileUtils.imageToBase64Str returns for the path;
                // the same call is used for video and audio files too.
                keyValues.add(new KeyValue("image", FileUtils.imageToBase64Str(file.getFilePath())));
                Log.e(TAG, "imageName++++++++++++++++" + file.getFileName());
                Log.e(TAG, "file++++++++++++++++" + FileUtils.imageToBase64Str(file.getFilePath()));
            } else if ("2".equals(file.getType())) {
                keyValues.add(new KeyValue("videoName", file.getFileName()));
                keyValues.add(new KeyValue("videoFile", FileUtils.imageToBase64Str(file.getFilePath())));
            } else if ("3".equals(file.getType())) {
                keyValues.add(new KeyValue("audioName", file.getFileName()));
                keyValues.add(new KeyValue("audioFile", FileUtils.imageToBase64Str(file.getFilePath())));
            }
        }
        // The list is copied into an array of exactly its size, which is the form
        // WebService.request takes.
        KeyValue[] params = new KeyValue[keyValues.size()];
        keyValues.toArray(params);
        WebService.request("helpServiceSvc", "addHelp", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                // Boolean.parseBoolean treats only the text "true", in any case, as success. Any
                // other reply is reported as a failure and the screen stays open.
                if (Boolean.parseBoolean(sp.toString())) {
                    showToastShort("提问成功！");
                    finish();
                } else {
                    showToastShort("提问失败！");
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
     * The Handler is created with the activity, so it uses the looper of the thread that builds
     * the activity. Dialog work posted from the web-service callbacks therefore runs on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // A fresh TypeDialog is built for each fetch over the just-filled types list.
                    // Its callback stores the chosen id and name and swaps the hint text for the
                    // chosen name.
                    dialog = new TypeDialog(mActivity, types, new TypeDialog.CallBack() {
                        @Override
                        public void executeResult(String id, String name) {
                            typeId = id;
                            typeName = name;
                            askTypeTv.setVisibility(View.VISIBLE);
                            askTypeTipsTv.setVisibility(View.GONE);
                            askTypeTv.setText(name);
                        }
                    });
                    dialog.showZoneDialog();
                    dialog.show();

                    break;
                case REQUEST_SUCCESS_FOR_LABEL:
                    // Same flow as the type dialog, but over labels, and it writes labelId and
                    // labelName.
                    dialog = new TypeDialog(mActivity, labels, new TypeDialog.CallBack() {
                        @Override
                        public void executeResult(String id, String name) {
                            labelId = id;
                            labelName = name;
                            askLabelTv.setVisibility(View.VISIBLE);
                            askLabelTipsTv.setVisibility(View.GONE);
                            askLabelTv.setText(name);
                        }
                    });
                    dialog.showZoneDialog();
                    dialog.show();

                    break;
            }
        }
    };

    /**
     * Fetches the question types on every tap instead of caching them. The list is cleared first
     * so the new reply replaces the previous one.
     */
    private void selectHelpType() {
        ProgressLoading.show(mActivity, "正在加载，请稍后...");
        if (types.size() > 0) {
            types.clear();
        }
        WebService.request("helpServiceSvc", "selectHelpType", null, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();

                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");

                try {
                    // The reply's "return" value is parsed as a JSON array. Example:
                    // [{"id":"7","typeName":"A"}] adds one map {id=7, typeName=A}.
                    JSONArray ja = new JSONArray(sp.toString());
                    // For an empty array no message is sent, so no dialog opens; the loading
                    // indicator has already been stopped.
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", jo.optString("id"));
                            map.put("typeName", jo.optString("typeName"));
                            types.add(map);
                        }

                        handler.sendEmptyMessage(REQUEST_SUCCESS);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Same as selectHelpType, but for labels from selectBiaoQianType.
     */
    private void selectBiaoQianType() {
        ProgressLoading.show(mActivity, "正在加载，请稍后...");
        if (labels.size() > 0) {
            labels.clear();
        }
        WebService.request("helpServiceSvc", "selectBiaoQianType", null, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();

                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");

                try {
                    JSONArray ja = new JSONArray(sp.toString());
                    if (ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", jo.optString("id"));
                            // The label name arrives as dicName but is stored under the typeName
                            // key, so the labels list has the same key layout as the types list
                            // for TypeDialog.
                            map.put("typeName", jo.optString("dicName"));
                            labels.add(map);
                        }

                        handler.sendEmptyMessage(REQUEST_SUCCESS_FOR_LABEL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Checks title, then content, then type, and only the first missing one gets a message.
     * Example: a title with empty content shows the content prompt and returns false. Label and
     * lawyer are not checked.
     */
    private boolean validate() {
        boolean flag = false;
        if (TextUtils.isEmpty(askTitleEt.getText().toString())) {
            showToastShort("请输入提问标题");
        } else if (TextUtils.isEmpty(askContentEt.getText().toString())) {
            showToastShort("请输入提问内容");
        } else if (TextUtils.isEmpty(typeId)) {
            showToastShort("请选择提问类型");
        } else {
            flag = true;
        }
        return flag;
    }

    private void toCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imgPath = Environment.getExternalStorageDirectory().toString()
                + "/CONSDCGMPIC/";
        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, so two photos taken within the
        // same second get the same name.
        imgName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())
                + ".jpg";
        File out = new File(imgPath);
        if (!out.exists()) {
            // The directory must exist before its file URI is handed to the camera as the output
            // location.
            out.mkdirs();
        }

        out = new File(imgPath, imgName);
        imgPath += imgName;
        Uri uri = Uri.fromFile(out);
        // With EXTRA_OUTPUT set, the camera writes the full image to this file, and
        // onActivityResult reads it from imgPath instead of from the result intent.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
    }

    private void toVideo() {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // An EXTRA_VIDEO_QUALITY of 0 asks the recorder for low quality.
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(videoIntent, REQUEST_CODE_TAKE_VIDEO);
    }

    private void toVoice() {

        // Lets the user pick an existing audio/amr item through a content picker; the chosen URI
        // comes back under RESULT_CAPTURE_RECORDER_SOUND.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/amr");
        startActivityForResult(intent, RESULT_CAPTURE_RECORDER_SOUND);

    }

    private void imageBrower(int position, String[] picUrls) {
        Intent intent = new Intent(mActivity, ImagePagerActivity.class);
        intent.putExtra("image_urls", picUrls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CAPTURE_IMAGE:

                // A cancelled capture leaves files unchanged, though imgPath still holds the path
                // prepared in toCamera.
                if (resultCode == RESULT_OK) {

                    Log.e(TAG, "imgPath：" + imgPath);
                    Glide.with(mActivity).load(imgPath).placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait).crossFade(500).into(photoImg);
                    Log.e(TAG, "imgPath::::::::::" + imgPath);
                    // Only the latest photo is kept for the pager, while files keeps one entry per
                    // successful capture.
                    imgPaths[0] = imgPath;

                    QuestionFile file = new QuestionFile();
                    file.setType("1");
                    file.setFileName(imgName);
                    file.setFilePath(imgPath);
                    files.add(file);
                }

                break;
            case REQUEST_CODE_TAKE_VIDEO:
                // Extras the camera returns are only logged. The file path is taken from the data
                // URI either way.
                Bundle extras = data == null ? null : data.getExtras();
                if (null != extras) {
                    Log.e(TAG, "null != extras:" + (null == extras));
                    Log.e(TAG, "extras:" + extras.get("data"));
                }
                if (resultCode == RESULT_OK) {
                    Uri uriVideo = data.getData();

                    // The returned content URI is queried for its MediaStore DATA column to get a
                    // file path that addHelp can read.
                    Cursor cursor = this.getContentResolver().query(uriVideo, null,
                            null, null, null);
                    if (cursor.moveToNext()) {
                        videoPath = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        Log.e(TAG, "videoPath：" + videoPath);
                        Glide.with(mActivity).load(Uri.fromFile(new File(videoPath))).into(videoImg);

                        // The name is the last path segment, e.g. "/sdcard/DCIM/v1.mp4" gives
                        // "v1.mp4".
                        String[] paths = videoPath.split("/");

                        videoName = paths[paths.length - 1];

                        QuestionFile file = new QuestionFile();
                        file.setType("2");
                        file.setFileName(videoName);
                        file.setFilePath(videoPath);
                        files.add(file);
                    }
                    cursor.close();
                }
                break;
            case RESULT_CAPTURE_RECORDER_SOUND:
                if (resultCode == RESULT_OK) {

                    Uri uriRecorder = data.getData();
                    Cursor cursor = getContentResolver().query(uriRecorder, null, null, null, null);

                    // A document provider may give no file path column, or no path in it: nothing
                    // is attached then.
                    int column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    if (cursor.moveToNext() && column != -1 && !cursor.isNull(column)) {
                        voicePath = cursor.getString(column);
                        Log.e(TAG, "voicePath：" + voicePath);

                        String[] paths = voicePath.split("/");

                        voiceName = paths[paths.length - 1];

                        QuestionFile file = new QuestionFile();
                        file.setType("3");
                        file.setFileName(voiceName);
                        file.setFilePath(voicePath);
                        files.add(file);
                    }
                    cursor.close();
                }

                break;
            case REQUEST_CODE_SELECT_LAWYER:

                // The lawyer screen signals a choice with result code 1, not RESULT_OK, and
                // returns lawyerName, id and headAddress as extras.
                if (resultCode == 1) {
                    lawyerNameTv.setTextSize(14);
                    lawyerNameTv.setTextColor(getResources().getColor(R.color.Black2));
                    lawyerNameTv.setText(data.getStringExtra("lawyerName"));
                    lawyerId = data.getStringExtra("id");

                    Log.e(TAG, "选择完律师以后，律师的头像地址是：" + headAddress);
                    // headAddress is kept so onSaveInstanceState can save the portrait URL for a
                    // later restore.
                    headAddress = data.getStringExtra("headAddress");
                    Glide.with(mActivity).load(data.getStringExtra("headAddress"))
                            .placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait).crossFade(500).into(lawyerHeadImg);

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields. The player is then released so a recording that
        // is still playing stops with the screen.
        ButterKnife.unbind(this);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
