/*
 * Connects a CoursesAdapter.ViewHolder to its row. bind finds the course image and three text
 * views in the source view, casts each and stores it in the holder. unbind clears those four
 * fields so the holder no longer points at the row's views.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

/**
 * Looks up the holder views of item_courses. Each lookup is required.
 */
public class CoursesAdapter$ViewHolder$$ViewBinder<T extends CoursesAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.img_course, "field 'courseImg'");
		// The image is cast to ImageView, so any ImageView subclass in the layout passes.
		target.courseImg = (ImageView) finder.castView(view, R.id.img_course, "field 'courseImg'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
		target.titleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'titleTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'descTv'");
		target.descTv = (TextView) finder.castView(view, R.id.tv_desc, "field 'descTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_create_time, "field 'createTimeTv'");
		target.createTimeTv = (TextView) finder.castView(view, R.id.tv_create_time, "field 'createTimeTv'");
	}

	@Override
	public void unbind(T target) {
		target.courseImg = null;
		target.titleTv = null;
		target.descTv = null;
		target.createTimeTv = null;
	}
}
