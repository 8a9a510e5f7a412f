/*
 * Connects CourseTypeActivity to its title text, back image, search image and course list by id,
 * and routes back-image clicks to the activity's onClick. unbind nulls the four fields but leaves
 * the click listener on the view.
 */
package com.welteno.policeclient.module.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CustomListView;

public class CourseTypeActivity$$ViewBinder<T extends CourseTypeActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_nav_title, "field 'navTitleTv'");
		target.navTitleTv = (TextView) finder.castView(view, R.id.tv_nav_title, "field 'navTitleTv'");
		view = (View) finder.findRequiredView(source, R.id.img_nav_back, "field 'navBackImg' and method 'onClick'");
		target.navBackImg = (ImageView) finder.castView(view, R.id.img_nav_back, "field 'navBackImg'");
		// The debouncing listener ignores further clicks until it is re-enabled on the next
		// main-thread pass, so a quick double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.lv_courses, "field 'listView'");
		target.listView = (CustomListView) finder.castView(view,  R.id.lv_courses, "field 'listView'");
		view = (View) finder.findRequiredView(source, R.id.img_nav_btn, "field 'navSearchImg'");
		target.navSearchImg = (ImageView) finder.castView(view, R.id.img_nav_btn, "field 'navSearchImg'");
	}

	@Override
	public void unbind(T target) {
		target.navTitleTv = null;
		target.navBackImg = null;
		target.listView = null;
		target.navSearchImg = null;
	}
}
