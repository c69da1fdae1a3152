/*
 * A search panel laid out from XML: after inflation, init(activity) looks up its child views,
 * attaches the input, clear, scanner and list listeners, and fills the preset-word grid from
 * search words stored in the database. It also requests hot keywords when the network is up and
 * starts a keyword-loading thread. The grid and the suggestion list take turns being visible:
 * fillPreWordView shows the grid, and fillAutoWord shows the list. search hides the keyboard and
 * opens BookListActivity with the parameters for a first-page book search.
 */
package com.evmeria.android.common.controls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ilisten.SearchHandler;
import com.evmeria.android.ilisten.SearchHideKeyboardListener;
import com.evmeria.android.ilisten.PreWordItemClickListener;
import com.evmeria.android.ilisten.AutoWordSearchTask;
import com.evmeria.android.ilisten.HotKeywordsCallback;
import com.evmeria.android.ilisten.KeywordLoadTask;
import com.evmeria.android.ilisten.ScannerClickListener;
import com.evmeria.android.ilisten.SearchKeyListener;
import com.evmeria.android.ilisten.SearchEditorActionListener;
import com.evmeria.android.ilisten.SearchTextWatcher;
import com.evmeria.android.ilisten.SearchEditClickListener;
import com.evmeria.android.ilisten.SearchClearClickListener;
import com.evmeria.android.ilisten.HotWordItemClickListener;
import com.evmeria.android.ilisten.SearchPreAdapter;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchView extends LinearLayout{
	public EditText searchEdt;
	private ListView associationalwordList;
	private GridView prewordGridView;
	public BaseActivity context;
	public ImageButton scannerIsbnBtn;

	public ImageView searchBtn,searchClearBtn;
	public ArrayList<String> localKeyWords;
	public LinearLayout hotSearchLabel;

	private boolean isShowResultView=false;
	public boolean isShowResultView(){
		return isShowResultView;		
	}
	public SearchView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	/**
	 * The context must be set before initKeyWordControl, because its adapters and the network
	 * check use it. initPage must also run first, since fillPreWordView uses the list and grid
	 * views that initPage looks up and would fail on null fields otherwise.
	 */
	public void init(BaseActivity context) {
		this.context=context;	
		initPage();
		initKeyWordControl();
		new Thread(new KeywordLoadTask(this)).start();
	}
	
	/**
	 * 显示搜索view的初始化
	 */
	private void initPage(){
		hotSearchLabel=(LinearLayout)this.findViewById(R.id.hot_search_lable);//热门搜索title
		searchClearBtn=(ImageView)this.findViewById(R.id.search_edt_clean_img);//搜索框清空文字按钮		
		searchBtn=(ImageView)this.findViewById(R.id.searchview_btn);
		scannerIsbnBtn=(ImageButton)this.findViewById(R.id.search_barcode_scanner);
		scannerIsbnBtn.setOnClickListener(new ScannerClickListener(this));
		//输入事件		
		searchEdt=(EditText)this.findViewById(R.id.searchview_edt);
		searchEdt.setOnKeyListener(new SearchKeyListener(this));
		searchEdt.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdt.addTextChangedListener(new SearchTextWatcher(this));	
		searchEdt.setOnClickListener(new SearchEditClickListener(this));
		searchClearBtn.setOnClickListener(new SearchClearClickListener(this));
		associationalwordList=(ListView)this.findViewById(R.id.searchview_hotwords_list);//自动提示词		
		associationalwordList.setOnItemClickListener(new HotWordItemClickListener(this));
		associationalwordList.setOnTouchListener(new SearchHideKeyboardListener(this));//点击列表隐藏软键盘
		prewordGridView=(GridView)this.findViewById(R.id.searchview_prewords_gv);//预置关键字
		prewordGridView.setOnItemClickListener(new PreWordItemClickListener(this));
	}
	



	public ArrayList<String> autoWords;
	/**
	 * Each call starts a separate thread for the given keyword, and this method does not stop
	 * threads started by earlier calls.
	 */
	final public void requestAutoWords(String keyword){
		new Thread(new AutoWordSearchTask(this, keyword)).start();
	}

	public boolean editClicked=false;

	/**
	 * Created as a field initializer, so it exists as soon as the view is constructed, before init
	 * runs.
	 */
	public Handler handler=new SearchHandler(this);
	
	/**
	 * Hides the preset grid and shows the suggestion list. A null list is replaced by an empty
	 * one, so the list is cleared instead of failing.
	 */
	final public void fillAutoWord(List<String> autoWordList){
		prewordGridView.setVisibility(View.INVISIBLE);
		associationalwordList.setVisibility(View.VISIBLE);
		List<String> wordlist=autoWordList;
		if(wordlist==null){
			wordlist=new ArrayList<String>();
		}
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,
                R.layout.search_hotword_item,R.id.search_hotword_item_name_tv,wordlist);
		associationalwordList.setAdapter(adapter);
	}
	
	private void initKeyWordControl(){	

		// A null result from the database becomes an empty list, so localKeyWords is not null once
		// init has run.
		localKeyWords=BookDatabaseHelper.getInstance().getSearchWords();
		if(localKeyWords==null){
			localKeyWords=new ArrayList<String>();
		}		
		fillPreWordView(localKeyWords);
		requestHotKeywords();
	}
	/**
	 * The same word list is also given to the hidden suggestion list, so that list shows the
	 * preset words until fillAutoWord replaces its adapter.
	 */
	final public void fillPreWordView(List<String> prewordsList){
		if(prewordsList==null){
			prewordsList=new ArrayList<String>();
		}		
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,
                R.layout.search_hotword_item,R.id.search_hotword_item_name_tv,prewordsList);
		associationalwordList.setAdapter(adapter);
		associationalwordList.setVisibility(View.INVISIBLE);
		prewordGridView.setVisibility(View.VISIBLE);		
		prewordGridView.setAdapter(new SearchPreAdapter(LayoutInflater.from(context),prewordsList));
	}
	private void requestHotKeywords(){
		// With no network the hot-keyword request is skipped entirely, and nothing here retries it
		// later.
		if(NetworkUtils.isNetworkAvailable(context)){
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("keyword_type", "book-search");
			MyAppliction.getInstance().getHttpTools().requestToParse("aps.getHotKeywords", bodyMap,new HotKeywordsCallback(this));
		}
	}
	
	/**
	 * Any failure while hiding the keyboard is caught and printed, so the search still opens the
	 * result screen. For example, key "java" gives the title "搜索:java" and sends keyword=java,
	 * page=1 and pagesize=Constant.PAGESIZE to the book.searchBook method.
	 */
	final public void search(String key){
		try {
			InputMethodManager manager = ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));
			// HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
			manager.hideSoftInputFromWindow(searchEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

			e.printStackTrace();
		}
		HashMap<String,String> sendData = new HashMap<String,String>();
		sendData.put("keyword", key);
		sendData.put("page", "1");
		sendData.put("pagesize", String.valueOf(Constant.PAGESIZE));
		Bundle bund = new Bundle();
		bund.putString("title", "搜索:" + key);
		bund.putString("method", "book.searchBook");
		bund.putSerializable("sendData", sendData);
		bund.putString("from", "search");
		bund.putString("from_lev", "search_key");
		Intent intent = new Intent(context, BookListActivity.class);
		intent.putExtras(bund);
		context.startActivity(intent);
	}
	
	
}
