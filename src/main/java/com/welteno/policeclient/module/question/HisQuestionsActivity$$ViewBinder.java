/*
 * Binds the seven HisQuestionsActivity view fields by looking up each id in the source and casting
 * it to the field's type. It also routes clicks on the back image to the activity's onClick
 * through a debouncing listener. unbind clears the same seven fields.
 */
package com.welteno.policeclient.module.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

public class HisQuestionsActivity$$ViewBinder<T extends HisQuestionsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    // The description names both the field and the method because this one lookup supplies both
    // the field and the click listener.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on
    // back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_question, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_question, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLyEmpty = null;
    target.navTitleTv = null;
    target.mBtnEmpty = null;
    target.navBackImg = null;
    target.listView = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
  }
}
