/*
 * Finds tv_type_name in the row and stores it in the holder's typeNameTv. A missing or wrongly
 * typed view makes binding fail with the quoted field name. unbind clears that reference.
 */
package com.welteno.policeclient.model.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welteno.policeclient.R;

/**
 * Looks up the holder views of item_type. Each lookup is required.
 */
public class TypeAdapter$ViewHolder$$ViewBinder<T extends TypeAdapter.ViewHolder>
	implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_type_name, "field 'typeNameTv'");
		target.typeNameTv = (TextView) finder.castView(view, R.id.tv_type_name, "field 'typeNameTv'");
	}

	@Override
	public void unbind(T target) {
		target.typeNameTv = null;
	}
}
