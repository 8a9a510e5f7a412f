/*
 * Binds RegistrationProtocolActivity's back image, protocol text and title to its layout. It gives
 * the back image a debounced listener that calls the activity's onClick, and unbind nulls all
 * three fields.
 */
package com.welteno.policeclient.module.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

public class RegistrationProtocolActivity$$ViewBinder<T extends RegistrationProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing back view is
    // reported against both.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The protocol and title views are plain fields with no listener; the activity fills them in
    // after binding.
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'protocolTv'");
    target.protocolTv = finder.castView(view, R.id.tv_protocol, "field 'protocolTv'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
  }

  @Override public void unbind(T target) {
    target.navBackImg = null;
    target.protocolTv = null;
    target.navTitleTv = null;
  }
}
