/*
 * Connects the views of the inflated home page layout to the fields of a HomePageFragment and
 * sends clicks on four of them to its single onClick method. bind looks up each view by resource
 * id, casts it into the matching field and, for the clickable views, installs a debouncing
 * listener. unbind clears the same nine fields, so the fragment holds no view references after it
 * runs.
 */
package com.welteno.policeclient.module.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

/**
 * The type bound lets the same binder serve subclasses of HomePageFragment, since it only touches
 * the fields and onClick declared there.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and this text names both the field
    // and the method, so the error shows every binding that a missing view would break.
    view = finder.findRequiredView(source, R.id.tv_i_ask, "field 'iAskTv' and method 'onClick'");
    target.iAskTv = finder.castView(view, R.id.tv_i_ask, "field 'iAskTv'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one handler, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.lv_case, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_case, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg' and method 'onClick'");
    target.headPortraitImg = finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.ll_to_search, "field 'toSearchLayout' and method 'onClick'");
    target.toSearchLayout = finder.castView(view, R.id.ll_to_search, "field 'toSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = finder.findRequiredView(source, R.id.tv_his_ask, "field 'hisAskTv' and method 'onClick'");
    target.hisAskTv = finder.castView(view, R.id.tv_his_ask, "field 'hisAskTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iAskTv = null;
    target.mIvEmpty = null;
    target.listView = null;
    target.mTvEmpty = null;
    target.headPortraitImg = null;
    target.mLyEmpty = null;
    target.toSearchLayout = null;
    target.mBtnEmpty = null;
    target.hisAskTv = null;
  }
}
