/*
 * Attaches the online classroom layout's portrait image, course list and search row to an
 * OnlineClassroomFragment's fields through ButterKnife, and clears the same three fields on
 * unbind. Only the search row gets a click listener, which forwards to the target's onClick.
 */
package com.welteno.policeclient.module.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.CustomListView;

public class OnlineClassroomFragment$$ViewBinder<T extends com.welteno.policeclient.module.main.OnlineClassroomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
    target.headPortraitImg = finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
    view = finder.findRequiredView(source, R.id.lv_courses, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_courses, "field 'listView'");
    // findRequiredView throws when ll_to_search is missing, and the debouncing listener drops
    // rapid repeat taps on that row.
    view = finder.findRequiredView(source, R.id.ll_to_search, "field 'toSearchLayout' and method 'onClick'");
    target.toSearchLayout = finder.castView(view, R.id.ll_to_search, "field 'toSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headPortraitImg = null;
    target.listView = null;
    target.toSearchLayout = null;
  }
}
