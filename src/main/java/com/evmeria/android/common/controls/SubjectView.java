/*
 * A list panel of subjects that loads its data through a "book.getSubjects" request handled by
 * SubjectDataCallback. initPage must be called with the activity first, to bind the list and its
 * click listener. initData then starts loading, and tryReloadData repeats the load when data is
 * empty or a global update flag is set.
 */
package com.evmeria.android.common.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.ilisten.SubjectHandler;
import com.evmeria.android.ilisten.SubjectItemClickListener;
import com.evmeria.android.ilisten.SubjectDataCallback;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class SubjectView extends LinearLayout{
	public ListView listview;
	public BaseActivity context;
	public boolean isloading=false;
	public SubjectView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	public void initData(){
		getData();
	}
	/**
	 * When data is empty, the first block calls getData, which sets isloading. The second block is
	 * then skipped, so one call never sends two requests. The flag is cleared only when it
	 * triggers a load.
	 */
	public void tryReloadData(){
		if(!isloading){	
			if(data==null||data.size()==0){
				getData();
			}
		}		
		if(!isloading){	
			if(Constant.UPDATE_AGE_ZT){
				Constant.UPDATE_AGE_ZT=false;
				getData();
			}
		}
	}
	public void initPage(BaseActivity context){
		this.context=context;
		listview=(ListView)this.findViewById(R.id.subject_listview);		
		listview.setOnItemClickListener(new SubjectItemClickListener(this));
	}
	public ArrayList<BaseBean> data;
	@SuppressLint("HandlerLeak")
	public Handler handler=new SubjectHandler(this);

	private void getData(){
		// isloading is set before the request is sent, and nothing in this class clears it again.
		isloading=true;
		MyAppliction.getInstance().getHttpTools().requestToParse("book.getSubjects", null,new SubjectDataCallback(this));
	}

}
