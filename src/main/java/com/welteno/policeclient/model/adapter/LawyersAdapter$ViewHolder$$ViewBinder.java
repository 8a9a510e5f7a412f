/*
 * Connects a LawyersAdapter.ViewHolder to its row. bind finds the avatar, name, answer-count and
 * rating views by id in the source view, casts each to the holder's field type and stores it.
 * unbind nulls those four fields.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

/**
 * Looks up the holder views of item_lawyers. Each lookup is required.
 */
public class LawyersAdapter$ViewHolder$$ViewBinder<T extends LawyersAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
		target.headPortraitImg = (CircularImage) finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
		target.lawyerNameTv = (TextView) finder.castView(view, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_answer_count, "field 'answerCountTv'");
		target.answerCountTv = (TextView) finder.castView(view, R.id.tv_answer_count, "field 'answerCountTv'");
		// tv_star is cast to TextView, so the rating is shown as text.
		view = (View) finder.findRequiredView(source, R.id.tv_star, "field 'starTv'");
		target.starTv = (TextView) finder.castView(view, R.id.tv_star, "field 'starTv'");
	}

	@Override
	public void unbind(T target) {
		// These are the same four fields bind set, cleared in the same order.
		target.headPortraitImg = null;
		target.lawyerNameTv = null;
		target.answerCountTv = null;
		target.starTv = null;
	}
}
