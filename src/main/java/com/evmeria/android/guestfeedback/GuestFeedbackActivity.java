/*
 * Shows a feedback conversation. Rows read from a local store through GuestFeedbackDao fill an
 * XListView, a pull-down posts FeedbackLoadTask to load an older page, and the send button hands
 * the text to FeedbackSubmitThread. onCreate opens a loading dialog, posts FeedbackRefreshTask
 * after 2000 ms and starts FeedbackPollTask on a single-thread executor. Results come back to a
 * FeedbackHandler as the MSG_ codes declared here. Helper classes reach the private state (list,
 * adapter, page, offset, active flag, database, handler) through the static accessors at the end,
 * so these tasks and the activity share the paging state.
 */
package com.evmeria.android.guestfeedback;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.view.xlistview.XListView;
import com.evmeria.android.common.view.xlistview.XListView.IXListViewListener;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.ilisten.FeedbackHandler;
import com.evmeria.android.ilisten.FeedbackRefreshTask;
import com.evmeria.android.ilisten.FeedbackPollTask;
import com.evmeria.android.ilisten.FeedbackSubmitThread;
import com.evmeria.android.ilisten.FeedbackLoadTask;
import com.evmeria.android.ilisten.GuestbookAdapter;
import com.evmeria.android.ilisten.GuestFeedbackDao;
import com.evmeria.android.ilisten.GuestFeedback;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class GuestFeedbackActivity extends BaseActivity implements OnClickListener, IXListViewListener {

	public static final byte[] key = "REPLACE_WITH_KEY".getBytes();

	private Button sendButton;

	private GuestbookAdapter adapter;

	private XListView listView;

	private EditText inputEdit;

	private List<GuestFeedback> replies;

	/**
	 * Page number passed to queryPage. It starts at 1 for the first load, and loadNextPage raises
	 * it before each older-page query.
	 */
	private int page = 1;

	/**
	 * Number of rows per page handed to queryPage.
	 */
	private int pageSize = 8;

	/**
	 * Extra offset passed with every page query. It starts at 0 and changes only through
	 * setOffset.
	 */
	private int offset = 0;

	/**
	 * Set true in onCreate and onResume and false in onPause and onDestroy; other classes read it
	 * through isActive.
	 */
	private boolean active = true;

	private GuestFeedbackDao database;

	private ExecutorService executor;

	/** Replies were stored: reload the first page. */
	public static final int MSG_RELOAD = 1;

	/** A message the user sent: append it (the message's obj). */
	public static final int MSG_SENT = 2;

	/** An older page was put in front of the list. */
	public static final int MSG_OLDER_PAGE = 3;

	/** The server took the feedback. */
	public static final int MSG_SUBMITTED = 4;

	/** The server did not take the feedback. */
	public static final int MSG_SUBMIT_FAILED = 5;

	/**
	 * Worker threads and delayed tasks report back through this handler, using the MSG_ codes
	 * above.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new FeedbackHandler(this);

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_guestbook_activity);
		inputEdit = (EditText) findViewById(R.id.input_edit);

		sendButton = (Button) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
		findViewById(R.id.back_tv).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.showTitle);
		titleView.setText("意见反馈");

		// 查询
		database = new GuestFeedbackDao(this);

		// The first page is read before the list view is built, so the adapter starts with the
		// stored rows.
		replies = queryReplies(database, page, pageSize, offset);

		// 页面
		listView = (XListView) findViewById(R.id.xListView);
		// Pull-up loading is off and pull-down load-more is on, so a pull-down calls onRefresh,
		// which loads older rows.
		listView.setPullLoadEnable(false);
		listView.setIsPulldownLoadmore(true);
		listView.setXListViewListener(this);
		adapter = new GuestbookAdapter(this, replies);
		listView.setAdapter(adapter);
		// Moves the selection to the end of the list; this is skipped when there are no rows.
		if (adapter.getCount() != 0) {
			listView.setSelection(adapter.getCount());
		}

		// The dialog stays up until refreshView dismisses it.
		showDefaultLoadingDialog();
		handler.postDelayed(new FeedbackRefreshTask(this), 2000);

		// The poll task runs on its own worker thread, off the UI thread; active is set to true
		// before the task is submitted.
		executor = Executors.newSingleThreadExecutor();
		active = true;
		executor.execute(new FeedbackPollTask(this));
	}

	/**
	 * Builds GuestFeedback objects from the cursor columns in a fixed order: id, in/out flag,
	 * reply id, content, time. A null cursor gives an empty list. The list is then reversed, so
	 * cursor rows A, B, C come back as C, B, A.
	 */
	public List<GuestFeedback> queryReplies(GuestFeedbackDao database, int page, int pageSize, int offset) {
		List<GuestFeedback> list = new ArrayList<GuestFeedback>();
		Cursor cursor = database.queryPage(page, pageSize, offset);
		while (cursor != null && cursor.moveToNext()) {
			GuestFeedback reply = new GuestFeedback();
			reply.setId(cursor.getInt(0));
			reply.setInOrOut(cursor.getInt(1));
			reply.setReplyId(cursor.getString(2));
			reply.setContent(cursor.getString(3));
			reply.setTime(cursor.getString(4));
			list.add(reply);
		}
		if (cursor != null) {
			cursor.close();
		}
		Collections.reverse(list);
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The DAO is closed only here, not in onPause, so paging still works after the screen
		// resumes.
		active = false;
		database.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	/**
	 * Closes the loading dialog that onCreate opened; the handler, the delayed task and the poll
	 * thread call it (a dialog may be dismissed from any thread).
	 */
	public void refreshView() {
		dismissLoadingDialog();
	}

	// 下拉加载更早的消息
	public void onRefresh() {
		// The older page is loaded by FeedbackLoadTask, which is posted to the handler after 2000
		// ms.
		handler.postDelayed(new FeedbackLoadTask(this), 2000);
	}

	/**
	 * Pull-up loading is turned off in onCreate, so this listener method has nothing to do.
	 */
	public void onLoadMore() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_tv:
			finish();
			break;
		case R.id.send_btn:
			// Only trimmed text is sent. Empty or whitespace-only input shows a toast and clears
			// the field instead.
			String inputText = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(inputText)) {
				Toast.makeText(this, "请输入反馈信息！", Toast.LENGTH_LONG).show();
				inputEdit.setText("");
				return;
			}
			// The field is cleared before the request starts. The network call then runs on a new
			// thread, not the UI thread.
			inputEdit.setText("");
			new FeedbackSubmitThread(this, inputText).start();
			break;
		}
	}

	/**
	 * These static entry points let helper classes in other packages call private methods and read
	 * or set fields of a given activity.
	 */
	public static List<GuestFeedback> fetchReplies(GuestFeedbackActivity activity) {
		return activity.requestReplies();
	}

	/**
	 * Calls the reply-list service with no parameters and parses the reply beans. It returns null
	 * when the status is not NORMAL, when retcode is not "0", when the reply list is missing or
	 * empty, or when any exception is thrown, because the catch swallows it.
	 */
	private List<GuestFeedback> requestReplies() {
		List<GuestFeedback> replies = null;
		try {
			Response response = MyAppliction.getInstance().getHttpTools()
					.requestToParse("aps.getGuestbookReplyList", null);
			if (response.status == ResponseState.NORMAL) {
				String retcode = response.getMap().getStr("retcode");
				if (!"0".equals(retcode)) {
					return replies;
				}
				ArrayList<BaseBean> rs = (ArrayList<BaseBean>) response.getMap().get("replys");
				replies = parseReplies(rs);
			}
		} catch (Exception e) {
		}
		return replies;
	}

	// 解析
	public ArrayList<GuestFeedback> parseReplies(ArrayList<BaseBean> rs) throws JSONException {
		// Null or empty input gives null rather than an empty list, so callers must check for
		// null.
		if (rs == null || rs.size() == 0) {
			return null;
		}

		ArrayList<GuestFeedback> list = new ArrayList<GuestFeedback>(rs.size());
		for (BaseBean r : rs) {
			GuestFeedback reply = new GuestFeedback();
			// Every server reply gets in/out flag 1, and its local id is left unset.
			reply.setInOrOut(1);
			reply.setReplyId(r.getStr("reply_id"));
			reply.setContent(r.getStr("reply_content"));
			reply.setTime(r.getStr("create_ts"));
			list.add(reply);
		}
		return list;
	}

	// 发送反馈信息
	public void sendFeedback(String text) {
		// The request carries the text as "message" plus a fixed "age" parameter.
		Map<String, String> params = new HashMap<String, String>();
		params.put("message", text);
		params.put("age", "4");
		try {
			Response response = MyAppliction.getInstance().getHttpTools()
					.requestToParseConnShort("aps.guestbook", params);
			// A NORMAL response with retcode "0" sends MSG_SUBMITTED, and any other retcode or
			// status sends MSG_SUBMIT_FAILED. If the call throws, no message is sent at all.
			if (response.status == ResponseState.NORMAL) {
				String retcode = response.getMap().getStr("retcode");
				if ("0".equals(retcode)) {
					handler.sendEmptyMessage(MSG_SUBMITTED);
				} else {
					handler.sendEmptyMessage(MSG_SUBMIT_FAILED);
				}
			} else {
				handler.sendEmptyMessage(MSG_SUBMIT_FAILED);
			}
		} catch (Exception e) {
		}
	}

	public static void loadNextPageOf(GuestFeedbackActivity activity) {
		activity.loadNextPage();
	}

	/**
	 * page is incremented before the query, so the first pull loads page 2. Older rows are
	 * inserted at index 0, then MSG_OLDER_PAGE is sent to the handler.
	 */
	private void loadNextPage() {
		page++;
		// offset is passed unchanged, so only the page number moves between pulls.
		List<GuestFeedback> list = queryReplies(database, page, pageSize, offset);
		replies.addAll(0, list);
		Message msg = handler.obtainMessage(MSG_OLDER_PAGE);
		handler.sendMessage(msg);
		// Ends the pull-down indicator once the older rows are in place.
		listView.stopRefresh();
	}

	public static XListView getListView(GuestFeedbackActivity activity) {
		return activity.listView;
	}

	public static boolean isActive(GuestFeedbackActivity activity) {
		return activity.active;
	}

	public static GuestFeedbackDao getDatabase(GuestFeedbackActivity activity) {
		return activity.database;
	}

	public static Handler getHandler(GuestFeedbackActivity activity) {
		return activity.handler;
	}

	public static GuestbookAdapter getAdapter(GuestFeedbackActivity activity) {
		return activity.adapter;
	}

	public static void setReplies(GuestFeedbackActivity activity, List<GuestFeedback> replies) {
		activity.replies = replies;
	}

	public static List<GuestFeedback> getReplies(GuestFeedbackActivity activity) {
		return activity.replies;
	}

	public static void setPage(GuestFeedbackActivity activity, int page) {
		activity.page = page;
	}

	public static int getPage(GuestFeedbackActivity activity) {
		return activity.page;
	}

	public static int getPageSize(GuestFeedbackActivity activity) {
		return activity.pageSize;
	}

	public static void setOffset(GuestFeedbackActivity activity, int offset) {
		activity.offset = offset;
	}

	public static int getOffset(GuestFeedbackActivity activity) {
		return activity.offset;
	}

}
