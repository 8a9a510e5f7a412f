/*
 * Wires the course list screen's views into a CourseFragment: bind looks up each id in the given
 * source, casts it to the field's declared type and stores it, and unbind clears the same five
 * fields so the fragment no longer holds the views.
 */
package com.welteno.policeclient.module.knowledge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CustomListView;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = finder.findRequiredView(source, R.id.lv_courses, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_courses, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
  }

  /**
   * Only the field references are reset; anything set on those views elsewhere stays on them.
   */
  @Override public void unbind(T target) {
    target.mIvEmpty = null;
    target.mBtnEmpty = null;
    target.listView = null;
    target.mLyEmpty = null;
    target.mTvEmpty = null;
  }
}
