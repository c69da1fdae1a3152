/*
 * Shows comments as comment_item rows: the HTML-rendered text, a "by name time" line and the
 * commenter's header image. The image comes through the shared ImageLoader. Each header ImageView
 * is tagged with its address, so CommentImageCallback can find the right view under parentView
 * when a load completes.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private ArrayList<BaseBean> comments;
	/**
	 * Package-visible because CommentImageCallback searches this view for tagged ImageViews.
	 */
	View parentView;

	public CommentListAdapter(BaseActivity activity,
			ArrayList<BaseBean> comments, View parentView) {
		this.parentView = parentView;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance();
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseBean bean = comments.get(position);
		if (bean != null) {
			CommentViewHolder holder;
			// Views are looked up only for a newly inflated row; a recycled row brings its holder
			// in the tag.
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = inflater.inflate(R.layout.comment_item, null);
				holder.header = (ImageView) convertView
						.findViewById(R.id.comment_item_header_img);
				holder.attribute = (TextView) convertView
						.findViewById(R.id.comment_item_attribute_tv);
				holder.content = (TextView) convertView
						.findViewById(R.id.comment_item_content_tv);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}
			// 用户评论
			holder.content.setText(Html.fromHtml(bean
					.getStr("comment_content")));
			// 评论者与评论时间
			holder.attribute.setText("by " + " " + bean.getStr("member_name")
					+ "  " + bean.getStr("create_ts_label"));

			// 显示头像
			// 头像地址
			String headerUrl = bean.getStr("header_image");
			// A relative path such as "/u/1.png" becomes websiteUrl + "/u/1.png"; http and https
			// addresses are used as they are.
			if (!StringUtils.isEmpty(headerUrl)) {
				if (!URLUtil.isNetworkUrl(headerUrl)) {
					headerUrl = MyAppliction.websiteUrl + headerUrl;
				}
				// 设置头像地址
				holder.header.setTag(headerUrl);
				// The tag is set before the load request, so a later callback for this address
				// finds this view; a drawable returned here is shown at once.
				Drawable cachedIcon = imageLoader.loadDrawable(headerUrl,
						new CommentImageCallback(this), null);
				if (cachedIcon != null) {
					holder.header.setImageDrawable(cachedIcon);
				} else {
					// Clearing the image stops a recycled row from showing the previous
					// commenter's picture while the load is pending.
					holder.header.setImageDrawable(null);
				}
			} else {
				holder.header.setImageDrawable(null);
			}
		}
		return convertView;
	}

	class CommentViewHolder {
		ImageView header;
		TextView content;
		TextView attribute;

		private CommentViewHolder() {
		}
	}
}
