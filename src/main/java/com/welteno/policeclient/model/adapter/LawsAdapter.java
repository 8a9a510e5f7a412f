/*
 * Shows law and regulation rows from the caller's string maps. getView inflates item_laws only
 * when no recycled view is passed in, keeps a ViewHolder in the tag, and fills title, type and
 * date. The title is parsed as HTML so its markup becomes styled text. The list is shared, and the
 * position is the item id.
 */
package com.welteno.policeclient.model.adapter;

import android.content.Context;
import android.text.Html;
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
 * 法律法规列表。Rows are the caller's maps ("title", "type", "lawTime"); the list is kept by
 * reference, so the caller appends and calls notifyDataSetChanged.
 */
public class LawsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public LawsAdapter(Context context, List<Map<String, String>> listDatas) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = mListData.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_laws, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 搜索结果的标题可能带有HTML标记
		String title = map.get("title");
		// A null or empty title skips parsing and shows blank. A title like "<b>刑</b>法" shows as
		// 刑法 with the first character bold.
		holder.titleTv.setText(TextUtils.isEmpty(title) ? "" : Html.fromHtml(title));
		// Missing keys give null, which TextView shows as empty.
		holder.typeTv.setText(map.get("type"));
		holder.lawTimeTv.setText(map.get("lawTime"));
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_title) TextView titleTv;
		@Bind(R.id.tv_type) TextView typeTv;
		@Bind(R.id.tv_law_time) TextView lawTimeTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
