/*
 * Connects CommentsFragment to the five views of its comment list and empty-state panel: bind
 * finds each required view by id in the source, casts it and assigns the field, and unbind nulls
 * all five.
 */
package com.welteno.policeclient.module.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CustomListView;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so the inflated layout must contain all five ids or binding
		// fails with an error naming the field.
		view = (View) finder.findRequiredView(source, R.id.ly_empty, "field 'mLyEmpty'");
		target.mLyEmpty = (LinearLayout) finder.castView(view,  R.id.ly_empty, "field 'mLyEmpty'");
		view = (View) finder.findRequiredView(source, R.id.lv_comments, "field 'listView'");
		target.listView = (CustomListView) finder.castView(view, R.id.lv_comments, "field 'listView'");
		view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty'");
		target.mIvEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
		view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
		target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
		view = (View) finder.findRequiredView(source, R.id.btn_empty, "field 'mBtnEmpty'");
		target.mBtnEmpty = (Button) finder.castView(view, R.id.btn_empty, "field 'mBtnEmpty'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the fields stay null until the next bind.
		target.mLyEmpty = null;
		target.listView = null;
		target.mIvEmpty = null;
		target.mTvEmpty = null;
		target.mBtnEmpty = null;
	}
}
