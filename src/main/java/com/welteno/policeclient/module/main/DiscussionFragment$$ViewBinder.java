/*
 * Connects a DiscussionFragment to the views in its inflated layout. bind looks up eight views by
 * id in source, casts each to its field's type and stores it on the target. It also routes clicks
 * on the add image and the head-portrait image to target.onClick. unbind clears those same eight
 * fields so the fragment stops holding the views.
 */
package com.welteno.policeclient.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;
import com.welteno.policeclient.widget.CustomListView;

public class DiscussionFragment$$ViewBinder<T extends DiscussionFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and puts the quoted field
    // description into its error message. castView then narrows the plain View to the declared
    // field type.
    view = finder.findRequiredView(source, R.id.lv_discussion, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_discussion, "field 'listView'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'addImg' and method 'onClick'");
    target.addImg = finder.castView(view, R.id.img_add, "field 'addImg'");
    // The debouncing listener drops a second click that arrives right after the first, so one tap
    // cannot start AskQuestionActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
    target.navTitleTv = finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg' and method 'onClick'");
    target.headPortraitImg = finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
    // The head portrait shares target.onClick with the add image, which tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.addImg = null;
    target.mBtnEmpty = null;
    target.mTvEmpty = null;
    target.navTitleTv = null;
    target.mLyEmpty = null;
    target.mIvEmpty = null;
    target.headPortraitImg = null;
  }
}
