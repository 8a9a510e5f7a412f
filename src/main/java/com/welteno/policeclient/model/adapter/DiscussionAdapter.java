/*
 * Shows discussion rows from the caller's string maps. getView reuses the recycled row and its
 * tagged ViewHolder when offered, or else inflates item_discussion. It then copies five text
 * values from the map and starts a Glide load of the lawyer's avatar. Nothing is copied out of the
 * list, so caller changes show after notifyDataSetChanged, and positions double as item ids.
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
 * 讨论列表。Rows are the caller's maps ("discussionTitle", "discussionContent", "类型", "time",
 * "lawyerName", "headAddress"); the list is kept by reference.
 */
public class DiscussionAdapter extends BaseAdapter {

	/**
	 * Used only by Glide.with for the avatar loads.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public DiscussionAdapter(Context context, List<Map<String, String>> listDatas) {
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
			convertView = mInflater.inflate(R.layout.item_discussion, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.discussionTitleTv.setText(map.get("discussionTitle"));
		holder.discussionContentTv.setText(map.get("discussionContent"));
		// The type comes from the key "类型", unlike the English keys beside it, so the caller's
		// maps must use that exact key or the type view stays blank.
		holder.typeTv.setText(map.get("类型"));
		holder.timeTv.setText(map.get("time"));
		holder.lawyerNameTv.setText(map.get("lawyerName"));

		// 律师头像
		Glide.with(mContext).load(map.get("headAddress"))
			.placeholder(R.drawable.ic_default_portrait)
			.error(R.drawable.ic_default_portrait).crossFade(500).into(holder.headPortraitImg);
		// Only freshly inflated rows get a tag set, and returning the same view keeps it, so later
		// reuse finds its holder.
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_discussion_title) TextView discussionTitleTv;
		@Bind(R.id.tv_type) TextView typeTv;
		@Bind(R.id.tv_discussion_content) TextView discussionContentTv;
		@Bind(R.id.img_head_portrait) CircularImage headPortraitImg;
		@Bind(R.id.tv_lawyer_name) TextView lawyerNameTv;
		@Bind(R.id.tv_time) TextView timeTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
