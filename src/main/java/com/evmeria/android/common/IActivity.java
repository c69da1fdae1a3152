/*
 * Contract for screens: a page setup step plus view click handling.
 */
package com.evmeria.android.common;

import android.view.View;

public interface IActivity extends View.OnClickListener{
	void initpage();
	void onClick(View v);
}
