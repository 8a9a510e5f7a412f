/*
 * Drives the personal page: it shows the stored user's phone number and portrait, lists that
 * user's help requests filtered as answered or unanswered, and lets the user replace the portrait
 * with a camera shot or a gallery image. Web service callbacks fill listData and the two counts,
 * then post a message to handler, which updates the views; the handler also reloads and shows the
 * portrait. A new portrait goes through photo or a gallery pick, then startPhotoZoom, which starts
 * a square crop into a file, then onActivityResult, which frames and shows the result and calls
 * uploadheadPortrait, whose reply is saved to the database.
 */
package com.welteno.policeclient.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.model.adapter.QuestionAdapter;
import com.welteno.policeclient.model.db.UserDao;
import com.welteno.policeclient.model.entities.KeyValue;
import com.welteno.policeclient.model.entities.UserBean;
import com.welteno.policeclient.module.person.SettingActivity;
import com.welteno.policeclient.module.question.QuestionDetailsActivity;
import com.welteno.policeclient.utils.Bimp;
import com.welteno.policeclient.utils.FileUtils;
import com.welteno.policeclient.utils.WebService;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.PhotoActivity;
import com.welteno.policeclient.widget.ProgressLoading;
import com.welteno.policeclient.widget.TipsDialog;

import java.io.File;
import java.io.IOException;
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

public class PersonFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = PersonFragment.class.getSimpleName();
    @Bind(R.id.tv_answer_count)
    TextView answerCountTv;
    @Bind(R.id.rl_head_portrait)
    RelativeLayout headPortraitLayout;
    @Bind(R.id.tv_not_answer_count)
    TextView notAnswerCountTv;
    @Bind(R.id.img_setting)
    ImageView settingImg;
    @Bind(R.id.ll_answer)
    LinearLayout answerLayout;
    @Bind(R.id.ll_not_answer)
    LinearLayout notAnswerLayout;
    @Bind(R.id.img_head_portrait)
    CircularImage personHeadImg;
    @Bind(R.id.tv_phone_number)
    TextView phoneNumberTv;
    @Bind(R.id.lv_learned_courses)
    ListView listView;
    /**
     * REQUEST_SUCCESS, MODIFY_PICTURE and MODIFY_HEAD_PORTRAIT are handler message codes.
     * TAKE_PICTURE (0), RESULT_LOAD_IMAGE (1) and CUT_PHOTO_REQUEST_CODE (2) are activity request
     * codes that, together with the 3 used for settings, must stay distinct, since
     * onActivityResult tells results apart only by code.
     */
    private static final int REQUEST_SUCCESS = 1001;
    private static final int TAKE_PICTURE = 0;
    private static final int MODIFY_PICTURE = 1003;
    private static final int MODIFY_HEAD_PORTRAIT = 1004;
    private Activity mActivity;
    private View view;
    private UserBean user;
    private UserDao userDao;
    private QuestionAdapter adapter;
    private List<Map<String, String>> listData = new ArrayList<>();
    /**
     * Holds the framed crop result only while onActivityResult handles it; that case clears it at
     * the end.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * Paths of crop outputs. While this list is not empty, new camera or gallery results are
     * ignored. The crop result clears it, so a later portrait is cropped too.
     */
    public List<String> drr = new ArrayList<String>();
    /**
     * imgName is the time-based name of the latest crop file, and imgHeadUri is its full path;
     * both are set in startPhotoZoom and read by uploadheadPortrait.
     */
    private String imgName, imgHeadUri;
    private static final int CUT_PHOTO_REQUEST_CODE = 2;
    private static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Set by getUser; it is null when no user is stored and is passed as it stands into the query
     * and upload parameters.
     */
    private String userId;
    private int width;
    private TipsDialog tipsDialog;
    /**
     * Pixel size of the dp dimension resource, used to scale the width of the portrait frame.
     */
    private float dp;
    /**
     * page stays 1 in this code, so each query asks for the first count (10) items.
     */
    private int page = 1, count = 10;
    private int notAnswerCount, answerCount;
    private String phoneNumber;

    /**
     * A Handler built with no looper is tied to the thread that constructs the fragment, so
     * messages posted from web service callbacks run their view updates on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    answerCountTv.setText(String.valueOf(answerCount));
                    notAnswerCountTv.setText(String.valueOf(notAnswerCount));
                    // A new adapter is built on every success around the same listData list, so
                    // later clear calls in onClick empty the list it shows.
                    adapter = new QuestionAdapter(mActivity, listData);
                    listView.setAdapter(adapter);
                    break;
                case MODIFY_PICTURE:
                    // After the upload reply is stored, it raises all five MainActivity flags
                    // together with the success toast.
                    MainActivity.isHome = true;
                    MainActivity.isKnowledge = true;
                    MainActivity.isDiscussion = true;
                    MainActivity.isLawyers = true;
                    MainActivity.isPerson = true;
                    Toast.makeText(mActivity, "头像修改成功！", Toast.LENGTH_SHORT).show();
                    break;
                case MODIFY_HEAD_PORTRAIT:
                    // Reloads the user from the database before showing its portrait; with no stored
                    // user getUser shows the default head. Glide shows the default portrait while
                    // loading and when loading fails.
                    if (!getUser()) {
                        break;
                    }
                    //根据URL显示头像
                    Glide.with(mActivity)
                            .load(user.getPortraitUrl())
                            .placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait)
                            .crossFade(500)
                            .into(personHeadImg);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated, bound and loaded only the first time. Later calls reuse it and
        // only detach it from its old parent, because a view that still has a parent cannot be
        // added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_person, container, false);
            ButterKnife.bind(this, view);
            initView();
            // Starts with the answered list ("1"), the same query the answered layout sends when
            // clicked.
            selectHelpByPId("1");
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binds the fields to the kept view on every call, and on the first call repeats the bind
        // done above.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        mActivity = getActivity();
        // getUser must run first: it sets phoneNumber, which setText reads below, and userId,
        // which the first query in onCreateView sends.
        getUser();
        //1.获取屏幕尺寸参数
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);//屏幕参数对象
        Rect rect = new Rect();
        View rootView = getActivity().getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(rect);
        // The screen width in pixels becomes the width of the portrait dialog in onClick.
        width = dm.widthPixels;//宽
        dp = getResources().getDimension(R.dimen.dp);
        phoneNumberTv.setText(phoneNumber);
        listView.setOnItemClickListener(this);
        // The portrait is loaded through the handler, so it is drawn after this method returns,
        // when the looper handles the message.
        handler.sendEmptyMessage(MODIFY_HEAD_PORTRAIT);
    }

    @OnClick({R.id.img_setting, R.id.rl_head_portrait, R.id.ll_answer, R.id.ll_not_answer})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_head_portrait:
                int grivate = Gravity.BOTTOM;
                int layout = R.layout.dialog_edit_portrait;
                int anim = R.style.tipsAnimation;
                setHeadPortrait(grivate, width, layout, anim);
                break;

            case R.id.img_setting:
                intent.setClass(mActivity, SettingActivity.class);
                // Request code 3 has no case in onActivityResult, so the settings result reaches
                // default and is ignored.
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_answer:
                // The list is cleared and the adapter notified before the query, so the old items
                // disappear at once; a new adapter is set when REQUEST_SUCCESS arrives.
                listData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectHelpByPId("1");
                break;
            case R.id.ll_not_answer:
                listData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                selectHelpByPId("0");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //listView条目点击监听事件方法
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
        Intent intent = new Intent(mActivity, QuestionDetailsActivity.class);
        intent.putExtra("id", map.get("id"));
        intent.putExtra("status", map.get("status"));
        intent.putExtra("isClose", map.get("isClose"));
        intent.putExtra("isEvaluate", map.get("isEvaluate"));
        intent.putExtra("policeName", map.get("policeName"));
        intent.putExtra("headAddress", map.get("headAddress"));
        intent.putExtra("标签", map.get("标签"));
        startActivity(intent);
    }

    /**
     * Reads the database again on every call. When a user is stored, it fills userId and
     * phoneNumber and returns true; otherwise it clears userId, shows the default head image and
     * returns false. Because of the fresh read, a portrait URL saved by uploadheadPortrait is seen
     * by the next call.
     */
    private boolean getUser() {
        boolean flag;
        userDao = new UserDao(mActivity);
        user = userDao.selectUser();
        if (user != null) {
            flag = true;
            userId = user.getOid();
            phoneNumber = user.getPhoneNumber();
        } else {
            flag = false;
            userId = null;
            personHeadImg.setImageResource(R.drawable.ic_default_head);
        }
        return flag;
    }

    /**
     * Builds the bottom dialog with its gallery, camera and cancel buttons; each button dismisses
     * the dialog before it acts.
     */
    private void setHeadPortrait(int grivate, int width, int layout, int anim) {
        tipsDialog = TipsDialog.creatTipsDialog(mActivity, width,
                layout, grivate, anim);
        final Button btn_select_photo = (Button) tipsDialog
                .findViewById(R.id.gl_choose_img);
        final Button btn_Photograph = (Button) tipsDialog
                .findViewById(R.id.gl_choose_phone);
        final Button btn_cancel = (Button) tipsDialog
                .findViewById(R.id.gl_choose_cancel);
        btn_Photograph.setOnClickListener(new View.OnClickListener() {// 拍照
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                photo();
            }
        });
        btn_select_photo.setOnClickListener(new View.OnClickListener() {// 从相册中去获取
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * The camera is asked to write its image to a new png under tempImage on external storage,
     * named by the current time so each shot gets its own file. photoUri keeps that location for
     * the TAKE_PICTURE result. When storage is not mounted nothing starts, and any exception is
     * printed and dropped.
     */
    public void photo() {
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            String sdcard_state = Environment.getExternalStorageState();
            File file = null;
            String sdcard_path_dir = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";
            if (Environment.MEDIA_MOUNTED.equals(sdcard_state)) {
                File file_dir = new File(sdcard_path_dir);
                if (!file_dir.exists()) {
                    file_dir.mkdirs();
                }
                file = new File(sdcard_path_dir + System.currentTimeMillis()
                        + ".png");
            }
            if (file != null) {
                photoUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by photo and read when the TAKE_PICTURE result arrives, which passes it to
     * startPhotoZoom instead of reading the returned intent.
     */
    private Uri photoUri;

    /**
     * Adding the output path to drr here is what blocks further picks. The CUT_PHOTO_REQUEST_CODE
     * case reads the last entry back and then clears the list.
     */
    private void startPhotoZoom(Uri uri) {
        try {
            // 获取系统时间 然后将裁剪后的图片保存至指定的文件夹
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss", Locale.getDefault());
            imgName = sDateFormat.format(new Date());
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            drr.add(FileUtils.SDPATH + imgName + ".png");
            Uri imageUri = Uri.fromFile(new File(FileUtils.SDPATH + imgName + ".png"));

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");// 设置裁剪
            intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectY", 1);
            // 480 matches the size passed to Bimp.createFramedPhoto when the crop result is
            // framed.
            intent.putExtra("outputX", 480); // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputY", 480);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
            // Same path as the drr entry; uploadheadPortrait reads the cropped file from here once
            // the crop result arrives.
            imgHeadUri = FileUtils.SDPATH + imgName + ".png";
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SdCardPath")
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // drr.size() < 1 means no crop is pending; a cancelled camera result starts
                // nothing.
                if (drr.size() < 1 && resultCode == Activity.RESULT_OK) {
                    startPhotoZoom(photoUri);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // A gallery pick must also return an intent with a non-null data Uri before the
                // crop starts.
                if (drr.size() < 1 && resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startPhotoZoom(uri);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    Bitmap bitmap = Bimp
                            .getLoacalBitmap(drr.get(drr.size() - 1));
                    PhotoActivity.bitmap.add(bitmap);
                    // 图片画框
                    bitmap = Bimp.createFramedPhoto(480, 480, bitmap, (int) (1.6f * dp));

                    bmp.add(bitmap);
                    bmp.add(bitmap);
                    if (bmp.size() > 0) {
                        personHeadImg.setImageBitmap(bmp.get(0));
                        // The framed bitmap is shown at once; the upload then reads the unframed
                        // crop file through imgHeadUri, not this bitmap.
                        uploadheadPortrait();
                    }
                }
                // Cleared once the crop is handled, so the next portrait is cropped and shown too.
                drr.clear();
                bmp.clear();
                break;
            default:
                break;
        }
    }

    /**
     * isAnswer "1" asks for answered requests and "0" for unanswered ones. Items are appended to
     * listData in the callback, and the list is cleared here only when page is 1, so with page
     * fixed at 1 each query replaces the list.
     */
    private void selectHelpByPId(final String isAnswer) {
        if (page == 1 && listData.size() > 0) {
            listData.clear();
        }
        KeyValue[] params = new KeyValue[]{
                new KeyValue("page ", page),
                new KeyValue("count ", count),
                new KeyValue("警察编号", userId),
                new KeyValue("isAnswer", isAnswer),
        };
        WebService.request("helpServiceSvc", "selectHelpByPId", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                try {
                    // The reply's return property is JSON text holding helpList and the two
                    // counts. optInt gives 0 for a missing count, and optJSONArray gives null for
                    // a missing list.
                    JSONObject jo = new JSONObject(sp.toString());
                    JSONArray ja = jo.optJSONArray("helpList");
                    notAnswerCount = jo.optInt("notAnswerCount");
                    answerCount = jo.optInt("answerCount");
                    // Both counts are read before this check, but they are shown only when the
                    // list has items.
                    if (ja != null && ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            JSONObject jo1 = ja.optJSONObject(i);
                            map.put("id", jo1.optString("id"));
                            map.put("question", jo1.optString("标题"));
                            map.put("content", jo1.optString("内容"));
                            map.put("askTime", jo1.optString("创建时间"));
                            map.put("status", jo1.optString("是否认领"));
                            map.put("askType", jo1.optString("类型"));
                            map.put("isClose", jo1.optString("是否关闭"));
                            map.put("isEvaluate", jo1.optString("是否评价"));
                            map.put("policeId", jo1.optString("policeId"));
                            map.put("policeName", jo1.optString("policeName"));
                            map.put("headAddress", jo1.optString("headAddress"));
                            //标签
                            map.put("标签", jo1.optString("标签"));
                            map.put("showCloseButton", "1");  //显示“关闭”按钮
                            listData.add(map);
                        }
                        handler.sendEmptyMessage(REQUEST_SUCCESS);
                    } else {
                        // handleMessage has no case for 504, so the counts on screen keep their
                        // previous values and the list, cleared before the query, stays empty.
                        handler.sendEmptyMessage(504);
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor above throws JSONException, so on malformed
                    // text listData stays empty and no message is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(String error) {
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the cropped file as base64, with its file name and the user's id. The loading
     * indicator is stopped in both callbacks, so every request ends it.
     */
    private void uploadheadPortrait() {
        ProgressLoading.show(mActivity, "正在修改头像...");
        KeyValue[] params = new KeyValue[]{
                new KeyValue("filename", imgName + ".png"),
                new KeyValue("image", FileUtils.imageToBase64Str(imgHeadUri)),
                new KeyValue("policeId", userId),
        };
        WebService.request("policeServiceSvc", "uploadheadPortrait", params, new WebService.IWebServiceCallback() {
            @Override
            public void result(SoapObject result) {
                ProgressLoading.stop();
                Log.e(TAG, "修改头像返回：" + result.toString());
                SoapPrimitive sp = (SoapPrimitive) result.getProperty("return");
                // A new UserBean carries only the id and the returned URL into modifyPortraitUrl.
                // The fragment's own user field is left unchanged, so the new URL is seen only
                // after getUser reads the database again.
                UserBean user = new UserBean();
                user.setOid(userId);
                user.setPortraitUrl(sp.toString());
                userDao.modifyPortraitUrl(user);
                handler.sendEmptyMessage(MODIFY_PICTURE);
            }

            @Override
            public void error(String error) {
                ProgressLoading.stop();
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
