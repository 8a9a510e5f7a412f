/*
 * Shows one course's title and description from intent extras, plays its video when a URL is
 * given, and embeds CommentsFragment below. The course id is published through the static courseId
 * in initView before the fragment is added.
 */
package com.welteno.policeclient.module.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welteno.policeclient.R;
import com.welteno.policeclient.module.base.BaseActivity;

/**
 * 课程详情
 * 标题、视频、简介，下方为课程评论
 */
public class CourseDetailsActivity extends BaseActivity {

    private static final String TAG = CourseDetailsActivity.class.getSimpleName();

    /**
     * 当前课程id，CommentsFragment按它查询评论
     */
    public static String courseId;

    @Bind(R.id.img_nav_back)
    ImageView navBackImg;
    @Bind(R.id.tv_course_title)
    TextView courseTitleTv;
    @Bind(R.id.vv_course_video)
    VideoView courseVideoVv;
    @Bind(R.id.tv_course_desc)
    TextView courseDescTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);
        initView();
        // courseId必须在评论页加载前设置
        if (savedInstanceState == null) {
            // Only on first creation: after recreation the fragment manager restores the existing
            // CommentsFragment, and adding again would stack a second one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_course_comments, new CommentsFragment()).commit();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // 从课程类型列表进入时没有任何参数
        courseId = intent.getStringExtra("id");
        courseTitleTv.setText(intent.getStringExtra("title"));
        courseDescTv.setText(intent.getStringExtra("desc"));
        String videoUrl = intent.getStringExtra("videoUrl");
        // Without a URL the VideoView stays empty and nothing starts.
        if (!TextUtils.isEmpty(videoUrl)) {
            courseVideoVv.setMediaController(new MediaController(this));
            courseVideoVv.setVideoURI(Uri.parse(videoUrl));
            // start can be called before the stream is prepared; VideoView begins playback once
            // preparation finishes.
            courseVideoVv.start();
            courseVideoVv.requestFocus();
        }
    }

    @OnClick({R.id.img_nav_back})
    public void onClick(View v) {
        // Only the back arrow is wired, through the binder's listener, and it closes this screen.
        switch (v.getId()) {
            case R.id.img_nav_back:
                finish();
                break;
        }
    }
}
