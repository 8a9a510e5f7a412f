/*
 * Connects a DiscussionAdapter.ViewHolder to its row. bind runs six find-then-cast steps on the
 * source view, filling the title, type, content, lawyer name and time TextViews and the avatar.
 * unbind sets those six fields back to null. A missing id throws at its step, so the fields after
 * it stay unset.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

/**
 * Looks up the holder views of item_discussion. Each lookup is required.
 */
public class DiscussionAdapter$ViewHolder$$ViewBinder<T extends DiscussionAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_discussion_title, "field 'discussionTitleTv'");
		target.discussionTitleTv = (TextView) finder.castView(view, R.id.tv_discussion_title, "field 'discussionTitleTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
		target.typeTv = (TextView) finder.castView(view, R.id.tv_type, "field 'typeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_discussion_content, "field 'discussionContentTv'");
		target.discussionContentTv = (TextView) finder.castView(view, R.id.tv_discussion_content, "field 'discussionContentTv'");
		view = (View) finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
		// Only this lookup casts to CircularImage, and the other five are TextViews.
		target.headPortraitImg = (CircularImage) finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
		target.lawyerNameTv = (TextView) finder.castView(view, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
		target.timeTv = (TextView) finder.castView(view, R.id.tv_time, "field 'timeTv'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the holder's fields are null, so writing to the row through this holder
		// again needs a fresh bind.
		target.discussionTitleTv = null;
		target.typeTv = null;
		target.discussionContentTv = null;
		target.headPortraitImg = null;
		target.lawyerNameTv = null;
		target.timeTv = null;
	}
}
