/*
 * Connects the settings screen's layout to its activity by filling eight view fields and routing
 * taps to the activity's single onClick handler. bind looks up each required view by id, casts it
 * into the matching field and, for every view except the title, attaches a debouncing listener
 * that forwards the tapped view to target.onClick. unbind clears the same eight fields. bind needs
 * the layout to be set first, because each lookup expects the view to already exist.
 */
package com.welteno.policeclient.module.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup, so each listener goes on the view found just
    // before it.
    View view;
    // A required lookup fails the bind if the id is missing, so the layout must contain every id
    // bound here.
    view = finder.findRequiredView(source, R.id.tv_update_pwd, "field 'updatePwdTv' and method 'onClick'");
    target.updatePwdTv = finder.castView(view, R.id.tv_update_pwd, "field 'updatePwdTv'");
    // ButterKnife's debouncing listener drops repeat taps that follow a handled tap too quickly,
    // so one quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "field 'aboutUsTv' and method 'onClick'");
    target.aboutUsTv = finder.castView(view, R.id.tv_about_us, "field 'aboutUsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view only fills a field and gets no click listener, matching its absence from the
    // activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_change_mobile_phone, "field 'changeMobilePhoneTv' and method 'onClick'");
    target.changeMobilePhoneTv = finder.castView(view, R.id.tv_change_mobile_phone, "field 'changeMobilePhoneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit_login, "field 'exitLoginTv' and method 'onClick'");
    target.exitLoginTv = finder.castView(view, R.id.tv_exit_login, "field 'exitLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_info_notice, "field 'newInfoNoticeTv' and method 'onClick'");
    target.newInfoNoticeTv = finder.castView(view, R.id.tv_new_info_notice, "field 'newInfoNoticeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_new_version, "field 'checkNewVersionTv' and method 'onClick'");
    target.checkNewVersionTv = finder.castView(view, R.id.tv_check_new_version, "field 'checkNewVersionTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind only nulls the fields so the activity stops holding the views; the click listeners stay
   * set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.updatePwdTv = null;
    target.aboutUsTv = null;
    target.navTitleTv = null;
    target.changeMobilePhoneTv = null;
    target.navBackImg = null;
    target.exitLoginTv = null;
    target.newInfoNoticeTv = null;
    target.checkNewVersionTv = null;
  }
}
