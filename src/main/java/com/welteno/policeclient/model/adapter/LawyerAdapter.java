/*
 * Shows lawyers under initial-letter headers. getView fills each row from its map and shows the
 * letter only on the row where that letter first appears, found by scanning the list from the top.
 * Headers therefore group cleanly only when the caller's list keeps equal letters together. Rows
 * reuse recycled views through a tagged ViewHolder, and avatars load through Glide.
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
 * 选择律师列表。Rows are the caller's maps ("sortLetters", "headAddress", "lawyerName",
 * "typeName"); the letter shows above the first row of each letter.
 */
public class LawyerAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private List<Map<String, String>> mListData;

	public LawyerAdapter(Context context, List<Map<String, String>> listDatas) {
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
			convertView = mInflater.inflate(R.layout.item_lawyer, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 该字母的第一行显示字母
		int section = getSectionForPosition(position);
		// Take letters A, A, B at positions 0 to 2. Position 0 has section 65, and the first row
		// with 65 is 0, so A shows. Position 1 also maps to 0, so its header hides. Position 2 is
		// the first 66 and shows B. A row with no letter gets -1 and never shows a header.
		if (section != -1 && getPositionForSection(section) == position) {
			holder.letterTv.setVisibility(View.VISIBLE);
			holder.letterTv.setText(map.get("sortLetters"));
		} else {
			// Hiding must be explicit because a recycled row may still have its header visible.
			holder.letterTv.setVisibility(View.GONE);
		}
		holder.lawyerNameTv.setText(map.get("lawyerName"));
		holder.typeNameTv.setText(map.get("typeName"));

		Glide.with(mContext).load(map.get("headAddress"))
			.placeholder(R.drawable.ic_default_portrait)
			.error(R.drawable.ic_default_portrait).crossFade(500).into(holder.headPortraitImg);
		return convertView;
	}

	/**
	 * The first letter of the row's "sortLetters", or -1 when it has none.
	 */
	private int getSectionForPosition(int position) {
		String letters = mListData.get(position).get("sortLetters");
		// The char code is the section, so "A" gives 65 and "Ab" also gives 65.
		return TextUtils.isEmpty(letters) ? -1 : letters.charAt(0);
	}

	/**
	 * 第一条以该字母开头的行的位置，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan on each call, so rendering row n costs up to n+1 lookups.
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		@Bind(R.id.tv_letter) TextView letterTv;
		@Bind(R.id.img_head_portrait) CircularImage headPortraitImg;
		@Bind(R.id.tv_lawyer_name) TextView lawyerNameTv;
		@Bind(R.id.tv_type_name) TextView typeNameTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
