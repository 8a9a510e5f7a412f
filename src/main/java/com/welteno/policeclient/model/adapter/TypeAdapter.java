/*
 * Inflates or recycles one row per map and shows a single text from it, keeping its ViewHolder in
 * the row's tag so later rows skip the view lookups.
 */
package com.welteno.policeclient.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welteno.policeclient.R;

import java.util.List;
import java.util.Map;

/**
 * 类型、标签、排序的选择列表。Shows each row's "typeName"; getItem returns the row map itself
 * (callers build HashMaps and cast it back).
 */
public class TypeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Held by reference: positions index straight into it, so changes need notifyDataSetChanged
	 * before the list shows them.
	 */
	private List<Map<String, String>> mListData;

	public TypeAdapter(Context context, List<Map<String, String>> listDatas) {
		mListData = listDatas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are stable only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_type, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every call because a recycled row still shows its old name; a map without the key
		// shows empty text.
		holder.typeNameTv.setText(mListData.get(position).get("typeName"));
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_type_name) TextView typeNameTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
