/*
 * Connects a TalksAdapter row holder to its three row views: bind finds each required view in the
 * source by resource id, casts it to the field's type and stores it on the target, and unbind sets
 * all three fields back to null.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

public class TalksAdapter$ViewHolder$$ViewBinder<T extends TalksAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted description names the field in the error raised when the id is missing from
		// the row layout.
		view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
		target.contentTv = (TextView) finder.castView(view, R.id.tv_content, "field 'contentTv'");
		view = (View) finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
		target.headPortraitImg = (CircularImage) finder.castView(view,  R.id.img_head_portrait, "field 'headPortraitImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
		target.timeTv = (TextView) finder.castView(view, R.id.tv_time, "field 'timeTv'");
	}

	@Override
	public void unbind(T target) {
		target.contentTv = null;
		target.headPortraitImg = null;
		target.timeTv = null;
	}
}
