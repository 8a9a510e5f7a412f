/*
 * Fills one item_question row per map in the caller's list: three text fields, a type label that
 * falls back to a second key when empty, a claimed or unclaimed status with its colour, and two
 * markers shown only when their flag is set. Rows are recycled through a ViewHolder kept in the
 * row's tag, and isYes turns each flag string into a boolean.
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
 * 提问列表。Rows are the caller's maps: "question", "content", "askTime", "askType" (or "标签"
 * when there is no type), and the flags "status" (claimed), "isClose" and "isEvaluate", where
 * "0" means no, as in QuestionDetailsActivity.
 */
public class QuestionAdapter extends BaseAdapter {

	/**
	 * Kept only to read the two status colours from resources.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Held by reference, so getView and getCount read the caller's current list; after changing it
	 * the caller must call notifyDataSetChanged.
	 */
	private List<Map<String, String>> mListData;

	public QuestionAdapter(Context context, List<Map<String, String>> listDatas) {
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
		// A new row is inflated and its views are looked up once; a recycled row already carries
		// its ViewHolder in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_question, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every call, and both visibilities are set either way, because a
		// recycled row still shows the previous item's values.
		holder.questionTv.setText(map.get("question"));
		holder.contentTv.setText(map.get("content"));
		holder.askTimeTv.setText(map.get("askTime"));

		// 类型，没有类型时显示标签
		String type = map.get("askType");
		if (TextUtils.isEmpty(type)) {
			type = map.get("标签");
		}
		holder.typeTv.setText(type);

		// 认领状态
		if (isYes(map.get("status"))) {
			holder.statusTv.setText("已认领");
			holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.adapters_status_yes));
		} else {
			holder.statusTv.setText("未认领");
			holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.adapters_status_no));
		}
		holder.closeTv.setVisibility(isYes(map.get("isClose")) ? View.VISIBLE : View.GONE);
		holder.evaluateTv.setVisibility(isYes(map.get("isEvaluate")) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * "0", "false" or an empty value mean no; anything else ("1", "true") means yes.
	 */
	private boolean isYes(String value) {
		// The check ignores case, so "FALSE" is also no, while unexpected values such as "2" or
		// "no" count as yes.
		return !TextUtils.isEmpty(value) && !"0".equals(value) && !"false".equalsIgnoreCase(value);
	}

	class ViewHolder {
		@Bind(R.id.tv_question) TextView questionTv;
		@Bind(R.id.tv_type) TextView typeTv;
		@Bind(R.id.tv_content) TextView contentTv;
		@Bind(R.id.tv_ask_time) TextView askTimeTv;
		@Bind(R.id.tv_status) TextView statusTv;
		@Bind(R.id.tv_close) TextView closeTv;
		@Bind(R.id.tv_evaluate) TextView evaluateTv;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
