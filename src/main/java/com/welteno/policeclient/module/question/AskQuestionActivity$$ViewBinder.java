/*
 * Binds the question screen's layout views to the matching fields of AskQuestionActivity and
 * routes the clicks of eleven of them to its single onClick method. bind runs once the layout is
 * in place: for each view id it looks the view up, casts it to the field's type and stores it on
 * the target, adding a click listener only for the views that act as buttons. unbind later clears
 * the same twenty fields so the activity stops holding the views.
 */
package com.welteno.policeclient.module.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

/**
 * T is bounded by AskQuestionActivity, so this binder also works for a subclass, because it only
 * touches fields declared on that class.
 */
public class AskQuestionActivity$$ViewBinder<T extends AskQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched for views, and target receives both the fields and the
   * click callbacks. target is final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string if the layout has no view
    // with this id. A layout that drops any of these ids therefore fails here instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.rl_select_lawyer, "field 'selectLawyerLayout' and method 'onClick'");
    target.selectLawyerLayout = finder.castView(view, R.id.rl_select_lawyer, "field 'selectLawyerLayout'");
    // ButterKnife's DebouncingOnClickListener drops a repeated click arriving before the previous
    // one has been handled. Every listener here forwards the clicked view to target.onClick, which
    // tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_ask_label, "field 'selectAskLabelLayout' and method 'onClick'");
    target.selectAskLabelLayout = finder.castView(view, R.id.rl_select_ask_label, "field 'selectAskLabelLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields and labels are only stored on the target, with no listener, because they are
    // read or updated by the activity rather than clicked.
    view = finder.findRequiredView(source, R.id.et_ask_content, "field 'askContentEt'");
    target.askContentEt = finder.castView(view, R.id.et_ask_content, "field 'askContentEt'");
    view = finder.findRequiredView(source, R.id.rl_voice, "field 'voiceLayout' and method 'onClick'");
    target.voiceLayout = finder.castView(view, R.id.rl_voice, "field 'voiceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_label, "field 'askLabelTv'");
    target.askLabelTv = finder.castView(view, R.id.tv_ask_label, "field 'askLabelTv'");
    view = finder.findRequiredView(source, R.id.rl_video, "field 'videoLayout' and method 'onClick'");
    target.videoLayout = finder.castView(view, R.id.rl_video, "field 'videoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The one local variable view is reused for each lookup. Each listener is attached before view
    // is reassigned, so it lands on the view just found.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ask_title, "field 'askTitleEt'");
    target.askTitleEt = finder.castView(view, R.id.et_ask_title, "field 'askTitleEt'");
    view = finder.findRequiredView(source, R.id.img_photo, "field 'photoImg' and method 'onClick'");
    target.photoImg = finder.castView(view, R.id.img_photo, "field 'photoImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_video, "field 'videoImg' and method 'onClick'");
    target.videoImg = finder.castView(view, R.id.img_video, "field 'videoImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_label_tips, "field 'askLabelTipsTv'");
    target.askLabelTipsTv = finder.castView(view, R.id.tv_ask_label_tips, "field 'askLabelTipsTv'");
    view = finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
    target.lawyerNameTv = finder.castView(view, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
    view = finder.findRequiredView(source, R.id.tv_ask_type_tips, "field 'askTypeTipsTv'");
    target.askTypeTipsTv = finder.castView(view, R.id.tv_ask_type_tips, "field 'askTypeTipsTv'");
    view = finder.findRequiredView(source, R.id.rl_select_ask_type, "field 'selectAskTypeLayout' and method 'onClick'");
    target.selectAskTypeLayout = finder.castView(view, R.id.rl_select_ask_type, "field 'selectAskTypeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.img_lawyer_head, "field 'lawyerHeadImg'");
    target.lawyerHeadImg = finder.castView(view, R.id.img_lawyer_head, "field 'lawyerHeadImg'");
    view = finder.findRequiredView(source, R.id.img_voice, "field 'voiceImg' and method 'onClick'");
    target.voiceImg = finder.castView(view, R.id.img_voice, "field 'voiceImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_type, "field 'askTypeTv'");
    target.askTypeTv = finder.castView(view, R.id.tv_ask_type, "field 'askTypeTv'");
    view = finder.findRequiredView(source, R.id.rl_pic, "field 'picLayout' and method 'onClick'");
    target.picLayout = finder.castView(view, R.id.rl_pic, "field 'picLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same twenty fields that bind set. The click listeners stay on the views; only the
   * activity's references to the views are dropped.
   */
  @Override public void unbind(T target) {
    target.selectLawyerLayout = null;
    target.selectAskLabelLayout = null;
    target.askContentEt = null;
    target.voiceLayout = null;
    target.submitBtn = null;
    target.askLabelTv = null;
    target.videoLayout = null;
    target.navBackImg = null;
    target.askTitleEt = null;
    target.photoImg = null;
    target.videoImg = null;
    target.askLabelTipsTv = null;
    target.lawyerNameTv = null;
    target.askTypeTipsTv = null;
    target.selectAskTypeLayout = null;
    target.navTitleTv = null;
    target.lawyerHeadImg = null;
    target.voiceImg = null;
    target.askTypeTv = null;
    target.picLayout = null;
  }
}
