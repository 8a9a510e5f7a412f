/*
 * Connects Register2Activity's view fields to the views in its layout and sends clicks back to the
 * activity. bind looks up each id, casts the view to the field's type and stores it on the target.
 * The back image and the complete button also get a debounced listener that calls target.onClick.
 * unbind clears the same eight fields, so the activity no longer holds the views.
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

public class Register2Activity$$ViewBinder<T extends Register2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tipsTv'");
    target.tipsTv = finder.castView(view, R.id.tv_tips, "field 'tipsTv'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    // The listener forwards to the activity's single onClick, which switches on the view id. The
    // debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'confirmPwdEt'");
    target.confirmPwdEt = finder.castView(view, R.id.et_confirm_pwd, "field 'confirmPwdEt'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'newPwdEt'");
    target.newPwdEt = finder.castView(view, R.id.et_new_pwd, "field 'newPwdEt'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberTv'");
    target.phoneNumberTv = finder.castView(view, R.id.tv_phone_number, "field 'phoneNumberTv'");
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'validateCodeEt'");
    target.validateCodeEt = finder.castView(view, R.id.et_validate_code, "field 'validateCodeEt'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = finder.castView(view, R.id.btn_complete, "field 'completeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tipsTv = null;
    target.navTitleTv = null;
    target.navBackImg = null;
    target.confirmPwdEt = null;
    target.newPwdEt = null;
    target.phoneNumberTv = null;
    target.validateCodeEt = null;
    target.completeBtn = null;
  }
}
