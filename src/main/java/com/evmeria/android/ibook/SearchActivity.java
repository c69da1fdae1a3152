/*
 * Drives a book search screen. onCreate builds the views and fills the preset-word grid, either
 * from a hot-keyword request or, when offline, from BookDatabaseHelper. It then starts
 * KeywordLoaderRunnable on a background thread and installs itself as the process-wide
 * uncaught-exception handler, forwarding every exception to the handler it replaced. The
 * "search_mode" extra decides whether the soft keyboard or the voice dialog opens first. Listener,
 * watcher and handler classes share the text, word lists and flags through the public static
 * wrappers. performSearch records the keyword and opens BookListActivity.
 */
package com.evmeria.android.ibook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmeria.android.common.IActivity;
import com.evmeria.android.common.util.NetworkUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.AssociationalItemClickListener;
import com.evmeria.android.ilisten.BookDatabaseHelper;
import com.evmeria.android.ilisten.ClearInputClickListener;
import com.evmeria.android.ilisten.CloseActivityClickListener;
import com.evmeria.android.ilisten.HistoryShowClickListener;
import com.evmeria.android.ilisten.KeywordFilterRunnable;
import com.evmeria.android.ilisten.KeywordLoaderRunnable;
import com.evmeria.android.ilisten.KeywordsResponseCallback;
import com.evmeria.android.ilisten.PresetItemClickListener;
import com.evmeria.android.ilisten.SearchVoiceClickListener;
import com.evmeria.android.ilisten.SearchActivityEditorActionListener;
import com.evmeria.android.ilisten.SearchActivityKeyListener;
import com.evmeria.android.ilisten.SearchMessageHandler;
import com.evmeria.android.ilisten.SearchPreAdapter;
import com.evmeria.android.ilisten.SearchRecord;
import com.evmeria.android.ilisten.SearchActivityTextWatcher;
import com.evmeria.android.ilisten.SearchTouchListener;
import com.evmeria.android.ilisten.VoiceInputListener;
import com.evmeria.roid.ibok.R;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchActivity extends BaseActivity implements IActivity, Thread.UncaughtExceptionHandler{

    /**
     * Compared with the "search_mode" extra. A missing or different value opens neither the
     * keyboard nor the voice dialog.
     */
    public static String searchTextMode = "search_text";
    public static String searchVoiceMode = "search_voice";
    private String searchMode;

    private EditText searchEdit;
    private ImageButton barcodeButton;
    private GridView prewordsGrid;

    /**
     * showWordList uses the history layout only for historyType. Any other value, hotType
     * included, gets the hot-word layout.
     */
    public static final int historyType = 0x1000;
    public static final int hotType = 0x1001;

    /**
     * Null until setSuggestionWords is called. hotWords starts as an empty list, but setHotWords
     * and the offline database load replace the whole reference.
     */
    private ArrayList<String> suggestionWords;
    private ArrayList<String> hotWords = new ArrayList<String>();
    private ListView hotwordsList;
    private ImageView cleanButton;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView voiceButton;

    /**
     * Shared with the listeners and handler through the static accessors. This class only
     * initializes these flags; startVoiceInput sets voiceInputActive.
     */
    private boolean editClicked = false;// a tap on the search box; the list's next touch keeps the keyboard
    private RecognizerDialog recognizerDialog;
    private boolean voiceInputActive = false;
    /**
     * Created at field initialization with this activity, so it exists when initRecognizer
     * attaches it to the dialog.
     */
    RecognizerDialogListener recognizerListener = new VoiceInputListener(this);
    @SuppressLint("HandlerLeak")
    public Handler handler = new SearchMessageHandler(this);
    // The handler that was in place before this screen's, handed every uncaught exception.
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static EditText getSearchEdit(SearchActivity activity) {
        return activity.searchEdit;
    }

    public static void setHotWords(SearchActivity activity, ArrayList<String> hotWords) {
        activity.hotWords = hotWords;
    }

    public static ArrayList<String> getHotWords(SearchActivity activity) {
        return activity.hotWords;
    }

    public static ImageView getCleanButton(SearchActivity activity) {
        return activity.cleanButton;
    }

    public static ImageView getSearchButton(SearchActivity activity) {
        return activity.searchButton;
    }

    public static ListView getHotwordsList(SearchActivity activity) {
        return activity.hotwordsList;
    }

    public static void setSuggestionWords(SearchActivity activity, ArrayList<String> suggestionWords) {
        activity.suggestionWords = suggestionWords;
    }

    public static ArrayList<String> getSuggestionWords(SearchActivity activity) {
        return activity.suggestionWords;
    }

    public static void setEditClicked(SearchActivity activity, boolean editClicked) {
        activity.editClicked = editClicked;
    }

    public static boolean isEditClicked(SearchActivity activity) {
        return activity.editClicked;
    }

    public static RecognizerDialog getRecognizerDialog(SearchActivity activity) {
        return activity.recognizerDialog;
    }

    public static void setVoiceInputActive(SearchActivity activity, boolean voiceInputActive) {
        activity.voiceInputActive = voiceInputActive;
    }

    public static boolean isVoiceInputActive(SearchActivity activity) {
        return activity.voiceInputActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // May be null. The mode checks in initpage call equals on the constants, so a null value
        // matches neither.
        searchMode = getIntent().getStringExtra("search_mode");
        // initpage must come first: showPrewords in the offline branch of loadSearchWords writes
        // to prewordsGrid, which initpage assigns.
        initpage();
        loadSearchWords();
        startSuggestionWordLoad();
        //设置未捕获异常处理器（交给之前的处理器）
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is read before this activity replaces it. Read afterwards, it would
        // be this activity itself, and uncaughtException would call itself.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Gives the process its earlier handler back, so it no longer holds this screen.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            // The earlier handler is restored only while this activity is still the one installed.
            // If other code replaced it since, that handler is left in place.
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        super.onDestroy();
    }

    @Override
    public void initpage() {
        // The recognizer is built before the views so that startVoiceInput, which may run at the
        // end of this method, finds recognizerDialog set.
        initRecognizer();

        voiceButton = (ImageView) findViewById(R.id.voice_search_btn);
        backButton = (ImageView) findViewById(R.id.title_back_btn);
        cleanButton = (ImageView) findViewById(R.id.search_edt_clean_img);
        searchButton = (ImageView) findViewById(R.id.searchview_btn);
        searchEdit = (EditText) findViewById(R.id.searchview_edt);
        barcodeButton = (ImageButton) findViewById(R.id.search_barcode_scanner);
        prewordsGrid = (GridView) findViewById(R.id.searchview_prewords_gv);

        barcodeButton.setOnClickListener(this);
        prewordsGrid.setOnItemClickListener(new PresetItemClickListener(this));
        voiceButton.setOnClickListener(new SearchVoiceClickListener(this));
        backButton.setOnClickListener(new CloseActivityClickListener(this));

        // The cursor starts hidden; this method never turns it back on.
        searchEdit.setCursorVisible(false);
        searchEdit.setOnKeyListener(new SearchActivityKeyListener(this));
        searchEdit.setOnEditorActionListener(new SearchActivityEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchActivityTextWatcher(this));
        searchEdit.setOnClickListener(new HistoryShowClickListener(this));
        cleanButton.setOnClickListener(new ClearInputClickListener(this));
        hotwordsList = (ListView) findViewById(R.id.searchview_hotwords_list);
        hotwordsList.setOnItemClickListener(new AssociationalItemClickListener(this));
        hotwordsList.setOnTouchListener(new SearchTouchListener(this));
        // The suggestion list stays hidden until showWordList shows it.
        hotwordsList.setVisibility(View.GONE);

        if (searchTextMode.equals(searchMode)) {
            // Any exception from showSoftInput is printed, and setup continues.
            try {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (searchVoiceMode.equals(searchMode)) {
            startVoiceInput();
        }
    }

    //进行语音录音机的初始化
    private void initRecognizer() {

        // 1.创建RecognizerDialog对象
        recognizerDialog = new RecognizerDialog(this, null);

        // 2.设置听写参数
        recognizerDialog.setParameter("domain", "iat");
        recognizerDialog.setParameter("language", "zh_cn");
        recognizerDialog.setParameter("accent", "mandarin ");

        // 3.设置回调接口
        recognizerDialog.setListener(recognizerListener);
    }

    /**
     * 清空输入框并弹出语音录音窗口
     */
    public void startVoiceInput() {
        // The flag is raised before the dialog opens, so the listener can tell the voice path is
        // active from the start.
        this.voiceInputActive = true;//标记语音输入已启动
        searchEdit.getText().clear();
        searchEdit.setText(null);
        recognizerDialog.show();
    }

    public static String parseJsonResultFor(SearchActivity activity, String results) {
        return activity.parseJsonResult(results);
    }

    /**
     * 【解析听写返回数据】
     * 拼接"ws"数组中每项"cw"的第一个"w"
     */
    private String parseJsonResult(String results) {
        // Null or empty input returns "" without parsing.
        if (TextUtils.isEmpty(results))
            return "";
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(results);
            JSONObject joResult = new JSONObject(tokener);
            // Only the first candidate in each "cw" array is used. For example,
            // {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} becomes "你好".
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            // On any parse error, the words appended before the failure are still returned. If the
            // second "ws" entry lacks "cw", only the first word comes back.
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static void fetchSearchHintsFor(SearchActivity activity, String keyword) {
        activity.fetchSearchHints(keyword);
    }

    private void fetchSearchHints(String keyword) {
        try {
            // Each call starts its own thread with the keyword, so several filters can run at the
            // same time.
            new Thread(new KeywordFilterRunnable(this, keyword)).start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // 将搜索记录转换为关键字列表
    public static List<String> convertResultsFor(SearchActivity activity, List<SearchRecord> records) {
        return activity.convertResults(records);
    }

    private List<String> convertResults(List<SearchRecord> records) {
        // Null or empty input gives null, not an empty list; showWordList turns null into an empty
        // list.
        if (records == null || records.size() <= 0) {
            return null;
        }
        List<String> words = new ArrayList<String>();
        for (SearchRecord searchRecord : records) {
            // Keywords keep the order of the records.
            words.add(searchRecord.getContent());
        }
        return words;
    }

    public static void showWordListFor(SearchActivity activity, List<String> data, int type) {
        activity.showWordList(data, type);
    }

    // 显示关键字
    private void showWordList(List<String> data, int type) {
        // The list is made visible even when there are no words to show.
        hotwordsList.setVisibility(View.VISIBLE);

        if (data == null) {
            data = new ArrayList<String>();
        }
        int layout = R.layout.search_hotword_item;

        if (type == historyType) {
            layout = R.layout.search_historyword_item;
        }

        ArrayAdapter<String> adapter;
        // Both row layouts must contain search_hotword_item_name_tv, since the adapter puts each
        // word into that TextView.
        adapter = new ArrayAdapter<String>(this, layout, R.id.search_hotword_item_name_tv, data);

        // A new adapter replaces the previous one on every call.
        hotwordsList.setAdapter(adapter);
    }

    // Loads the bundled keywords that typed text is matched against.
    private void startSuggestionWordLoad() {
        try {
            new Thread(new KeywordLoaderRunnable(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载搜索词
    private void loadSearchWords() {
        // Online, the grid is not filled here; the response goes to KeywordsResponseCallback.
        // Offline, the stored words are shown at once.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestHotKeywords();
        } else {
            hotWords = BookDatabaseHelper.getInstance().getSearchWords();
            showPrewords(hotWords);
        }
    }

    private void requestHotKeywords() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword_type", "book-search");
        MyAppliction.getInstance().getHttpTools().requestToParseConnShort("aps.getHotKeywords", map, new KeywordsResponseCallback(this));
    }

    public static void performSearchFor(SearchActivity activity, String keyword) {
        activity.performSearch(keyword);
    }

    //用于执行搜索行为
    private void performSearch(String keyword) {
        SearchRecord searchRecord = new SearchRecord();
        // The search is stored with tag 0 and the current time as a millisecond count in string
        // form.
        searchRecord.setTag(0);
        searchRecord.setContent(keyword);
        searchRecord.setLastedTime(System.currentTimeMillis() + "");
        // The record is saved before the keyboard is hidden and the result list opens.
        BookDatabaseHelper.getInstance().saveSearch(searchRecord);

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // A failure while hiding the keyboard is printed, and the search still proceeds.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> sendData = new HashMap<String, String>();
        sendData.put("keyword", keyword);
        // Asks for the first page, with 18 results per page; all values are sent as strings.
        sendData.put("page", "1");
        sendData.put("pagesize", 18 + "");

        Bundle bundle = new Bundle();
        // For the keyword "三体", the title becomes "搜索:三体".
        bundle.putString("title", "搜索:" + keyword);
        bundle.putString("method", "book.searchBook");
        // HashMap is Serializable, which lets the request parameters travel inside the Bundle.
        bundle.putSerializable("sendData", sendData);
        bundle.putString("from", "search");
        bundle.putString("from_lev", "search_key");

        Intent intent = new Intent(this, BookListActivity.class);

        intent.putExtras(bundle);
        // This screen is not finished, so Back from the result list returns here.
        startActivity(intent);
    }

    public static void showPrewordsFor(SearchActivity activity, List<String> records) {
        activity.showPrewords(records);
    }

    // 加载搜索热词
    private void showPrewords(List<String> records) {
        // Builds a new adapter around whatever list it is given, which may come from the database
        // or from the keyword callback.
        prewordsGrid.setAdapter(new SearchPreAdapter(LayoutInflater.from(this), records));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_back_btn:
                this.finish();
                break;
            // In initpage, the barcode button is the only view given this activity as its click
            // listener.
            case R.id.search_barcode_scanner:
                startActivity(new Intent(this, CaptureActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // When no earlier handler existed, the method returns without further action.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
