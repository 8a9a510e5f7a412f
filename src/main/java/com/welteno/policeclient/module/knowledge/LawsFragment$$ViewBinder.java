/*
 * Copies views from the inflated laws layout into LawsFragment's package-visible fields, and
 * clears them again. bind looks up each id in source, casts the view to the field's widget type
 * and assigns it. unbind nulls the same five fields, so none of them can be used between unbind
 * and the next bind.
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

public class LawsFragment$$ViewBinder<T extends LawsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: findRequiredView reports the quoted field description when the id
    // is absent, and castView does the same when the view is not of the field's type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = (LinearLayout) finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = (View) finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = (Button) finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = (View) finder.findRequiredView(source, R.id.lv_laws, "field 'listView'");
    target.listView = (CustomListView) finder.castView(view, R.id.lv_laws, "field 'listView'");
  }

  /**
   * Clears exactly the fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.mLyEmpty = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mBtnEmpty = null;
    target.listView = null;
  }
}
