/*
 * Connects a LawsAdapter.ViewHolder to its row. bind finds the title, type and date TextViews by
 * id in the source view and stores them, and unbind nulls those three fields.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

/**
 * Looks up the holder views of item_laws. Each lookup is required.
 */
public class LawsAdapter$ViewHolder$$ViewBinder<T extends LawsAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The ids tv_title and tv_type also appear in other binders here, but each lookup searches
		// only inside its own source view.
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
		target.titleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'titleTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
		target.typeTv = (TextView) finder.castView(view, R.id.tv_type, "field 'typeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_law_time, "field 'lawTimeTv'");
		target.lawTimeTv = (TextView) finder.castView(view, R.id.tv_law_time, "field 'lawTimeTv'");
	}

	@Override
	public void unbind(T target) {
		target.titleTv = null;
		target.typeTv = null;
		target.lawTimeTv = null;
	}
}
