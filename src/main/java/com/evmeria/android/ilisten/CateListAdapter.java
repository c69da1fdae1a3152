/*
 * Shows category records as cate_item rows, each with a name and a bracketed count. A row is
 * inflated once and its two TextViews are kept in a CateViewHolder tag. The holder's views are
 * then refilled from the bean on each getView call.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class CateListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList<BaseBean> categories = null;
	private Context context;

	public CateListAdapter(Context context, ArrayList<BaseBean> categories,
			View parentView) {
		// A null list becomes an empty one, so the two-argument constructor gives an adapter with
		// zero rows until setData is called.
		this.categories = categories == null ? new ArrayList<BaseBean>() : categories;
		this.context = context;
		initInflater();
	}

	private void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public CateListAdapter(Context context, View parentView) {
		this(context, null, parentView);
	}

	/**
	 * Swaps the list reference only; no refresh is triggered here, so the view redraws only when
	 * notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<BaseBean> categories) {
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class CateViewHolder {
		TextView name;
		TextView count;

		private CateViewHolder() {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseBean bean = categories.get(position);
		CateViewHolder holder;
		if (convertView == null) {
			holder = new CateViewHolder();
			convertView = inflater.inflate(R.layout.cate_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.cate_item_name_tv);
			holder.count = (TextView) convertView
					.findViewById(R.id.cate_item_count_tv);
			convertView.setTag(holder);
		} else {
			holder = (CateViewHolder) convertView.getTag();
		}
		// A count of 12 shows as " (12)", with a leading space that sets it apart from the name.
		holder.count.setText(" (" + bean.getStr("cat_count") + ")");
		holder.name.setText(bean.getStr("cat_name"));
		return convertView;
	}
}
