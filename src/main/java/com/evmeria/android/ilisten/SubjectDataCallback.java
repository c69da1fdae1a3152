/*
 * Turns the result of the subject request into handler messages for the subject view. what 1
 * carries the subjects when retcode is "0", 2 marks any other retcode, and 3 carries the error
 * detail. SubjectHandler acts on these messages.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.controls.SubjectView;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;

public class SubjectDataCallback extends HttpTools.RequestCallback{

	final SubjectView subjectView;
	public SubjectDataCallback(SubjectView subjectView) {
		this.subjectView=subjectView;
	}

	@Override
	public void success(Response response) {
		
	    // A response with no data or no retcode sends no message, so SubjectHandler never clears
	    // the view's loading flag for it.
	    if(response.isHasData() && response.getMap().containKey("retcode")){
	    	String code = response.getMap().getStr("retcode");
	    	Message msg = new Message();
			 if("0".equals(code)){
				 msg.obj = response.getMap().get("subjects");
				 msg.what = 1;
	    	}else{
	    		 msg.what = 2;
	    	}
	    	subjectView.handler.sendMessage(msg);
	    }
	}
	
	@Override
	public void error(ResponseState state, String detail) {
		Message msg = new Message();
		 msg.obj = detail;
		 msg.what = 3;
		 subjectView.handler.sendMessage(msg);
	}

}
