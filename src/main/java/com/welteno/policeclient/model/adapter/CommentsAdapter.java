/*
 * Shows comment rows from the caller's string maps. getView reuses a recycled row when one is
 * offered, reading its ViewHolder from the tag, or else inflates item_comments and attaches a new
 * holder. It then sets name, content and time and starts a Glide load of the avatar. The list is
 * shared with the caller, and positions serve as item ids.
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

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

import java.util.List;
import java.util.Map;

/**
 * 评论列表（新闻、课程）。Rows are the caller's maps ("headAddress", "name", "content", "time");
 * the list is kept by reference.
 */
public class CommentsAdapter extends BaseAdapter {

	/**
	 * Kept only for Glide.with, which scopes each avatar request to this context.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public CommentsAdapter(Context context, List<Map<String, String>> listDatas) {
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
			convertView = mInflater.inflate(R.layout.item_comments, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameTv.setText(map.get("name"));
		holder.contentTv.setText(map.get("content"));
		holder.timeTv.setText(map.get("time"));

		// Glide drops any earlier request aimed at the same view, so a recycled row does not keep
		// the previous comment's avatar. The default portrait shows while loading and after a
		// failure, and the image fades in over 500 ms.
		Glide.with(mContext).load(map.get("headAddress"))
			.placeholder(R.drawable.ic_default_portrait)
			.error(R.drawable.ic_default_portrait).crossFade(500).into(holder.headPortraitImg);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.img_head_portrait) CircularImage headPortraitImg;
		@Bind(R.id.tv_name) TextView nameTv;
		@Bind(R.id.tv_content) TextView contentTv;
		@Bind(R.id.tv_time) TextView timeTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
