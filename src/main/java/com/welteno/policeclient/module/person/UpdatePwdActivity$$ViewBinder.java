/*
 * Connects the password-change layout to its activity by filling six view fields. Only the back
 * image and the update button get debouncing listeners, which forward taps to target.onClick. The
 * three password inputs and the title are just bound for reading and writing, and unbind nulls all
 * six fields.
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

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each password input is bound without a listener; the activity reads its text only when the
    // update button is tapped.
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'confirmPwdEt'");
    target.confirmPwdEt = finder.castView(view, R.id.et_confirm_pwd, "field 'confirmPwdEt'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'updateBtn' and method 'onClick'");
    target.updateBtn = finder.castView(view, R.id.btn_update, "field 'updateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'newPwdEt'");
    target.newPwdEt = finder.castView(view, R.id.et_new_pwd, "field 'newPwdEt'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'oldPwdEt'");
    target.oldPwdEt = finder.castView(view, R.id.et_old_pwd, "field 'oldPwdEt'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
  }

  /**
   * Clears the six fields so the activity no longer refers to the views; listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.navBackImg = null;
    target.confirmPwdEt = null;
    target.updateBtn = null;
    target.newPwdEt = null;
    target.oldPwdEt = null;
    target.navTitleTv = null;
  }
}
