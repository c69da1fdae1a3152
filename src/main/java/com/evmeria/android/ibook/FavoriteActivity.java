/*
 * Shows the bookshelf favorites list. Books come from BookDatabaseHelper, and a message, 111 when
 * there are books and 222 when there are none, goes to FavoriteHandler, which can reach the views
 * and data through the public getters. The activity registers with EventDispatcher in onCreate,
 * unregisters in onDestroy and reloads on UPDATE_FAVORITE events. An edit mode, toggled from two
 * header controls, is pushed to the adapter. The adapter's removal callback keeps a local count
 * that drives the title and the empty-state view.
 */
package com.evmeria.android.ibook;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.EventDispatcher;
import com.evmeria.android.ilisten.EventHandler;
import com.evmeria.android.ilisten.EventMessage;
import com.evmeria.android.ilisten.FavoriteAdapter;
import com.evmeria.android.ilisten.FavoriteHandler;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

/**
 * app书架下的收藏夹
 */
public class FavoriteActivity extends BaseActivity implements View.OnClickListener,EventHandler,FavoriteAdapter.OnChangedListener{
	/**
	 * Built with this activity; loadFavorites posts its 111/222 result here rather than updating
	 * the views directly.
	 */
	private Handler handler = new FavoriteHandler(this);
	private ListView recordList;
	private LinearLayout overLayout;
	private TextView overTextView;
	private LinearLayout nodataLayout;
	private TextView backTextView;
	private ArrayList<BaseBean> favorites = new ArrayList<BaseBean>();
	private FavoriteAdapter favoriteAdapter;
	/**
	 * Flipped on each click of the edit or over control and pushed to the adapter with
	 * setEditMode.
	 */
	private boolean editMode = false;
	/**
	 * Set from the list size on each load and decremented by onFavoriteRemoved, so it tracks
	 * removals without re-querying the list.
	 */
	private int favoriteCount;
	
	/**
	 * The accessors let FavoriteHandler and other helpers reach private views and data.
	 */
	public LinearLayout getOverLayout() {
		return overLayout;
	}
	
	public LinearLayout getNodataLayout() {
		return nodataLayout;
	}
	
	public TextView getBackTextView() {
		return backTextView;
	}
	
	public ArrayList<BaseBean> getFavorites() {
		return favorites;
	}
	
	public FavoriteAdapter getFavoriteAdapter() {
		return favoriteAdapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_layout);
		EventDispatcher.getInstance().register(this);
		initViews();
		// Views and the adapter are bound first, so they exist before the load result is posted.
		loadFavorites();
	}
	
	private void initViews(){
		findViewById(R.id.pockget_tip_go_img).setOnClickListener(this);
		findViewById(R.id.packget_edit_tv_layout).setOnClickListener(this);
		recordList = (ListView) findViewById(R.id.packget_record_list);
		nodataLayout = (LinearLayout)findViewById(R.id.pockget_nodata_view);		
		overTextView = (TextView)findViewById(R.id.packget_over_tv);
		overLayout = (LinearLayout)findViewById(R.id.packget_over_tv_layout);
		overLayout.setVisibility(View.GONE);
		backTextView = (TextView)findViewById(R.id.back_tv);
		backTextView.setOnClickListener(this);
		overLayout.setOnClickListener(this);
		TextView showTitle = (TextView)this.findViewById(R.id.showTitle);
		showTitle.setText("收藏夹");
		
		// The adapter receives the list instance held at this point, which is the initially empty
		// one.
		favoriteAdapter = new FavoriteAdapter(this, favorites, recordList);
		favoriteAdapter.setListener(this);
		recordList.setAdapter(favoriteAdapter);
	}
	
	/**
	 * 加载收藏夹书籍数据
	 *
	 */
	private void loadFavorites(){
		// The field is replaced by the database result; on null, favoriteCount keeps its old value
		// and 222 is sent.
		favorites = BookDatabaseHelper.getInstance().getBookshelfBooks();
		if(favorites != null){
			favoriteCount = favorites.size();
		}
		// 111: 有收藏数据, 222: 无收藏数据
		if(favorites != null && favorites.size() > 0){
			Message msg = handler.obtainMessage();
			msg.what = 111;
			handler.sendMessage(msg);
		}else{
			Message msg = handler.obtainMessage();
			msg.what = 222;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Needs this activity nested two levels below a MainActivity, since it casts the
		// grandparent.
		case R.id.pockget_tip_go_img:
			((MainActivity)this.getParent().getParent()).selectIndexTab();
			break;
		// Enters edit mode from the header: it hides this control, shows the back text and labels
		// the over control "编辑".
		case R.id.packget_edit_tv_layout:
			if(favoriteAdapter != null){
				editMode = !editMode;
				favoriteAdapter.setEditMode(editMode);
				// Setting the same adapter again makes the list rebuild its rows for the new mode.
				recordList.setAdapter(favoriteAdapter);
				v.setVisibility(View.GONE);
				backTextView.setVisibility(View.VISIBLE);
				overTextView.setText("编辑");
			}
			break;
		// Toggles the mode. While editing the label is "完成", the edit layout is shown and back is
		// hidden; leaving edit mode reverses all three.
		case R.id.packget_over_tv_layout:
			if(favoriteAdapter != null){
				editMode = !editMode;
				favoriteAdapter.setEditMode(editMode);
				recordList.setAdapter(favoriteAdapter);
				overTextView.setText(editMode?"完成":"编辑");
				if(editMode){
					findViewById(R.id.packget_edit_tv_layout).setVisibility(View.VISIBLE);
					backTextView.setVisibility(View.GONE);
				}else{
					findViewById(R.id.packget_edit_tv_layout).setVisibility(View.GONE);
					backTextView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.back_tv:
			goBack();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled only on ACTION_UP and reported as consumed; the DOWN event and other
		// keys go to the default dispatch.
		boolean rtResult = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			goBack();
		} else {
			rtResult = super.dispatchKeyEvent(event);
		}
		return rtResult;
	}
	
	/**
	 * Inside a BaseGroupActivity the group restarts its current activity, and under any other
	 * parent nothing happens. Without a parent the activity finishes.
	 */
	private void goBack(){
		Activity parent = getParent();
		if (parent != null) {
	        if(parent instanceof BaseGroupActivity){
	              ((BaseGroupActivity)getParent()).restartCurrentActivity();
	        }
		} else {
			finish();
		}
	}

	@Override
	public boolean onEvent(Object sender, EventMessage event) {
    	switch (event.getType()) {
		case UPDATE_FAVORITE:
			loadFavorites();
			break;
		default:
			break;
		}
		// Always returns false, whatever the event type.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventDispatcher.getInstance().unregister(this);
	}

	@Override
	public void onFavoriteRemoved() {
		// Example: count 3 becomes 2, so the over control is shown and the title reads "收藏夹(2)".
		// Count 1 becomes 0, so the empty-state branch below runs instead.
		favoriteCount = favoriteCount-1;
		if(favoriteCount != 0){
			overLayout.setVisibility(View.VISIBLE);
			((TextView)this.findViewById(R.id.showTitle)).setText("收藏夹("+favoriteCount+")");
		}
		// On reaching zero the plain title and empty view return, edit mode is flipped back and
		// the header controls reset.
		if(favoriteCount <=0){
			((TextView)this.findViewById(R.id.showTitle)).setText("收藏夹");
			nodataLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.packget_edit_tv_layout).setVisibility(View.GONE);
			backTextView.setVisibility(View.VISIBLE);
			editMode = !editMode;
			overTextView.setText(editMode?"完成":"编辑");
			overLayout.setVisibility(View.GONE);
		}
	}
}
