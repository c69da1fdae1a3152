/*
 * Opens the book-list activity for the tapped subject. It logs a click event with the subject
 * name, then puts that name in the intent extras as the title. It also adds a request map with the
 * subject code, page size and list type, plus the method and source.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.controls.SubjectView;
import com.evmeria.android.ibook.BookListActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubjectItemClickListener implements AdapterView.OnItemClickListener {

	final SubjectView subjectView;
	public SubjectItemClickListener(SubjectView subjectView) {
		this.subjectView = subjectView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the adapter holds BaseBean items. A null item does nothing.
		BaseBean subjectBean = (BaseBean) parent.getItemAtPosition(position);
		if(subjectBean!=null){
			AppAgent.onEvent(subjectView.context,"click_subject",subjectBean.getStr("subject_name"));
			 Intent intent = new Intent();
			 intent.setClass(subjectView.context, BookListActivity.class);
			 Bundle bundle = new Bundle();
			 bundle.putString("title",subjectBean.getStr("subject_name") );
			 // The map is typed as Map but built as a HashMap, which is Serializable, so the cast
			 // below holds.
			 Map<String, String> sendData = new HashMap<String,String>();
			 sendData.put("subject", subjectBean.getStr("subject_code"));
			 // The page size is passed as a string, not as an int.
			 sendData.put("pagesize",String.valueOf(Constant.PAGESIZE));
			 sendData.put("listtype", "bysubject");
			 // The receiving activity gets the map back from the "sendData" key through
			 // getSerializable.
			 bundle.putSerializable("sendData", (Serializable) sendData);
			 bundle.putString("method", "book.getBookList");
			 bundle.putString("from", "subject");
			 intent.putExtras(bundle);
			 subjectView.context.startActivity(intent);
		}
	}

}
