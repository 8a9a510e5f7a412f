/*
 * Attaches RegisterActivity's eight view fields to its layout and wires four of them to the
 * activity's onClick. Each id is found, cast to its field's type and assigned. The terms text,
 * back image, feedback control and register button also receive a debounced listener. unbind nulls
 * every field that bind set.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_name, "field 'nameCet'");
    target.nameCet = finder.castView(view, R.id.cet_name, "field 'nameCet'");
    // The view with id cet_id_card is stored in the field phoneNumberCet, matching the @Bind on
    // that field in the activity.
    view = finder.findRequiredView(source, R.id.cet_id_card, "field 'phoneNumberCet'");
    target.phoneNumberCet = finder.castView(view, R.id.cet_id_card, "field 'phoneNumberCet'");
    view = finder.findRequiredView(source, R.id.cet_police_number, "field 'policeNumberCet'");
    target.policeNumberCet = finder.castView(view, R.id.cet_police_number, "field 'policeNumberCet'");
    // registerTipsTv is both a field and a click target. Its description string names both, so a
    // missing view is reported against the field and the method.
    view = finder.findRequiredView(source, R.id.tv_register_tips, "field 'registerTipsTv' and method 'onClick'");
    target.registerTipsTv = finder.castView(view, R.id.tv_register_tips, "field 'registerTipsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.et_code, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.iv_register_back, "field 'registerBackIv' and method 'onClick'");
    target.registerBackIv = finder.castView(view, R.id.iv_register_back, "field 'registerBackIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // feedbackBtn is cast to the TextView type declared on the activity's field, so the layout
    // view only needs to be a TextView.
    view = finder.findRequiredView(source, R.id.btn_feedback, "field 'feedbackBtn' and method 'onClick'");
    target.feedbackBtn = finder.castView(view, R.id.btn_feedback, "field 'feedbackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.btn_register, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views. The listeners set in bind
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.nameCet = null;
    target.phoneNumberCet = null;
    target.policeNumberCet = null;
    target.registerTipsTv = null;
    target.codeEt = null;
    target.registerBackIv = null;
    target.feedbackBtn = null;
    target.registerBtn = null;
  }
}
