/*
 * Connects the views of the search layout to a SearchActivity's fields and clicks. bind looks up
 * eight views by id through the finder, casts each one to its field's type and stores it. It also
 * routes clicks on the type label and the cancel label to the target's onClick. unbind clears the
 * same eight fields.
 */
package com.welteno.policeclient.module.knowledge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.ClearEditText;
import com.welteno.policeclient.widget.CustomListView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on an id that is absent from source rather than returning null, so
   * every field is set once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_search, "field 'cancelSearchTv' and method 'onClick'");
    target.cancelSearchTv = finder.castView(view, R.id.tv_cancel_search, "field 'cancelSearchTv'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'typeTv' and method 'onClick'");
    target.typeTv = finder.castView(view, R.id.tv_type, "field 'typeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
    target.mBtnEmpty = finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
    view = finder.findRequiredView(source, R.id.et_key_word, "field 'keyWordEt'");
    target.keyWordEt = finder.castView(view, R.id.et_key_word, "field 'keyWordEt'");
    view = finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
    target.mLyEmpty = finder.castView(view, R.id.ly_empty, "field 'mLyEmpty'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_search, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
  }

  /**
   * Nulls the same eight fields that bind filled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.cancelSearchTv = null;
    target.mTvEmpty = null;
    target.typeTv = null;
    target.mBtnEmpty = null;
    target.keyWordEt = null;
    target.mLyEmpty = null;
    target.listView = null;
    target.mIvEmpty = null;
  }
}
