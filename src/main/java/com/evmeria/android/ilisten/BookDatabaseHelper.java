/*
 * Keeps the app's local SQLite store in ibook.db, which holds search history, pushed messages,
 * bookshelf books, ads and suggested search words. A shared instance built on the application
 * object is reached through getInstance. Each data method opens the database itself, keeps the
 * handle in the database field and closes its own cursors, so calls need no set-up order. onCreate
 * builds the full schema and seeds two ads, while onUpgrade only adds the search table and two
 * columns where they are missing. savePushMsgs, saveAds, saveSearchWords and markPushMsgsRead
 * write in one transaction. Where they catch an error, they skip setTransactionSuccessful, so
 * endTransaction rolls the batch back.
 */
package com.evmeria.android.ilisten;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * 书籍数据库
 * 
 */
public class BookDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Holds the last handle obtained by any method; each call overwrites it, and closeDatabase
	 * closes whatever handle it holds at that moment.
	 */
	private SQLiteDatabase database;

	private static BookDatabaseHelper instance;
	
	/**
	 * Built on MyAppliction.getInstance() the first time it is called, and the same helper is
	 * returned on every later call.
	 */
	public static BookDatabaseHelper getInstance()
	{
		if(instance == null)
		{
			instance = new BookDatabaseHelper(MyAppliction.getInstance());
		}
		return instance;
	}

	public BookDatabaseHelper(Context context) {
		// Opens ibook.db at schema version 4: a device holding a lower version gets onUpgrade, and
		// a device with no database gets onCreate.
		super(context, "ibook.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 搜索词
		db.execSQL("CREATE TABLE [search_words] (" +
				"[obj_type] TEXT," +
				"[aps_keyword] VARCHAR(50)," +
				"[display_order] VARCHAR(8));");
		
		// 推送
		db.execSQL("CREATE TABLE [t_push_msg] (" +
				"[msg_id] VARCHAR(20)," +
				"[msg] VARCHAR(50)," +
				"[msg_title] VARCHAR(30)," +
				"[target_url] VARCHAR(255)," +
				"[msg_type] VARCHAR(20)," +
				"[params] VARCHAR(255)," +
				"[create_ts] VARCHAR(30)," +
				"[state] CHAR(1));");
		
		// 书架
		db.execSQL("CREATE TABLE [t_bookshelf] (" +
			"[book_id] VARCHAR(20), " +
			"[book_id_dd] VARCHAR(20), " +
			"[book_name] VARCHAR(100), " +
			"[book_name_label] VARCHAR(100)," +
			"[book_intro] VARCHAR(1000)," +
			"[book_icon_url] VARCHAR(255), " +
			"[book_rated] VARCHAR(4), " +
			"[book_ratetimes] VARCHAR(4)," +
			"[book_age] VARCHAR(4), " +
			"[book_age_label] VARCHAR(20)," +
			"[book_tags] VARCHAR(255), " +
			"[book_taxonomys] VARCHAR(255)," +
			"[book_price] VARCHAR(8), " +
			"[book_price_label] VARCHAR(64)," +
			"[book_publisher] VARCHAR(255), " +
			"[book_publishdate] VARCHAR(32), " +
			"[book_wordcount] VARCHAR(8), " +
			"[editor_recommend] VARCHAR(4), " +
			"[book_buy_weburl_dd] VARCHAR(255) ," +
			"[add_ts] VARCHAR[32]);");

		// 广告栏
		db.execSQL("CREATE TABLE [t_ad] (" +
			"[aid] VARCHAR(8), " +
			"[title] VARCHAR(50), " +
			"[target] VARCHAR(32),"+
			"[image] VARCHAR(255), " +
			"[params] VARCHAR(255)" +
			");");
		
		// Seeds two ad rows in one statement by joining two SELECTs with UNION; saveAds replaces
		// the whole table whenever it is called.
		db.execSQL("insert into [t_ad]"+
				" select'1','数一数','local_detail','local_1','book_id|59' union"+
				" select '2','我的第一本英语儿歌书','local_detail','local_2','book_id|1512'");
		
		// The history table comes from the same helper that onUpgrade uses, so new and upgraded
		// databases get identical search columns.
		createSearchTable(db);
	}
	
	private void createSearchTable(SQLiteDatabase db){
		// id autoincrements; count is how many times saveSearch stored this text, and tag selects
		// which rows getSearches returns (only tag "0").
		db.execSQL("CREATE TABLE [search] ("+
				"[id] INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"[content] VARCHAR(50),"+
				"[lastedTime] VARCHAR(20),"+
				"[count] INTEGER,"+
				"[tag] VARCHAR(2)"+
				");");
	}

	/**
	 * Ignores oldVersion and newVersion and checks the actual schema instead, so each step runs
	 * only when its table or column is missing, and running the upgrade twice changes nothing
	 * further.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 搜索记录表
		Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table' AND name=?", new String[] {"search"}); 
		// No row in sqlite_master means no table named search exists yet; this cursor stays open
		// through the column checks below and is closed at the end.
		if(cursor.getCount() == 0){
			//创建
			createSearchTable(db);
		}
		
		// 推送列表
		if(!DbColumnUtils.hasColumn(cursor, db, "t_push_msg", "params")){
			// Runs only when hasColumn finds no params column; hasColumn ignores the cursor
			// argument and reads column names from its own zero-row query, which it closes.
			db.execSQL("ALTER TABLE t_push_msg ADD [params] VARCHAR(255) COLLATE NOCASE;"); 
		}
		
		// 书籍列表
		if(!DbColumnUtils.hasColumn(cursor, db, "t_bookshelf", "book_intro")){
			// Same check for book_intro on the bookshelf table, so the column is added at most
			// once.
			db.execSQL("ALTER TABLE t_bookshelf ADD [book_intro] VARCHAR(1000) COLLATE NOCASE;"); 
		}
		if (!cursor.isClosed()) 
			cursor.close();
	}
	
	/**
	 * Upserts a search text keyed by content: an existing row gets count plus one and the new
	 * lastedTime and tag, otherwise a row is inserted with count 1. Example: saving "abc" three
	 * times leaves one row with count 3.
	 */
	public void saveSearch(SearchRecord search){
		 database = getReadableDatabase();
		 String selection = "content = ?";
		 Cursor cursor = database.query("search", null, selection, new String[]{String.valueOf(search.getContent())}, null, null, null);
		 ContentValues values = new ContentValues();
		 values.put("content", search.getContent());
		 values.put("lastedTime", search.getLastedTime());
		 values.put("tag",search.getTag());
		 if(cursor.moveToNext()){//这条搜索已经搜索过
			 int count = cursor.getInt(cursor.getColumnIndex("count"));
			 count++;
			 values.put("count", count);
			 database.update("search", values,"content = ?", new String[]{search.getContent()});
		 }else{//这条记录没有搜索
			 values.put("count", 1);
			 database.insert("search", null, values);
		 }
		 cursor.close();
	}
	/**
	 * Returns only history rows with tag "0", newest first; lastedTime is text, so this is text
	 * order and matches time order only while every saved value has the same format. The tag field
	 * of the returned records is not filled.
	 */
	public ArrayList<SearchRecord> getSearches(){
		database = getReadableDatabase();
		ArrayList<SearchRecord> searches = new ArrayList<SearchRecord>();
		Cursor cursor = database.query("search", null, "tag=?", new String[]{"0"}, null, null, "lastedTime desc");
		 while(cursor.moveToNext()){
			SearchRecord search = new SearchRecord();
			 search.setId(cursor.getInt(cursor.getColumnIndex("id")));
			 search.setContent(cursor.getString(cursor.getColumnIndex("content")));
			 search.setLastedTime(cursor.getString(cursor.getColumnIndex("lastedTime")));
			 search.setCount(cursor.getInt(cursor.getColumnIndex("count")));
			 searches.add(search);
		 }
		 cursor.close();
		return searches;
	}
	
	/**
	 * 获取书架的书籍数
	 */
	public int getBookshelfCount() {
		// If the query throws, cursor stays null and the reported count is 0; the finally block
		// closes the cursor after getCount has been read.
		database = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query("t_bookshelf", null, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			return cursor != null ? cursor.getCount() : 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 获取书架中适合普通推荐列表的属性
	 */
	public ArrayList<BaseBean> getBookshelfBooks() {
		ArrayList<BaseBean> books = new ArrayList<BaseBean>();
		
		database = getReadableDatabase();
		// The projection order fixes the indexes 0 to 7 read below, so adding or moving a column
		// means shifting those indexes. add_ts desc puts the most recently added book first
		// because add_ts is fixed-width yyyyMMddHHmmss text.
		Cursor cursor = database.query("t_bookshelf", new String[] {
			 "book_id", "book_name", "book_name_label", "book_rated", "book_ratetimes", "book_intro", "book_age_label", "book_icon_url"
		 }, null, null, null, null, "add_ts desc");	
		
		while (cursor.moveToNext()) {
			BaseBean bean = new BaseBean();
			bean.set("book_id", cursor.getString(0));
			bean.set("book_name", cursor.getString(1));
			bean.set("book_name_label", cursor.getString(2));
			bean.set("book_rated", cursor.getString(3));
			bean.set("book_ratetimes", cursor.getString(4));
			bean.set("book_intro", cursor.getString(5));
			bean.set("book_age_label", cursor.getString(6));
			bean.set("book_icon_url", cursor.getString(7));
			books.add(bean);
		}		
		
		 if(cursor!=null && !cursor.isClosed())
			 cursor.close();
		return books;
	}
	
	/**
	 * 获取广告
	 */
	public ArrayList<BaseBean> getAds() {
		ArrayList<BaseBean> ads = new ArrayList<BaseBean>();
		
		database = getReadableDatabase();
		// No sort order is given, so ads come back in table order, as seeded by onCreate or
		// written by the last saveAds; indexes 0 to 4 follow this projection.
		Cursor cursor = database.query("t_ad", new String[] {
			 "aid", "title", "target", "image", "params"
		 }, null, null, null, null, null);	
		
		while (cursor.moveToNext()) {
			BaseBean bean = new BaseBean();
			bean.set("aid", cursor.getString(0));
			bean.set("title", cursor.getString(1));
			bean.set("target", cursor.getString(2));
			bean.set("image", cursor.getString(3));
			bean.set("params", cursor.getString(4));
			ads.add(bean);
		}		
		
		 if(cursor!=null && !cursor.isClosed())
			 cursor.close();
		 
		return ads;
	}
	
	/**
	 * True when at least one row has this book_id; addToBookshelf does not run this check itself.
	 */
	public boolean isBookOnShelf(String bookId) {
		database = getReadableDatabase();
		Cursor cursor = database.query("t_bookshelf", new String[]{ "book_id" }, "book_id=?", new String[]{ bookId }, null, null, null);
		boolean found = cursor.getCount() > 0;
		
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		
		return found;
	}
	
	/**
	 * Copies the listed bean keys into one new bookshelf row and stamps add_ts with the current
	 * local time. It inserts even when the book_id is already present, and isBookOnShelf is the
	 * separate check.
	 */
	public void addToBookshelf(BaseBean bean) {
		database = getWritableDatabase();
		database.beginTransaction();
		
		ContentValues values = new ContentValues();
		values.put("book_id", bean.getStr("book_id"));
		values.put("book_name", bean.getStr("book_name"));
		values.put("book_name_label", bean.getStr("book_name_label"));
		values.put("book_icon_url", bean.getStr("book_icon_url"));
		values.put("book_rated", bean.getStr("book_rated"));
		values.put("book_ratetimes", bean.getStr("book_ratetimes"));
		values.put("book_intro", bean.getStr("book_intro"));
		values.put("book_age", bean.getStr("book_age"));
		
		values.put("book_age_label", bean.getStr("book_age_label"));
		values.put("book_icon_url", bean.getStr("book_icon_url"));
		values.put("book_tags", bean.getStr("book_tags"));
		values.put("book_taxonomys", bean.getStr("book_taxonomys"));
		values.put("book_price", bean.getStr("book_price"));
		values.put("book_price_label", bean.getStr("book_price_label"));
		values.put("book_publisher", bean.getStr("book_publisher"));
		values.put("book_publishdate", bean.getStr("book_publishdate"));	
		values.put("book_wordcount", bean.getStr("book_wordcount"));
		values.put("editor_recommend", bean.getStr("editor_recommend"));
		values.put("book_buy_weburl_dd", bean.getStr("book_buy_weburl_dd"));

		
		// yyyyMMddHHmmss gives 14 fixed-width digits, so sorting add_ts as text is the same as
		// sorting by time.
		String dateString = (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
		
		values.put("add_ts", dateString);
		
		database.insert("t_bookshelf", null, values);
		
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Deletes every row with this book_id; an id that is not on the shelf deletes nothing.
	 */
	public void removeFromBookshelf(String bookId) {
		database = getWritableDatabase();
		database.beginTransaction();
		
		database.delete("t_bookshelf", "book_id=?", new String[] {
			 bookId
		 });
		
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	/**
	 * Collects every stored msg_id. On a query error the stack trace is printed and the ids read
	 * so far are returned.
	 */
	private ArrayList<String> getPushMsgIds() {
		ArrayList<String> msgIds = new ArrayList<String>();
		database = getReadableDatabase();
		 
		Cursor cursor = null;
		 try {
			 cursor = database.query("t_push_msg", new String[]{ "msg_id" }, null, null, null, null, null);
			 
			 if(cursor.getCount() > 0) {
				 while(cursor.moveToNext()) {
					 msgIds.add(cursor.getString(0));
				 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return msgIds;
	}
	
	/**
	 * Returns the first unread message (state "0") ordered by msg_id as text, with each column
	 * copied under its own column name. Returns null when nothing is pending or the query fails.
	 */
	public BaseBean getPendingPushMsg() {
		database = getReadableDatabase();
		Cursor cursor = null;
		 
		BaseBean bean = null;
		try {
			cursor = database.query("t_push_msg", null, "state=?", new String[] {"0"}, null, null, "msg_id asc");	
			if (cursor.getCount() > 0) {
				bean = new BaseBean();
				if (cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						bean.set(cursor.getColumnName(i), cursor.getString(i));
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) 
				cursor.close();
		}
		return bean;
	}
	
	/**
	 * Inserts only messages whose msg_id is not already stored, each with state "0" so that
	 * getPendingPushMsg can find it. The stored ids are read before the write transaction begins.
	 * If an insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
	 * whole batch.
	 */
	public void savePushMsgs(ArrayList<BaseBean> msgs) {
		ArrayList<String> cachedIds = getPushMsgIds();
		
		database = getWritableDatabase();
		database.beginTransaction();		
		try {
			for (BaseBean msg : msgs) {
				if (!cachedIds.contains(msg.getStr("msg_id"))) {
					ContentValues values = new ContentValues();
					values.put("msg_id", msg.getStr("msg_id"));
					values.put("msg", msg.getStr("msg"));
					values.put("msg_title", msg.getStr("msg_title"));
					values.put("target_url", msg.getStr("target_url"));
					values.put("msg_type", msg.getStr("msg_type"));
					values.put("create_ts", msg.getStr("create_ts"));
					values.put("params", msg.getStr("params"));
					values.put("state", "0");
					
					database.insert("t_push_msg", null, values);
				}
			}
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.endTransaction();
	}
	
	/**
	 * Replaces the whole ad table. The delete and all inserts share one transaction, so a failure
	 * leaves the previous ads in place.
	 */
	public void saveAds(ArrayList<BaseBean> ads) {
		database = getWritableDatabase();
		database.beginTransaction();
		try {
			database.delete("t_ad", null, null);
			
			for (BaseBean ad : ads) {
				ContentValues values = new ContentValues();
				values.put("aid", ad.getStr("aid"));
				values.put("title", ad.getStr("title"));
				values.put("target", ad.getStr("target"));
				values.put("image", ad.getStr("image"));
				values.put("params", ad.getStr("params"));
				database.insert("t_ad", null, values);
			}
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.endTransaction();
	}
	
	/**
	 * 保存推荐搜索
	 * @param words
	 * @return 总是 false
	 */
	public boolean saveSearchWords(ArrayList<BaseBean> words) {
		// A null or empty list leaves the stored words untouched.
		if(words==null || words.size() == 0)
			return false;
		
		database = getWritableDatabase();

		database.beginTransaction();		
		try {
			database.delete("search_words", null, null);
			// Skips rows that repeat an earlier (obj_type, aps_keyword, display_order) triple.
			// Arrays.asList compares by value, so two beans carrying "1", "abc", "2" insert one
			// row.
			HashSet<List<String>> inserted = new HashSet<List<String>>();
			for (BaseBean bean : words) {
				String objType = String.valueOf(bean.getStr("obj_type"));
				String keyword = String.valueOf(bean.getStr("aps_keyword"));
				String order = String.valueOf(bean.getStr("display_order"));
				if (!inserted.add(Arrays.asList(objType, keyword, order))) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("obj_type", objType);
				values.put("aps_keyword", keyword);
				values.put("display_order", order);
				// insertOrThrow raises SQLException on failure, which skips
				// setTransactionSuccessful, so the delete above is rolled back too.
				database.insertOrThrow("search_words", null, values);
			}
			database.setTransactionSuccessful();			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		database.endTransaction();
		
		return false;
	}
	
	/**
	 * 获得推荐搜索
	 */
	public ArrayList<String> getSearchWords() {
		database = getReadableDatabase();
		 
		ArrayList<String> objects = new ArrayList<String>();
		// Returns only keywords, sorted by display_order as text, so "10" comes before "9". An
		// empty table gives an empty list, never null.
		Cursor cursor = database.query("search_words", new String[]{ "aps_keyword" }, null, null, null, null, "display_order asc");
		if(cursor.getCount() > 0) {
			objects = new ArrayList<String>();
			while(cursor.moveToNext()) {
				objects.add(cursor.getString(0));
			}
		}
		
		if(cursor != null)
			cursor.close();
		
		return objects;
	}

	/**
	 * 令推送消息已读，msgIds 为空时全部置为已读
	 * @param msgIds
	 */
	public void markPushMsgsRead(String[] msgIds) {
		// A null or empty array takes the else branch, which marks every message read.
		if(msgIds != null && msgIds.length != 0)
		{		
			ContentValues values = new ContentValues();
			values.put("state", "1");

			database = getWritableDatabase();
			database.beginTransaction();
			try 
			{
				// Each id is updated separately inside one transaction; an SQLException skips
				// setTransactionSuccessful, so none of the updates is kept.
				for (String msgId : msgIds) {
					database.update("t_push_msg", values, "msg_id = ?", new String[]{ String.valueOf(msgId) });
				}
				database.setTransactionSuccessful();
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}
		else
		{
			database = getWritableDatabase();
			database.beginTransaction();
			database.execSQL("update [t_push_msg] set [state] = '1'");
			database.setTransactionSuccessful();
			database.endTransaction();
		}
	}
	
	/**
	 * Closes only the handle last stored in the database field; the next data call reopens it
	 * through getReadableDatabase or getWritableDatabase.
	 */
	public void closeDatabase() {
		if(database != null) {
			database.close();
		}
	}
}
