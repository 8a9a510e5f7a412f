/*
 * Fills SelectLawyerActivity's bound view fields from its layout, hooks the back button to the
 * activity's onClick, and clears those fields on unbind. ButterKnife.bind(this) in the activity
 * leads to bind, so setContentView must already have run. Each view is looked up by id, checked
 * against the field's type and assigned. unbind nulls the same ten fields, after which the
 * activity holds no references to those views.
 */
package com.welteno.policeclient.module.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.SideBar;

public class SelectLawyerActivity$$ViewBinder<T extends SelectLawyerActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the id is not in the
    // layout. The quoted field name is used only in that message.
    view = finder.findRequiredView(source, R.id.tv_area_dialog, "field 'tvAreaDialog'");
    // castView checks that the found view fits the field's declared type. A layout holding a
    // different widget under this id fails here rather than later.
    target.tvAreaDialog = (TextView) finder.castView(view, R.id.tv_area_dialog, "field 'tvAreaDialog'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = (Button) finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    // The description names both the field and the method because this single view supplies a
    // field and also receives a click listener.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = (ImageView) finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one. A quick
    // double tap on back therefore reaches target.onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = (LinearLayout) finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = (TextView) finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.lv_lawyer, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_lawyer, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'searchContentEt'");
    target.searchContentEt = (ClearEditText) finder.castView(view, R.id.et_search_content, "field 'searchContentEt'");
  }

  /**
   * Only the fields are cleared. The click listener stays set on the back view itself.
   */
  @Override public void unbind(T target) {
    target.tvAreaDialog = null;
    target.mTvEmpty = null;
    target.mIvEmpty = null;
    target.mBtnEmpty = null;
    target.navBackImg = null;
    target.mLyEmpty = null;
    target.sideBar = null;
    target.navTitleTv = null;
    target.listView = null;
    target.searchContentEt = null;
  }
}
