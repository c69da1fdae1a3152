/*
 * Stores the product list from an asynchronous request in the application's shared baseBeans
 * field. It tells MoreActivity's handler 5 on success and -5 otherwise.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.MoreActivity;

import java.util.ArrayList;

public class ProductListCallback extends HttpTools.RequestCallback {
	final MoreActivity activity;

	public ProductListCallback(MoreActivity moreActivity) {
		this.activity = moreActivity;
	}

	@Override
	public void success(Response response) {
		// The response status is not checked here; only the presence of data and a non-null
		// products entry decide the outcome.
		if (response.isHasData() && response.getMap().get("products") != null) {
			@SuppressWarnings("unchecked")
			ArrayList<BaseBean> products = (ArrayList<BaseBean>) response
					.getMap().get("products");
			// An empty list counts as failure, so baseBeans is replaced only by a list with at
			// least one product.
			if (products != null && products.size() != 0) {
				MyAppliction.getInstance().baseBeans = products;
				MoreActivity.getMessageHandler(activity).sendEmptyMessage(5);
			} else {
				MoreActivity.getMessageHandler(activity).sendEmptyMessage(-5);
			}
		} else {
			MoreActivity.getMessageHandler(activity).sendEmptyMessage(-5);
		}
	}

	@Override
	public void error(ResponseState responseState, String message) {
		// Request errors share code -5 with empty replies.
		MoreActivity.getMessageHandler(activity).sendEmptyMessage(-5);
	}
}
