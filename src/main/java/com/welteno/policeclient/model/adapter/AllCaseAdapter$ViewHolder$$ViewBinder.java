/*
 * Connects an AllCaseAdapter.ViewHolder to the views of its inflated row. ButterKnife.bind on the
 * holder reaches bind here, which finds each id in the source view, casts it to TextView and
 * stores it in the matching holder field. unbind sets the same four fields back to null.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

/**
 * Looks up the holder views of item_all_case. Each lookup is required.
 */
public class AllCaseAdapter$ViewHolder$$ViewBinder<T extends AllCaseAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// When the id is absent, findRequiredView throws, and the quoted field name goes into that
		// message.
		view = (View) finder.findRequiredView(source, R.id.tv_case_name, "field 'caseNameTv'");
		target.caseNameTv = (TextView) finder.castView(view, R.id.tv_case_name, "field 'caseNameTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_case_type, "field 'caseTypeTv'");
		target.caseTypeTv = (TextView) finder.castView(view, R.id.tv_case_type, "field 'caseTypeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_case_time, "field 'caseTimeTv'");
		target.caseTimeTv = (TextView) finder.castView(view, R.id.tv_case_time, "field 'caseTimeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_is_hot, "field 'isHotTv'");
		target.isHotTv = (TextView) finder.castView(view, R.id.tv_is_hot, "field 'isHotTv'");
	}

	@Override
	public void unbind(T target) {
		target.caseNameTv = null;
		target.caseTypeTv = null;
		target.caseTimeTv = null;
		target.isHotTv = null;
	}
}
