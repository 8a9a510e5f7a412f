/*
 * Copies each view the fragment needs from its layout into the matching field of a CaseFragment,
 * and routes clicks on the type and label filter rows to the fragment's onClick. bind must run
 * before any of those fields is used. unbind clears every field that bind set, so the fragment
 * holds no views once its layout is gone.
 */
package com.welteno.policeclient.module.knowledge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CustomListView;

public class CaseFragment$$ViewBinder<T extends CaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the source, the finder fails with the quoted
   * field name in its message. A layout change that drops one of these ids therefore breaks
   * binding at once instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.tv_all_label, "field 'allLabelTv'");
    target.allLabelTv = finder.castView(view, R.id.tv_all_label, "field 'allLabelTv'");
    view = finder.findRequiredView(source, R.id.rl_all_label, "field 'allLabelLayout' and method 'onClick'");
    target.allLabelLayout = finder.castView(view, R.id.rl_all_label, "field 'allLabelLayout'");
    // The debouncing listener ignores a second click that follows too quickly, so one tap starts
    // one option request. Both rows share the fragment's single onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = finder.findRequiredView(source, R.id.img_all_label, "field 'allLabelImg'");
    target.allLabelImg = finder.castView(view, R.id.img_all_label, "field 'allLabelImg'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_all_type, "field 'allTypeTv'");
    target.allTypeTv = finder.castView(view, R.id.tv_all_type, "field 'allTypeTv'");
    view = finder.findRequiredView(source, R.id.rl_all_type, "field 'allCaseLayout' and method 'onClick'");
    target.allCaseLayout = finder.castView(view, R.id.rl_all_type, "field 'allCaseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_all_case, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_all_case, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_all_type, "field 'allTypeImg'");
    target.allTypeImg = finder.castView(view, R.id.img_all_type, "field 'allTypeImg'");
  }

  /**
   * Clears exactly the eleven fields that bind assigned. The click listeners are left on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTvEmpty = null;
    target.mLyEmpty = null;
    target.allLabelTv = null;
    target.allLabelLayout = null;
    target.mBtnEmpty = null;
    target.allLabelImg = null;
    target.mIvEmpty = null;
    target.allTypeTv = null;
    target.allCaseLayout = null;
    target.listView = null;
    target.allTypeImg = null;
  }
}
