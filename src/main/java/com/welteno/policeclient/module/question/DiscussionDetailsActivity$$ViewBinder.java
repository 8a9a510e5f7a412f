/*
 * Connects the question-detail activity's fields to views in its layout and wires its two
 * navigation images to its click handler. bind looks up each view by resource id in source, casts
 * it to the field's type and stores it in target; unbind clears the same twelve fields. bind must
 * run before the activity reads any of these fields, and after unbind they are null until the next
 * bind.
 */
package com.welteno.policeclient.module.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.MyListView;

public class DiscussionDetailsActivity$$ViewBinder<T extends com.welteno.policeclient.module.question.DiscussionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, putting the quoted description in its
   * message, so a layout missing any of these ids fails here instead of leaving a null field;
   * castView likewise fails when the view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_question_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.tv_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_content, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_question_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_question_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.tv_type, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap on back calls onClick once; the activity's onClick tells the
    // two images apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_nav_btn, "field 'navBtnImg' and method 'onClick'");
    target.navBtnImg = finder.castView(view, R.id.img_nav_btn, "field 'navBtnImg'");
    // Routes to the same onClick as the back image; the share branch there is picked by this
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doubt_img, "field 'doubtImgLayout'");
    target.doubtImgLayout = finder.castView(view, R.id.ll_doubt_img, "field 'doubtImgLayout'");
    view = finder.findRequiredView(source, R.id.img_police_head, "field 'policeHeadImg'");
    target.policeHeadImg = finder.castView(view, R.id.img_police_head, "field 'policeHeadImg'");
    view = finder.findRequiredView(source, R.id.iv_doubt_img, "field 'doubtImgIv'");
    target.doubtImgIv = finder.castView(view, R.id.iv_doubt_img, "field 'doubtImgIv'");
    view = finder.findRequiredView(source, R.id.tv_police_name, "field 'policeNameTv'");
    target.policeNameTv = finder.castView(view, R.id.tv_police_name, "field 'policeNameTv'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.timeTv = null;
    target.listView = null;
    target.navTitleTv = null;
    target.contentTv = null;
    target.typeTv = null;
    target.navBackImg = null;
    target.navBtnImg = null;
    target.doubtImgLayout = null;
    target.policeHeadImg = null;
    target.doubtImgIv = null;
    target.policeNameTv = null;
  }
}
