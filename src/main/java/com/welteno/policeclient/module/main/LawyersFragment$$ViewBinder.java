/*
 * Connects the lawyers screen's layout views to the fields of a LawyersFragment through
 * ButterKnife. bind looks up each view by id in source, casts it to the field's type and stores it
 * on the target, and unbind clears those same nine fields. The sort row and the search row also
 * get click listeners that forward to the target's onClick, so the fragment tells the two apart by
 * view id.
 */
package com.welteno.policeclient.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.CustomListView;

public class LawyersFragment$$ViewBinder<T extends com.welteno.policeclient.module.main.LawyersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
    target.headPortraitImg = finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.tv_sort, "field 'sortTv'");
    // One lookup serves both the field and the click listener, which is why the error text names
    // both.
    view = finder.findRequiredView(source, R.id.rl_sort, "field 'sortLayout' and method 'onClick'");
    target.sortLayout = finder.castView(view, R.id.rl_sort, "field 'sortLayout'");
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a fast
    // double tap calls onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = finder.findRequiredView(source, R.id.ll_to_search, "field 'toSearchLayout' and method 'onClick'");
    target.toSearchLayout = finder.castView(view, R.id.ll_to_search, "field 'toSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_courses, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_courses, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the views once it is unbound, and
    // any use of these fields before the next bind sees null.
    target.mTvEmpty = null;
    target.headPortraitImg = null;
    target.sortTv = null;
    target.sortLayout = null;
    target.mLyEmpty = null;
    target.mIvEmpty = null;
    target.mBtnEmpty = null;
    target.toSearchLayout = null;
    target.listView = null;
  }
}
