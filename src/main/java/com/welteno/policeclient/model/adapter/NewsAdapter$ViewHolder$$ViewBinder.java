/*
 * Connects a NewsAdapter.ViewHolder to its row. bind finds the news image and the title, intro and
 * time TextViews in the source view, casts and stores each. unbind nulls those four fields.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

/**
 * Looks up the holder views of item_news. Each lookup is required.
 */
public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The first lookup that fails throws, leaving the later holder fields unset.
		view = (View) finder.findRequiredView(source, R.id.img_news, "field 'newsImg'");
		target.newsImg = (ImageView) finder.castView(view, R.id.img_news, "field 'newsImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
		target.titleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'titleTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_intro, "field 'introTv'");
		target.introTv = (TextView) finder.castView(view, R.id.tv_intro, "field 'introTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
		target.timeTv = (TextView) finder.castView(view, R.id.tv_time, "field 'timeTv'");
	}

	@Override
	public void unbind(T target) {
		// Afterwards the holder holds no view of the row.
		target.newsImg = null;
		target.titleTv = null;
		target.introTv = null;
		target.timeTv = null;
	}
}
