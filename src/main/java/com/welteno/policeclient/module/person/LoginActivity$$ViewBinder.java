/*
 * Wires the login screen's five views into a LoginActivity. bind finds each view by id and casts
 * it into its field. The register link, the forgot-password link and the login button each get a
 * debouncing click listener that forwards to the target's onClick. The two input fields get no
 * listener here; the activity attaches its key listener to the password field itself after
 * binding. unbind nulls all five fields.
 */
package com.welteno.policeclient.module.person;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.ClearEditText;

public class LoginActivity$$ViewBinder<T extends com.welteno.policeclient.module.person.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of another type makes bind fail with a message built from this
    // description, naming the field and the method.
    view = finder.findRequiredView(source, R.id.tv_register, "field 'registerTv' and method 'onClick'");
    target.registerTv = (TextView) finder.castView(view, R.id.tv_register, "field 'registerTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_mobile_phone, "field 'mobilePhoneCet'");
    target.mobilePhoneCet = (ClearEditText) finder.castView(view, R.id.cet_mobile_phone, "field 'mobilePhoneCet'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPasswordTv' and method 'onClick'");
    target.forgetPasswordTv = (TextView) finder.castView(view, R.id.tv_forget_password, "field 'forgetPasswordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = (Button) finder.castView(view, R.id.btn_login, "field 'loginBtn'");
    // Debouncing drops a second tap that arrives before the first is handled, so a rapid double
    // tap does not start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cet_password, "field 'passwordCet'");
    target.passwordCet = (ClearEditText) finder.castView(view, R.id.cet_password, "field 'passwordCet'");
  }

  @Override public void unbind(T target) {
    target.registerTv = null;
    target.mobilePhoneCet = null;
    target.forgetPasswordTv = null;
    target.loginBtn = null;
    target.passwordCet = null;
  }
}
