/*
 * Connects a QuestionDetailsActivity to its layout. bind looks up twenty views by id in source
 * through the finder, casts each one to the type of the matching target field and stores it there.
 * Six of those views also get a debouncing click listener that forwards to target.onClick. unbind
 * sets the same twenty fields back to null. The activity reads these fields directly, so bind must
 * finish before the activity touches any of them, and none of them may be used after unbind.
 */
package com.welteno.policeclient.module.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.MyListView;

/**
 * The bound T is what lets bind assign straight to the activity's package-visible fields and call
 * its onClick.
 */
public class QuestionDetailsActivity$$ViewBinder<T extends QuestionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup fails with the quoted description when the id is not in source, so the
     * layout must contain every one of these ids. castView reports the same description if the
     * found view is of another class. The local view is reused for each lookup, so every listener
     * attaches to the view found just before it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
        target.typeTv = finder.castView(view, R.id.tv_type, "field 'typeTv'");
        view = finder.findRequiredView(source, R.id.img_voice, "field 'voiceImg' and method 'onClick'");
        target.voiceImg = finder.castView(view, R.id.img_voice, "field 'voiceImg'");
        // The debouncing listener drops a tap that arrives before the previous tap's handling has
        // been posted back, so a quick double tap on the voice icon reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.img_photo, "field 'photoImg' and method 'onClick'");
        target.photoImg = finder.castView(view, R.id.img_photo, "field 'photoImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
        target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
        // fileLineView and lineView are plain View fields, so the found view is stored without a
        // cast.
        target.fileLineView = finder.findRequiredView(source, R.id.file_line_view, "field 'fileLineView'");
        view = finder.findRequiredView(source, R.id.tv_close_question, "field 'closeQuestionTv' and method 'onClick'");
        target.closeQuestionTv = finder.castView(view, R.id.tv_close_question, "field 'closeQuestionTv'");
        // The activity later replaces this listener on closeQuestionTv with its own rating
        // listener, either when the question opens already closed or after closing succeeds; taps
        // then no longer reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_files, "field 'filesLayout'");
        target.filesLayout = finder.castView(view, R.id.ll_files, "field 'filesLayout'");
        view = finder.findRequiredView(source, R.id.rl_lawyer_info, "field 'lawyerInfoLayout'");
        target.lawyerInfoLayout = finder.castView(view, R.id.rl_lawyer_info, "field 'lawyerInfoLayout'");
        view = finder.findRequiredView(source, R.id.lv_content, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_content, "field 'listView'");
        view = finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
        target.lawyerNameTv = finder.castView(view, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
        view = finder.findRequiredView(source, R.id.et_continue_ask, "field 'continueAskEt'");
        target.continueAskEt = finder.castView(view, R.id.et_continue_ask, "field 'continueAskEt'");
        view = finder.findRequiredView(source, R.id.img_video, "field 'videoImg' and method 'onClick'");
        target.videoImg = finder.castView(view, R.id.img_video, "field 'videoImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sv_middle, "field 'svMiddleView'");
        target.svMiddleView = finder.castView(view, R.id.sv_middle, "field 'svMiddleView'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
        target.contentTv = finder.castView(view, R.id.tv_content, "field 'contentTv'");
        view = finder.findRequiredView(source, R.id.img_nav_btn, "field 'navBtnImg' and method 'onClick'");
        target.navBtnImg = finder.castView(view, R.id.img_nav_btn, "field 'navBtnImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
        target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.tv_time, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.img_lawyer_head, "field 'lawyerHeadImg'");
        target.lawyerHeadImg = finder.castView(view, R.id.img_lawyer_head, "field 'lawyerHeadImg'");
        target.lineView = finder.findRequiredView(source, R.id.view_line, "field 'lineView'");
    }

    /**
     * Only the fields are cleared. The click listeners stay on the views and keep a reference to
     * target for as long as the views exist.
     */
    @Override public void unbind(T target) {
        target.typeTv = null;
        target.voiceImg = null;
        target.titleTv = null;
        target.photoImg = null;
        target.navTitleTv = null;
        target.fileLineView = null;
        target.closeQuestionTv = null;
        target.filesLayout = null;
        target.lawyerInfoLayout = null;
        target.listView = null;
        target.lawyerNameTv = null;
        target.continueAskEt = null;
        target.videoImg = null;
        target.svMiddleView = null;
        target.contentTv = null;
        target.navBtnImg = null;
        target.navBackImg = null;
        target.timeTv = null;
        target.lawyerHeadImg = null;
        target.lineView = null;
    }
}
