/*
 * Handles taps on the rotating ad banner: the tapped view's tag gives the ad's index, and the ad's
 * "target" and "params" fields choose where to go. Web targets open an in-app page, or for .apk
 * links ask for confirmation and hand the download to ApkDownloadDialogListener; local targets
 * open a book detail page or a book list built from a request map. Every branch reads the second
 * "|"-separated part of params as its argument.
 */
package com.evmeria.android.ilisten;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.controls.ADView;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.ibook.Web2Activity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AdClickListener implements View.OnClickListener {
	/**
	 * Banner whose context, ads list and current index this listener reads.
	 */
	final ADView adView;
	public AdClickListener(ADView adView) {
		this.adView = adView;
	}
	@Override
	public void onClick(View v) {
		// The tag is the ad index that AdRotateHandler sets on the image switcher; a view with no
		// tag has no index, so the tap is ignored.
		if(v.getTag() == null){
			return;
		}
		// A tag whose text is not a whole number makes parseInt throw NumberFormatException.
		int clickId = Integer.parseInt(v.getTag().toString());
		final BaseBean ad = adView.ads.get(clickId);
		if (ad != null) {
			// The event name click_ad and the index go to AppAgent.onEvent before the target is
			// checked, so taps on ads with unknown targets are passed on too.
			com.evmeria.android.common.bean.stat.AppAgent.onEvent(adView.getContext(), "click_ad", String.valueOf(clickId));
			// The pipe is escaped because split takes a regular expression; params "x|42" gives
			// ["x","42"], and every branch uses element 1, "42".
			String params[] = ad.getStr("params").split("\\|");
			// With fewer than two parts there is no argument, so the tap does nothing.
			if(params.length > 1){
				if ("web".equals(ad.getStr("target"))) {
					final String url = ad.getStr("params").split("\\|")[1];
					final String title = ad.getStr("title");
					// Only URLs ending in .apk get the dialog; its positive button starts the
					// download and its negative button just closes it.
					if (url.endsWith(".apk")) {
						new AlertDialog.Builder(adView
								.getContext())
								.setTitle("提示")
								.setMessage("确认下载" + title + "?")
								.setPositiveButton("确认",
										new ApkDownloadDialogListener(this, url, title))
								.setNegativeButton("取消", null).show();
					} else {
						// Any other URL opens in Web2Activity, with the ad title as the page
						// title.
						Intent intent = new Intent(adView.getContext(),
								Web2Activity.class);
						Bundle b = new Bundle();
						b.putString("title", title);
						b.putString("url", url);
						intent.putExtras(b);
						adView.getContext().startActivity(intent);
					}
					
				} else if ("local_detail".equals(ad.getStr("target"))) {
					Intent intent = new Intent();
					intent.setClass(adView.getContext(), DetailActivity.class);
					Bundle b = new Bundle();
					b.putString("from", "ad");
					// Opens the detail screen for the book id taken from params, marked as coming
					// from an ad.
					b.putString("book_id", ad.getStr("params").split("\\|")[1]);
					intent.putExtras(b);
					adView.getContext().startActivity(intent);
				} else if ("local_list".equals(ad.getStr("target"))) {
					// sendData is the request map BookListActivity sends with method
					// book.getBookList; page 1 and Constant.PAGESIZE start at the first page, and
					// catfilter carries the category from params.
					Map<String, String> data = new HashMap<String, String>();
					data.put("catfilter", ad.getStr("params").split("\\|")[1]);
					data.put("page", "1");
					data.put("listtype", "update");
					data.put("pagesize", String.valueOf(Constant.PAGESIZE));
					Intent intent = new Intent();
					intent.setClass(adView.getContext(),
							BookListActivity.class);
					Bundle b = new Bundle();
					b.putString("title", ad.getStr("title"));
					b.putString("from", "ad");
					// The cast holds because HashMap implements Serializable, which
					// putSerializable requires.
					b.putSerializable("sendData", (Serializable) data);
					b.putString("method", "book.getBookList");
					intent.putExtras(b);
					adView.getContext().startActivity(intent);
				} else if ("local_list_tag".equals(ad.getStr("target"))) {
					// Same list screen, but listtype bytags filters by the tags in params.
					Map<String, String> hashparams = new HashMap<String, String>();// 传递过去的参数
					hashparams.put("pagesize", String.valueOf(Constant.PAGESIZE));
					hashparams.put("listtype", "bytags");
					hashparams.put("page", "1");
					hashparams.put("taglist",
							ad.getStr("params").split("\\|")[1]);
					// 跳转到booklist显示
					Intent intent = new Intent();
					intent.setClass(adView.getContext(), BookListActivity.class);
					Bundle b = new Bundle();
					b.putString("from", "ad");
					b.putString("title", ad.getStr("title"));
					b.putSerializable("sendData", (Serializable) hashparams);
					b.putString("method", "book.getBookList");
					intent.putExtras(b);
					adView.getContext().startActivity(intent);
				} else if ("local_list_subject".equals(ad.getStr("target"))) {
					// listtype bysubject filters by the subject given in params.
					Map<String, String> hashparams = new HashMap<String, String>();// 传递过去的参数
					hashparams.put("pagesize", String.valueOf(Constant.PAGESIZE));
					hashparams.put("page", "1");
					hashparams.put("listtype", "bysubject");
					hashparams
							.put("subject", ad.getStr("params").split("\\|")[1]);
					Intent intent = new Intent();
					intent.setClass(adView.getContext(), BookListActivity.class);
					Bundle b = new Bundle();
					b.putString("from", "ad");
					b.putString("title", ad.getStr("title"));
					b.putSerializable("sendData", (Serializable) hashparams);
					b.putString("method", "book.getBookList");
					intent.putExtras(b);
					adView.getContext().startActivity(intent);
				} else if ("local_list_keyword".equals(ad.getStr("target"))) {
					// Keyword ads call book.searchBook instead and set no listtype; any other
					// target value falls through and does nothing.
					Map<String, String> hashparams = new HashMap<String, String>();// 传递过去的参数
					hashparams.put("pagesize", String.valueOf(Constant.PAGESIZE));
					hashparams.put("page", "1");
					hashparams.put("keyword", ad.getStr("params").split("\\|")[1]);
					Intent intent = new Intent();
					intent.setClass(adView.getContext(), BookListActivity.class);
					Bundle b = new Bundle();
					b.putString("from", "ad");
					b.putString("title", ad.getStr("title"));
					b.putSerializable("sendData", (Serializable) hashparams);
					b.putString("method", "book.searchBook");
					intent.putExtras(b);
					adView.getContext().startActivity(intent);
				}
			}
			
		}
	}

}
