/*
 * Wires the feedback screen's views into a FeedbackActivity. bind looks up six views by id in the
 * source and casts each into its field. Clicks on the commit button and the back arrow are routed
 * to the target's onClick, and unbind clears the same six fields. ButterKnife.bind(this) in the
 * activity runs bind, so the fields hold views only after that call.
 */
package com.welteno.policeclient.module.person;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.ClearEditText;

public class FeedbackActivity$$ViewBinder<T extends com.welteno.policeclient.module.person.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the layout lacks the id, so
    // a renamed or removed view breaks the screen at bind time rather than later.
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = (Button) finder.castView(view, R.id.btn_commit, "field 'commitBtn'");
    // Both click listeners are debouncing, so a rapid second tap is dropped instead of reaching
    // onClick twice; onClick tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = (TextView) finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = (ImageView) finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'telephoneEt'");
    target.telephoneEt = (ClearEditText) finder.castView(view, R.id.et_telephone, "field 'telephoneEt'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'nameEt'");
    target.nameEt = (ClearEditText) finder.castView(view, R.id.et_name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentEt'");
    target.contentEt = (ClearEditText) finder.castView(view, R.id.et_content, "field 'contentEt'");
  }

  /**
   * Clearing every bound field drops the references to the views, so the fields must not be used
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.commitBtn = null;
    target.navTitleTv = null;
    target.navBackImg = null;
    target.telephoneEt = null;
    target.nameEt = null;
    target.contentEt = null;
  }
}
