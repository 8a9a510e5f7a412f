/*
 * Binds CourseDetailsActivity's four views from its layout and routes the back arrow's clicks to
 * the activity's onClick; unbind nulls the same fields.
 */
package com.welteno.policeclient.module.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

public class CourseDetailsActivity$$ViewBinder<T extends CourseDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = (ImageView) finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'courseTitleTv'");
    target.courseTitleTv = (TextView) finder.castView(view, R.id.tv_course_title, "field 'courseTitleTv'");
    view = finder.findRequiredView(source, R.id.vv_course_video, "field 'courseVideoVv'");
    target.courseVideoVv = (VideoView) finder.castView(view, R.id.vv_course_video, "field 'courseVideoVv'");
    view = finder.findRequiredView(source, R.id.tv_course_desc, "field 'courseDescTv'");
    target.courseDescTv = (TextView) finder.castView(view, R.id.tv_course_desc, "field 'courseDescTv'");
  }

  /**
   * Clears the references so the activity no longer points at its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.navBackImg = null;
    target.courseTitleTv = null;
    target.courseVideoVv = null;
    target.courseDescTv = null;
  }
}
