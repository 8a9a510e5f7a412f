/*
 * Shows lawyer rows from the caller's string maps. getView reuses a recycled row and its tagged
 * ViewHolder or inflates item_lawyers. It then writes the name, an answer-count line and a rating
 * line, and loads the avatar through Glide. Both numbers go through valueOrZero so a missing value
 * reads as 0. The list is shared with the caller, and positions are the ids.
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

/**
 * 律师列表。Rows are the caller's maps ("headAddress", "lawyerName", "answerCount", "star"); the
 * list is kept by reference.
 */
public class LawyersAdapter extends BaseAdapter {

	/**
	 * Used only by Glide.with for the avatar loads.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public LawyersAdapter(Context context, List<Map<String, String>> listDatas) {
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
			convertView = mInflater.inflate(R.layout.item_lawyers, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.lawyerNameTv.setText(map.get("lawyerName"));
		// "35" gives 解答 35 次, and a missing count gives 解答 0 次.
		holder.answerCountTv.setText("解答 " + valueOrZero(map.get("answerCount")) + " 次");
		// "4.5" gives 评分 4.5, since the string is shown as is and never parsed.
		holder.starTv.setText("评分 " + valueOrZero(map.get("star")));

		Glide.with(mContext).load(map.get("headAddress"))
			.placeholder(R.drawable.ic_default_portrait)
			.error(R.drawable.ic_default_portrait).crossFade(500).into(holder.headPortraitImg);
		return convertView;
	}

	private String valueOrZero(String value) {
		// Only null and "" become "0"; any other string, numeric or not, passes through unchanged.
		return TextUtils.isEmpty(value) ? "0" : value;
	}

	class ViewHolder {
		@Bind(R.id.img_head_portrait) CircularImage headPortraitImg;
		@Bind(R.id.tv_lawyer_name) TextView lawyerNameTv;
		@Bind(R.id.tv_answer_count) TextView answerCountTv;
		@Bind(R.id.tv_star) TextView starTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
