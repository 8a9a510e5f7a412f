/*
 * Shows home-page news rows from the caller's string maps. getView inflates item_news only when no
 * recycled view is given and caches a ViewHolder in the tag. It then sets title, intro and time
 * and asks Glide to load "picAddress" into the image view. getCount and getItem read the shared
 * list on every call, and positions serve as ids.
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
 * 首页新闻列表。Rows are the caller's maps ("picAddress", "title", "intro", "time"); the list is
 * kept by reference, so the caller appends and calls notifyDataSetChanged.
 */
public class NewsAdapter extends BaseAdapter {

	/**
	 * Used only by Glide.with for the image loads.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public NewsAdapter(Context context, List<Map<String, String>> listDatas) {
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
			convertView = mInflater.inflate(R.layout.item_news, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Reused views arrive with their holder already tagged, and the image load below
			// replaces any request Glide still has for that view.
			holder = (ViewHolder) convertView.getTag();
		}

		// Missing keys come back null and TextView shows them as empty, which also clears text
		// left from a recycled row.
		holder.titleTv.setText(map.get("title"));
		holder.introTv.setText(map.get("intro"));
		holder.timeTv.setText(map.get("time"));

		// 新闻图片，加载中和失败时显示底色
		Glide.with(mContext).load(map.get("picAddress"))
			.placeholder(R.drawable.adapters_img_default)
			.error(R.drawable.adapters_img_default).crossFade(500).into(holder.newsImg);
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.img_news) ImageView newsImg;
		@Bind(R.id.tv_title) TextView titleTv;
		@Bind(R.id.tv_intro) TextView introTv;
		@Bind(R.id.tv_time) TextView timeTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
