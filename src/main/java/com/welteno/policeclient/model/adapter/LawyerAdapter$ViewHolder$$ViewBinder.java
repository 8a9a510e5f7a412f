/*
 * Connects a LawyerAdapter.ViewHolder to its row. bind finds the section letter, avatar, name and
 * type views in the source view, casts each (the avatar to CircularImage) and stores it. unbind
 * nulls those four fields.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

/**
 * Looks up the holder views of item_lawyer. Each lookup is required.
 */
public class LawyerAdapter$ViewHolder$$ViewBinder<T extends LawyerAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The letter view is bound like the others; the adapter decides per row whether it is
		// visible.
		view = (View) finder.findRequiredView(source, R.id.tv_letter, "field 'letterTv'");
		target.letterTv = (TextView) finder.castView(view, R.id.tv_letter, "field 'letterTv'");
		view = (View) finder.findRequiredView(source, R.id.img_head_portrait, "field 'headPortraitImg'");
		target.headPortraitImg = (CircularImage) finder.castView(view, R.id.img_head_portrait, "field 'headPortraitImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
		target.lawyerNameTv = (TextView) finder.castView(view, R.id.tv_lawyer_name, "field 'lawyerNameTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_type_name, "field 'typeNameTv'");
		target.typeNameTv = (TextView) finder.castView(view, R.id.tv_type_name, "field 'typeNameTv'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the fields drops the holder's references to the row's views.
		target.letterTv = null;
		target.headPortraitImg = null;
		target.lawyerNameTv = null;
		target.typeNameTv = null;
	}
}
