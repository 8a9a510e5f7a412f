/*
 * Connects a QuestionAdapter.ViewHolder to its row. bind finds seven TextViews by id in the source
 * view, casts each and stores it in the matching holder field. unbind nulls the same seven fields.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

/**
 * Looks up the holder views of item_question. Each lookup is required.
 */
public class QuestionAdapter$ViewHolder$$ViewBinder<T extends QuestionAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Lookups run in order, so a missing id throws after the earlier fields are already set
		// and leaves the later ones untouched.
		view = (View) finder.findRequiredView(source, R.id.tv_question, "field 'questionTv'");
		target.questionTv = (TextView) finder.castView(view, R.id.tv_question, "field 'questionTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
		target.typeTv = (TextView) finder.castView(view, R.id.tv_type, "field 'typeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
		target.contentTv = (TextView) finder.castView(view, R.id.tv_content, "field 'contentTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_ask_time, "field 'askTimeTv'");
		target.askTimeTv = (TextView) finder.castView(view, R.id.tv_ask_time, "field 'askTimeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'statusTv'");
		target.statusTv = (TextView) finder.castView(view, R.id.tv_status, "field 'statusTv'");
		// tv_close and tv_evaluate are required like the rest, so the row layout must include
		// both.
		view = (View) finder.findRequiredView(source, R.id.tv_close, "field 'closeTv'");
		target.closeTv = (TextView) finder.castView(view, R.id.tv_close, "field 'closeTv'");
		view = (View) finder.findRequiredView(source, R.id.tv_evaluate, "field 'evaluateTv'");
		target.evaluateTv = (TextView) finder.castView(view, R.id.tv_evaluate, "field 'evaluateTv'");
	}

	@Override
	public void unbind(T target) {
		// Nulls exactly the seven fields bind set.
		target.questionTv = null;
		target.typeTv = null;
		target.contentTv = null;
		target.askTimeTv = null;
		target.statusTv = null;
		target.closeTv = null;
		target.evaluateTv = null;
	}
}
