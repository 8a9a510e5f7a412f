/*
 * Feeds a list with chat-style rows built from string maps, picking one of two row layouts per
 * item by whether its "answerId" value is empty. getView inflates a new row only when no recycled
 * view is passed in, and keeps a ViewHolder in the row's tag for reuse. It then fills the content
 * and time text and loads the "headPortrait" image with Glide, falling back to a default portrait
 * while loading and on error. The list is held by reference.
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

import com.bumptech.glide.Glide;
import com.welteno.policeclient.R;
import com.welteno.policeclient.widget.CircularImage;

import java.util.List;
import java.util.Map;

public class TalksAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局

	private List<Map<String, String>> mListData;

	public TalksAdapter(Context context, List<Map<String, String>> listDatas) {
		this.mContext = context;
		mListData = listDatas;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Type 0 is for rows with a non-empty answerId, and type 1 is for rows where it is empty or
	 * absent. getView inflates item_ask for type 0 and item_answer for type 1. With two types, the
	 * list recycles each layout only into rows of its own type.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		if (TextUtils.isEmpty(mListData.get(position).get("answerId"))) {
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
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
			if (!TextUtils.isEmpty(map.get("answerId"))) {
				convertView = mInflater.inflate(R.layout.item_ask, null);
			} else {
				convertView = mInflater.inflate(R.layout.item_answer, null);
			}
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.contentTv.setText(map.get("content"));
		holder.timeTv.setText(map.get("time"));

		Glide.with(mContext).load(map.get("headPortrait"))
			.placeholder(R.drawable.ic_default_portrait)
			.error(R.drawable.ic_default_portrait).crossFade(500).into(holder.headPortraitImg);
		return convertView;
	}

	/**
	 * Both row layouts must contain tv_content, tv_time and img_head_portrait, since binding
	 * requires all three.
	 */
	class ViewHolder {
		@Bind(R.id.tv_content) TextView contentTv;
		@Bind(R.id.tv_time) TextView timeTv;
		@Bind(R.id.img_head_portrait) CircularImage headPortraitImg;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
