/*
 * Connects the views of the inflated knowledge base layout to the fields of a KnowledgeFragment
 * and sends clicks on five of them to its single onClick method. bind looks up each view by
 * resource id, casts it into the matching field and, for the three tab headers, the search bar and
 * the portrait, installs a debouncing listener. unbind clears the same twelve fields, so the
 * fragment holds no view references after it runs.
 */
package com.welteno.policeclient.module.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;

/**
 * The type bound lets subclasses of KnowledgeFragment reuse this binder, since it only uses the
 * fields and onClick declared there.
 */
public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views that only show state, such as the tab markers, pager and tab labels, are bound without
    // listeners. A missing id still makes findRequiredView fail, and the error names the field.
    view = finder.findRequiredView(source, R.id.img_case_tip, "field 'caseTipImg'");
    target.caseTipImg = finder.castView(view, R.id.img_case_tip, "field 'caseTipImg'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.view_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'courseTv'");
    target.courseTv = finder.castView(view, R.id.tv_course, "field 'courseTv'");
    // The description lists both the field and onClick, so a missing header reports every binding
    // it would break.
    view = finder.findRequiredView(source, R.id.rl_case, "field 'caseLayout' and method 'onClick'");
    target.caseLayout = finder.castView(view, R.id.rl_case, "field 'caseLayout'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which tells the headers, search bar
        // and portrait apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_to_search, "field 'toSearchLayout' and method 'onClick'");
    target.toSearchLayout = finder.castView(view, R.id.ll_to_search, "field 'toSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_case_base, "field 'caseBaseTv'");
    target.caseBaseTv = finder.castView(view, R.id.tv_case_base, "field 'caseBaseTv'");
    view = finder.findRequiredView(source, R.id.tv_Laws_regulations, "field 'lawsRegulationsTv'");
    target.lawsRegulationsTv = finder.castView(view, R.id.tv_Laws_regulations, "field 'lawsRegulationsTv'");
    view = finder.findRequiredView(source, R.id.rl_course, "field 'courseLayout' and method 'onClick'");
    target.courseLayout = finder.castView(view, R.id.rl_course, "field 'courseLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_course_tip, "field 'courseTipImg'");
    target.courseTipImg = finder.castView(view, R.id.img_course_tip, "field 'courseTipImg'");
    view = finder.findRequiredView(source, R.id.img_laws_tip, "field 'lawsTipImg'");
    target.lawsTipImg = finder.castView(view, R.id.img_laws_tip, "field 'lawsTipImg'");
    view = finder.findRequiredView(source, R.id.rl_laws, "field 'lawsLayout' and method 'onClick'");
    target.lawsLayout = finder.castView(view, R.id.rl_laws, "field 'lawsLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The portrait is bound last, after the tab markers it does not depend on; the order of these
    // lookups has no effect on the result.
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg' and method 'onClick'");
    target.headPortraitImg = finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners installed in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.caseTipImg = null;
    target.mPager = null;
    target.courseTv = null;
    target.caseLayout = null;
    target.toSearchLayout = null;
    target.caseBaseTv = null;
    target.lawsRegulationsTv = null;
    target.courseLayout = null;
    target.courseTipImg = null;
    target.lawsTipImg = null;
    target.lawsLayout = null;
    target.headPortraitImg = null;
  }
}
