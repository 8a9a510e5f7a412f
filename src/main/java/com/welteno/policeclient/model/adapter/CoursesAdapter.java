/*
 * Shows course rows from the caller's string maps. getView inflates item_courses only when no
 * recycled view comes in and caches a ViewHolder in the view's tag. It then writes title,
 * description and creation time and asks Glide for the image at "imgUrl". getCount and getItem
 * read the shared list directly, and the position is the item id.
 */
package com.welteno.policeclient.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;

import java.util.List;
import java.util.Map;

/**
 * 课程列表。Rows are the caller's maps ("imgUrl", "title", "desc", "createTime"); the list is
 * kept by reference, so the caller appends and calls notifyDataSetChanged.
 */
public class CoursesAdapter extends BaseAdapter {

	/**
	 * Used only by Glide.with for the course image loads.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public CoursesAdapter(Context context, List<Map<String, String>> listDatas) {
		this.mContext = context;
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
			convertView = mInflater.inflate(R.layout.item_courses, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A missing key gives null, which TextView shows as empty text, so a field-less row shows
		// blank instead of keeping the recycled row's text.
		holder.titleTv.setText(map.get("title"));
		holder.descTv.setText(map.get("desc"));
		holder.createTimeTv.setText(map.get("createTime"));

		// 课程图片，加载中和失败时显示底色
		Glide.with(mContext).load(map.get("imgUrl"))
			.placeholder(R.drawable.adapters_img_default)
			.error(R.drawable.adapters_img_default).crossFade(500).into(holder.courseImg);
		// The returned view keeps its tagged holder, so the next call that recycles it skips
		// inflating and binding.
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.img_course) ImageView courseImg;
		@Bind(R.id.tv_title) TextView titleTv;
		@Bind(R.id.tv_desc) TextView descTv;
		@Bind(R.id.tv_create_time) TextView createTimeTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
