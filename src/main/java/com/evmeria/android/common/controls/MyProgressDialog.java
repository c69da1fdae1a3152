/*
 * Alert dialog that shows a fixed progress layout. An optional message given to the three-argument
 * constructor is put into the layout's text view when the dialog is created.
 */
package com.evmeria.android.common.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.roid.ibok.R;

public class MyProgressDialog extends AlertDialog {

	String mContent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress_layout);
		TextView tv = (TextView) findViewById(R.id.dialog_progress_tv);
		// The layout keeps its default text when the message is null or when StringUtils treats it
		// as a null-like string.
		if (mContent != null && !StringUtils.isNullOrNullStr(mContent))
			tv.setText(mContent);

	}

	/**
	 * This constructor leaves mContent null, so the default text is shown.
	 */
	public MyProgressDialog(Context context) {
		super(context);

	}

	public MyProgressDialog(Context context, int theme, String content) {
		super(context, theme);
		this.mContent = content;
	}

}
