/*
 * Refreshes the favorites screen from two message codes. Code 111 hides the no-data layout, while
 * 222 shows it, hides the edit layout and shows the back text. Both then give the activity's
 * favorites to the adapter and set the title and the over layout from the adapter's count.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ibook.FavoriteActivity;
import com.evmeria.roid.ibok.R;

/**
 * 更新收藏UI显示
 * 
 */
public class FavoriteHandler extends Handler {

	final FavoriteActivity activity;

	public FavoriteHandler(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			activity.getNodataLayout().setVisibility(View.GONE);
			// The count is read after setData, so the title reflects the new list; 3 books give
			// "收藏夹(3)".
			activity.getFavoriteAdapter().setData(activity.getFavorites());
			int count = activity.getFavoriteAdapter().getCount();//获取收藏的书籍的数量
			// With zero books the over layout is hidden and the title shows no number.
			if(count!=0){
				activity.getOverLayout().setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.showTitle)).setText("收藏夹(" + count + ")");//设置收藏的书籍数量的UI显示
			}else{
				activity.getOverLayout().setVisibility(View.GONE);
				((TextView) activity.findViewById(R.id.showTitle)).setText("收藏夹");
			}
			break;
		case 222:
			activity.getNodataLayout().setVisibility(View.VISIBLE);
			// Only this path guards against a null favorites list; with null, the adapter keeps
			// its previous data.
			if (activity.getFavorites() != null) {
				activity.getFavoriteAdapter().setData(activity.getFavorites());
			}
			activity.findViewById(R.id.packget_edit_tv_layout).setVisibility(View.GONE);
			activity.getBackTextView().setVisibility(View.VISIBLE);
			int _count = activity.getFavoriteAdapter().getCount();
			if(_count!=0){
				activity.getOverLayout().setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.showTitle)).setText("收藏夹(" + _count + ")");
			}else{
				activity.getOverLayout().setVisibility(View.GONE);
				((TextView) activity.findViewById(R.id.showTitle)).setText("收藏夹");
			}
			
			break;
		default:
			break;
		}
	}

}
