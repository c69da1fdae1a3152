/*
 * Applies subject-data messages on the handler's thread. what 1 fills the list with a
 * SubjectAdapter when the data is not empty, what 2 and 3 show failure toasts, and every message
 * ends by clearing the view's loading flag.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.evmeria.android.common.controls.SubjectView;
import com.evmeria.android.common.util.StringUtils;

import java.util.ArrayList;

public class SubjectHandler extends Handler{

	final SubjectView subjectView;
	public SubjectHandler(SubjectView subjectView) {
		this.subjectView = subjectView;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The raw list is stored even when it is null or empty, so data always holds the last
			// what-1 payload.
			subjectView.data = (ArrayList) msg.obj;
			if(subjectView.data!=null && subjectView.data.size()>0){
				SubjectAdapter adapter = new SubjectAdapter(LayoutInflater.from(subjectView.context),subjectView.data, subjectView.listview);
				subjectView.listview.setAdapter(adapter);
			}else{
				Toast.makeText(subjectView.context, "获取专题数据失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			Toast.makeText(subjectView.context, "获取专题数据失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			String msgStr = (String) msg.obj;
			// Shows the server's detail text when it is present, else a fixed failure message.
			if(!StringUtils.isNullOrNullStr(msgStr)){
				Toast.makeText(subjectView.context, msgStr, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(subjectView.context, "获取专题数据失败!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		// Runs after every case, unknown what values included, so loading ends on any message.
		subjectView.isloading=false;
	}
 
}
