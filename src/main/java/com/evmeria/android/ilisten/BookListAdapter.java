/*
 * Binds a list of book records to rows of booklist_item1, one row per BaseBean. getView inflates a
 * row once, keeps its child views in a BookViewHolder stored as the row's tag, and on every call
 * rewrites each field from the bean. Icon addresses that are not http or https get
 * MyAppliction.websiteUrl in front before SmartImageView loads them.
 */
package com.evmeria.android.ilisten;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.image.SmartImageView;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class BookListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	/**
	 * Held by reference, not copied; the count and the items are read from it on each call.
	 */
	private ArrayList<BaseBean> books;
	private View parentView;

	public BookListAdapter(BaseActivity activity, ArrayList<BaseBean> books,
			View parentView) {
		this.parentView = parentView;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance();
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseBean bean = books.get(position);
		if (bean != null) {
			BookViewHolder holder;
			// A null convertView means there is no row to recycle, so the layout is inflated and
			// its views are looked up once here; recycled rows reuse the holder from their tag.
			if (convertView == null) {
				holder = new BookViewHolder();
				convertView = inflater.inflate(R.layout.booklist_item1, null);
				holder.icon = (SmartImageView) convertView
						.findViewById(R.id.booklist_item_icon_img);
				holder.age = (TextView) convertView
						.findViewById(R.id.booklist_item_age_tv);
				holder.name = (TextView) convertView
						.findViewById(R.id.booklist_item_name_tv);
				holder.intro = (TextView) convertView
						.findViewById(R.id.booklist_item_des_tv);
				holder.rating = (RatingBar) convertView
						.findViewById(R.id.booklist_item_rate_rb);
				holder.rateTimes = (TextView) convertView
						.findViewById(R.id.booklist_item_rate_times_tv);
				convertView.setTag(holder);
			} else {
				holder = (BookViewHolder) convertView.getTag();
			}
			// Every setter runs on each call, because a recycled row still shows the book it last
			// displayed.
			holder.name.setText(bean.getStr("book_name").trim());
			holder.age.setText(bean.getStr("book_age_label"));
			holder.intro.setText(bean.getStr("book_intro"));
			holder.rateTimes.setText("("+bean.getStr("book_ratetimes")+")");
			try {
				String s = bean.getStr("book_rated");
				// The rating is scaled by ten into the bar's progress: "4.5" gives 45. A null or
				// non-numeric value throws, is printed, and progress drops to 0.
				float rate = Float.parseFloat(s);
				holder.rating.setProgress((int) (rate * 10));
			} catch (Exception e) {
				e.printStackTrace();
				holder.rating.setProgress(0);
			}
			String iconUrl = bean.getStr("book_icon_url");
			if (!StringUtils.isEmpty(iconUrl)) {
				if (!URLUtil.isNetworkUrl(iconUrl)) {
					iconUrl = MyAppliction.websiteUrl + iconUrl;
				}
				holder.icon.setImageUrl(iconUrl, R.drawable.i_def_nopic_300x300);
			} else {
				// An empty address stops the recycled row's load and shows the fallback picture.
				holder.icon.setImageUrl(iconUrl, R.drawable.i_def_nopic_300x300);
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row, so findViewById runs only when the row is first
	 * created.
	 */
	class BookViewHolder {
		SmartImageView icon;
		TextView name;
		RatingBar rating;
		TextView age;
		TextView intro;
		TextView rateTimes;

		private BookViewHolder() {
		}
	}
}
