/*
 * Connects a KnowledgeDetailsActivity to its detail layout: bind finds each required id in the
 * source, casts it to the field's type and stores it. It also attaches click handling to the back
 * and share images that forwards to the activity's onClick. unbind nulls all eight view fields
 * afterwards.
 */
package com.welteno.policeclient.module.knowledge;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

public class KnowledgeDetailsActivity$$ViewBinder<T extends KnowledgeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_source_time, "field 'sourceTime'");
    target.sourceTime = finder.castView(view, R.id.tv_source_time, "field 'sourceTime'");
    view = finder.findRequiredView(source, R.id.tv_law_title, "field 'lawTitleTv'");
    target.lawTitleTv = finder.castView(view, R.id.tv_law_title, "field 'lawTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_law_content, "field 'lawContentTv'");
    target.lawContentTv = finder.castView(view, R.id.tv_law_content, "field 'lawContentTv'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'sourceTv'");
    target.sourceTv = finder.castView(view, R.id.tv_source, "field 'sourceTv'");
    view = finder.findRequiredView(source, R.id.tv_watch_number, "field 'watchNumberTv'");
    target.watchNumberTv = finder.castView(view, R.id.tv_watch_number, "field 'watchNumberTv'");
    // The quoted description names both the field and the onClick method, so a missing id reports
    // that both bindings failed.
    view = finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
    target.navBackImg = finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
    // DebouncingOnClickListener drops a click that arrives while another bound click is still
    // pending, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_nav_btn, "field 'navBtnImg' and method 'onClick'");
    target.navBtnImg = finder.castView(view, R.id.img_nav_btn, "field 'navBtnImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
  }

  /**
   * The click listeners stay attached to the views; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.sourceTime = null;
    target.lawTitleTv = null;
    target.lawContentTv = null;
    target.sourceTv = null;
    target.watchNumberTv = null;
    target.navBackImg = null;
    target.navBtnImg = null;
    target.navTitleTv = null;
  }
}
