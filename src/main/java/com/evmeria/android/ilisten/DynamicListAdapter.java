/*
 * Shows a feed of shared books as dynamic_item rows: the sharer's head image, nickname, optional
 * message and time, plus the book's cover, name, rating, rating count and age label. Each row's
 * views are cached in a DynamicViewHolder tag and refilled from the bean on every getView call.
 * The adapter is also the click listener for each row's book block. The current bean is stored in
 * that block's tag, so a tap opens DetailActivity for the book the row shows now, not the one it
 * was inflated for.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.image.SmartImageView;
import com.evmeria.roid.ibok.R;

import java.util.List;

public class DynamicListAdapter extends BaseAdapter implements View.OnClickListener {
	private ImageLoader imageLoader = null;
	private List<BaseBean> items;
	private Context context;
	private View parentView;

	public DynamicListAdapter(Context context, View parentView,
			List<BaseBean> items) {
		this.context = context;
		this.items = items;
		this.parentView = parentView;
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so the list view redraws with the new
	 * items at once.
	 */
	public void setData(List<BaseBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicViewHolder holder;
		if (convertView == null) {
			holder = new DynamicViewHolder();
			// A new inflater is taken from the context for each new row; this runs only when there
			// is no row to recycle.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_item, null);
			holder.bookInfoLayout = (LinearLayout) convertView
					.findViewById(R.id.book_info_layout);
			// One listener, the adapter itself, serves every row; onClick tells rows apart by the
			// bean in the view's tag.
			holder.bookInfoLayout.setOnClickListener(this);
			holder.headImg = (SmartImageView) convertView
					.findViewById(R.id.head_img);
			holder.nick = (TextView) convertView.findViewById(R.id.nick);
			holder.commend = (TextView) convertView.findViewById(R.id.commend);
			holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
			holder.bookImg = (SmartImageView) convertView
					.findViewById(R.id.book_img);
			holder.bookName = (TextView) convertView.findViewById(R.id.book_name);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rate_rb);
			holder.rateTimes = (TextView) convertView.findViewById(R.id.rate_times);
			holder.fitAge = (TextView) convertView.findViewById(R.id.fit_age);
			convertView.setTag(holder);
		} else {
			holder = (DynamicViewHolder) convertView.getTag();
		}
		BaseBean bean = items.get(position);
		if (bean != null) {
			String headImg = bean.getStr("header_image");
			if (!StringUtils.isEmpty(headImg)) {
				// A relative address gets the site prefix: "/h/7.png" becomes websiteUrl +
				// "/h/7.png".
				if (!URLUtil.isNetworkUrl(headImg)) {
					headImg = MyAppliction.websiteUrl + headImg;
				}
				holder.headImg.setImageUrl(headImg, R.drawable.default_header_img);
			} else {
				// An empty address stops the recycled row's load and shows the fallback picture.
				holder.headImg.setImageUrl(headImg, R.drawable.default_header_img);
			}
			String bookIcon = bean.getStr("book_icon_url");
			if (!StringUtils.isEmpty(bookIcon)) {
				if (!URLUtil.isNetworkUrl(bookIcon)) {
					bookIcon = MyAppliction.websiteUrl + bookIcon;
				}
				holder.bookImg.setImageUrl(bookIcon, R.drawable.i_def_nopic_200x200);
			} else {
				holder.bookImg.setImageUrl(bookIcon, R.drawable.i_def_nopic_200x200);
			}

			// The tag is set again on every call, so a recycled row's click points at the bean the
			// row now shows.
			holder.bookInfoLayout.setTag(bean);
			holder.nick.setText(bean.getStr("member_name"));
			String sharemsg = bean.getStr("sharemsg");
			// A null or empty message hides the view with GONE so it takes no space; otherwise the
			// view is made visible again, since a recycled row may have hidden it.
			if (sharemsg != null && !"".equals(sharemsg)) {
				holder.commend.setVisibility(View.VISIBLE);
				holder.commend.setText(sharemsg);
			} else {
				holder.commend.setVisibility(View.GONE);
			}
			holder.updateTime.setText(bean.getStr("share_ts_label"));
			holder.bookName.setText(bean.getStr("book_name"));
			holder.rateTimes.setText("(" + bean.getStr("book_ratetimes") + ")");
			holder.fitAge.setText(bean.getStr("book_age_label"));
			// A missing or unreadable rating shows no stars rather than the recycled row's.
			try {
				// A rating of "3.5" is scaled to progress 35.
				holder.rating.setProgress((int) (Float.parseFloat(bean
						.getStr("book_rated")) * 10));
			} catch (NumberFormatException e) {
				holder.rating.setProgress(0);
			}
		}
		return convertView;
	}

	public class DynamicViewHolder {
		private SmartImageView headImg;
		private TextView nick;
		private TextView commend;
		private TextView updateTime;
		private SmartImageView bookImg;
		private TextView bookName;
		private RatingBar rating;
		private TextView rateTimes;
		private TextView fitAge;
		private LinearLayout bookInfoLayout;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the BaseBean set in getView; without one, the click does nothing.
		BaseBean book = (BaseBean) v.getTag();
		switch (v.getId()) {
		case R.id.book_info_layout:
			if (book != null) {
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				// DetailActivity receives only the "book_id" string in its extras bundle.
				bundle.putString("book_id", book.getStr("book_id"));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			break;
		}
	}
}
