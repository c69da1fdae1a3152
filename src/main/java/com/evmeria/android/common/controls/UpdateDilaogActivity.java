/*
 * Shows update notes as HTML in a title-less activity, taking the notes, the force flag, the
 * download url and the version title from the intent extras. It finishes at once when there are no
 * extras. In normal mode both buttons are wired and Back closes the screen. In forced mode the
 * cancel button is hidden, the update button is relabeled, and Back is ignored.
 */
package com.evmeria.android.common.controls;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.evmeria.android.common.Constant;
import com.evmeria.android.ilisten.UpdateConfirmClickListener;
import com.evmeria.android.ilisten.UpdateCancelClickListener;
import com.evmeria.android.ilisten.ForceUpdateConfirmClickListener;
import com.evmeria.android.ilisten.ForceUpdateCancelClickListener;
import com.evmeria.roid.ibok.R;

public class UpdateDilaogActivity extends Activity{
	public String url;
	private String updateHtml="";
	private boolean isForce=false;
	public String title=Constant.PRD_VERSION;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.updateapk_view);
		Bundle extras=getIntent().getExtras();
		if(extras==null){
			finish();
			return;
		}
		updateHtml=extras.getString("updateHtml");
		isForce=extras.getBoolean("isForce");//是否强制升级
		url=extras.getString("url");//更新地址
		// This replaces the default Constant.PRD_VERSION, and becomes null if the extra is absent.
		title=extras.getString("title");//更新版本号
		if(!isForce){
			findViewById(R.id.updateapk_update_btn).setOnClickListener(new UpdateConfirmClickListener(this));
			findViewById(R.id.updateapk_cancel_btn).setOnClickListener(new UpdateCancelClickListener(this));
			WebView webView=(WebView)findViewById(R.id.updateapk_webcontent);
			webView.loadDataWithBaseURL("", updateHtml,
					 "text/html", "UTF-8",  "");
		}else{
			// The cancel button is hidden here but still gets a listener below.
			findViewById(R.id.updateapk_cancel_btn).setVisibility(View.GONE);
			((Button)findViewById(R.id.updateapk_update_btn)).setText("立即升级");
			findViewById(R.id.updateapk_update_btn).setOnClickListener(new ForceUpdateConfirmClickListener(this));
			findViewById(R.id.updateapk_cancel_btn).setOnClickListener(new ForceUpdateCancelClickListener(this));
			WebView webView=(WebView)findViewById(R.id.updateapk_webcontent);
			webView.loadDataWithBaseURL("", updateHtml,
					 "text/html", "UTF-8",  "");
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode==KeyEvent.KEYCODE_BACK){
			// Returning true consumes Back, so a forced update cannot be dismissed with it.
			if(isForce){
				return true;
			}else{
				// The activity finishes, but returning false leaves the key event marked as not
				// handled.
				finish();
			}
		}
		return false;
	}
}
