/*
 * Connects a CommentsAdapter.ViewHolder to its row. bind finds the avatar and three text views by
 * id in the source view, casts each to the holder's field type and stores it. unbind nulls the
 * same four fields.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

/**
 * Looks up the holder views of item_comments. Each lookup is required.
 */
public class CommentsAdapter$ViewHolder$$ViewBinder<T extends CommentsAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
		// castView checks the view's type, so a layout with a different view class under
		// img_head_portrait fails here with the field name, not later at first use.
		target.headPortraitImg = (CircularImage) finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
		target.nameTv = (TextView) finder.castView(view, R.id.tv_name, "field 'nameTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
		target.contentTv = (TextView) finder.castView(view, R.id.tv_content, "field 'contentTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
		target.timeTv = (TextView) finder.castView(view, R.id.tv_time, "field 'timeTv'");
	}

	@Override
	public void unbind(T target) {
		target.headPortraitImg = null;
		target.nameTv = null;
		target.contentTv = null;
		target.timeTv = null;
	}
}
