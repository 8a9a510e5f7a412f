/*
 * Assigns ShowVideoActivity's video view, title text and back button from its layout and routes
 * back-button clicks to the activity's onClick. unbind clears all three fields.
 */
package com.welteno.policeclient.module.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

public class ShowVideoActivity$$ViewBinder<T extends ShowVideoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vv_video, "field 'videoVv'");
    target.videoVv = (VideoView) finder.castView(view, R.id.vv_video, "field 'videoVv'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = (TextView) finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    // This view both fills a field and gets a debounced click listener, so closely repeated taps
    // reach onClick only once.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = (ImageView) finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The fields are nulled, but the listener stays attached to the back view.
   */
  @Override public void unbind(T target) {
    target.videoVv = null;
    target.navTitleTv = null;
    target.navBackImg = null;
  }
}
