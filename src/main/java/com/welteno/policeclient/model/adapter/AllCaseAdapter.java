/*
 * Turns the caller's list of string maps into case-library rows for an AdapterView. getView
 * inflates item_all_case only when no recycled view is offered and stores a ViewHolder in the
 * view's tag. On every call it refills the text fields from the map at that position. The list is
 * read on each call rather than copied, so the caller's edits show after notifyDataSetChanged.
 */
package com.welteno.policeclient.model.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 案例库列表。Rows are the caller's maps ("caseName", "caseType", "caseTime", and "isHot", which
 * holds the view count); the list is kept by reference.
 */
public class AllCaseAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public AllCaseAdapter(Context context, List<Map<String, String>> listDatas) {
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
		// The id is just the position, so ids move when rows are inserted or removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = mListData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_all_case, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.caseNameTv.setText(map.get("caseName"));
		holder.caseTypeTv.setText(map.get("caseType"));
		holder.caseTimeTv.setText(map.get("caseTime"));
		// 浏览次数
		String views = map.get("isHot");
		// A null or empty count shows nothing instead of a bare label, and "12" shows as 浏览 12.
		holder.isHotTv.setText(TextUtils.isEmpty(views) ? "" : "浏览 " + views);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_case_name) TextView caseNameTv;
		@Bind(R.id.tv_case_type) TextView caseTypeTv;
		@Bind(R.id.tv_case_time) TextView caseTimeTv;
		@Bind(R.id.tv_is_hot) TextView isHotTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
