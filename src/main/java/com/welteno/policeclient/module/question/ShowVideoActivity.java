/*
 * Plays the video whose location arrives in the "videoPath" extra, filling the screen and showing
 * standard playback controls. onCreate binds the views and calls initView, which sizes the video
 * surface to the display and starts playback. The back button finishes the activity.
 */
package com.welteno.policeclient.module.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.module.base.BaseActivity;

public class ShowVideoActivity extends BaseActivity {

    private static final String TAG = ShowVideoActivity.class.getSimpleName();

    @Bind(R.id.img_nav_back)
    ImageView navBackImg;
    @Bind(R.id.tv_nav_title)
    TextView navTitleTv;
    @Bind(R.id.vv_video)
    VideoView videoVv;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化VideoView
     */
    private void initView() {
        mActivity = this;
        Intent intent = getIntent();

        // The display's width and height are read here so the video surface can be sized to the
        // whole screen.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The path string is parsed as a URI, so it can be a file or network location that
        // VideoView accepts.
        Uri uri = Uri.parse(intent.getStringExtra("videoPath"));
        // MediaController adds play, pause and seek controls that appear when the video view is
        // touched.
        videoVv.setMediaController(new MediaController(this));
        videoVv.setVideoURI(uri);
        // A fixed surface size makes the video buffer match the screen dimensions.
        videoVv.getHolder().setFixedSize(width, height);
        // Playback starts immediately. requestFocus then gives the view focus so it can receive
        // key events for the controller.
        videoVv.start();
        videoVv.requestFocus();
    }

    @OnClick({R.id.img_nav_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
        }
    }
}
