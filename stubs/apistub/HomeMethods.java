package apistub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API stand-in's methods of the home and browsing screens: categories, subjects, book lists
 * (by category, tag, subject, the recommendation and rank kinds), a book's details and
 * comments, the shared-book feed, and the event log. Lists are filtered by the child's age where
 * the request carries one, and cut into pages of "pagesize" from page 1; a page with nothing on
 * it is answered retcode "1" (no more data).
 */
final class HomeMethods {
	/** The events the app reported (aps.postEventLog), in order. */
	static final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();

	private HomeMethods() {
	}

	static void register(ApiStubServer server) {
		server.register("book.getCatList", HomeMethods::catList);
		server.register("book.getSubjects", HomeMethods::subjects);
		server.register("book.getBookList", HomeMethods::bookList);
		server.register("book.getBookInfo", HomeMethods::bookInfo);
		server.register("book.getCommentsByBookId", HomeMethods::comments);
		server.register("book.getShareList", HomeMethods::shareList);
		server.register("aps.postEventLog", HomeMethods::postEventLog);
	}

	/** Every category with the number of books filed under it. */
	static Object catList(ApiStubServer.Request r) throws Exception {
		JSONArray cats = new JSONArray();
		JSONArray all = r.server.catalog.getJSONArray("categories");
		for (int i = 0; i < all.length(); i++) {
			JSONObject cat = new JSONObject(all.getJSONObject(i).toString());
			cats.put(cat.put("cat_count", String.valueOf(inCategory(books(r), cat.getString("cat_code")).size())));
		}
		return ApiStubServer.ok().put("cats", cats);
	}

	static Object subjects(ApiStubServer.Request r) throws Exception {
		return ApiStubServer.ok().put("subjects", r.server.catalog.getJSONArray("subjects"));
	}

	/** One page of the list that "listtype" names. */
	static Object bookList(ApiStubServer.Request r) throws Exception {
		String type = r.str("listtype");
		List<JSONObject> list;
		if ("update".equals(type)) {
			list = inCategory(books(r), r.str("catfilter"));
			Collections.sort(list, (a, b) -> b.optString("book_publishdate").compareTo(a.optString("book_publishdate")));
		} else if ("bytags".equals(type)) {
			list = new ArrayList<JSONObject>();
			for (JSONObject book : books(r))
				for (String tag : r.str("taglist").split(","))
					if (!tag.trim().isEmpty() && hasTag(book, tag.trim()) && !list.contains(book))
						list.add(book);
		} else if ("bysubject".equals(type)) {
			list = inSubject(r, r.str("subject"));
		} else if ("homerecommend".equals(type) || "editorrecommend".equals(type)) {
			String flag = "homerecommend".equals(type) ? "home_recommend" : "editor_recommend";
			list = new ArrayList<JSONObject>();
			for (JSONObject book : books(r))
				if ("1".equals(book.optString(flag)))
					list.add(book);
		} else if ("sysrecommend".equals(type)) {
			list = books(r);
			Collections.sort(list, (a, b) -> Double.compare(b.optDouble("book_rated", 0), a.optDouble("book_rated", 0)));
		} else if (type.endsWith("rank")) {
			list = books(r);
			Collections.sort(list, (a, b) -> b.optInt("access_count") - a.optInt("access_count"));
		} else {
			return ApiStubServer.error("2", "unknown listtype " + type);
		}
		return page(r, forAge(r, list), "books");
	}

	/**
	 * The book with the extras "need" names: its first five comments and their count, books for the
	 * same ages (book_related_books), the votes on its values (book_values).
	 */
	static Object bookInfo(ApiStubServer.Request r) throws Exception {
		JSONObject book = book(r, r.str("book_id"));
		if (book == null)
			return ApiStubServer.error("2", "no book " + r.str("book_id"));
		JSONObject reply = ApiStubServer.ok();
		for (Iterator<String> keys = book.keys(); keys.hasNext();) {
			String key = keys.next();
			reply.put(key, book.get(key));
		}
		String need = "," + r.str("need") + ",";
		if (need.contains(",comments,")) {
			List<JSONObject> comments = commentsOf(r, book.getString("book_id"));
			reply.put("comments", new JSONArray(comments.subList(0, Math.min(5, comments.size()))));
			reply.put("comments_count", String.valueOf(comments.size()));
		}
		if (need.contains(",related_books,")) {
			JSONArray related = new JSONArray();
			for (JSONObject other : books(r))
				if (related.length() < 6 && !other.getString("book_id").equals(book.getString("book_id"))
						&& other.optInt("age_min") <= book.optInt("age_max") && other.optInt("age_max") >= book.optInt("age_min"))
					related.put(other);
			reply.put("book_related_books", related);
		}
		// The votes on the book's values come as they are stored, and only when asked for.
		if (!need.contains(",book_values,"))
			reply.remove("book_values");
		return reply;
	}

	/** One page of a book's comments, newest first. */
	static Object comments(ApiStubServer.Request r) throws Exception {
		if (book(r, r.str("book_id")) == null)
			return ApiStubServer.error("2", "no book " + r.str("book_id"));
		return page(r, commentsOf(r, r.str("book_id")), "comments");
	}

	/** One page of the shared-book feed, newest first, each share with its book's rating and ages. */
	static Object shareList(ApiStubServer.Request r) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray shares = r.server.catalog.getJSONArray("shares");
		for (int i = 0; i < shares.length(); i++) {
			JSONObject share = new JSONObject(shares.getJSONObject(i).toString());
			JSONObject book = book(r, share.getString("book_id"));
			if (book != null)
				share.put("book_rated", book.optString("book_rated")).put("book_ratetimes", book.optString("book_ratetimes"))
						.put("book_age_label", book.optString("book_age_label"));
			list.add(share);
		}
		Collections.sort(list, (a, b) -> Long.compare(b.optLong("share_ts"), a.optLong("share_ts")));
		return page(r, list, "books");
	}

	static Object postEventLog(ApiStubServer.Request r) throws Exception {
		if (r.str("action").isEmpty())
			return ApiStubServer.error("2", "action missing");
		events.add(new JSONObject(r.params.toString()));
		return ApiStubServer.ok();
	}

	static List<JSONObject> books(ApiStubServer.Request r) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = r.server.catalog.getJSONArray("books");
		for (int i = 0; i < all.length(); i++)
			list.add(all.getJSONObject(i));
		return list;
	}

	private static JSONObject book(ApiStubServer.Request r, String id) throws Exception {
		for (JSONObject book : books(r))
			if (book.getString("book_id").equals(id))
				return book;
		return null;
	}

	private static List<JSONObject> inCategory(List<JSONObject> books, String catCode) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject book : books)
			if (("," + book.optString("book_taxonomys") + ",").contains("," + catCode + ","))
				list.add(book);
		return list;
	}

	private static List<JSONObject> inSubject(ApiStubServer.Request r, String code) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray subjects = r.server.catalog.getJSONArray("subjects");
		for (int i = 0; i < subjects.length(); i++) {
			JSONObject subject = subjects.getJSONObject(i);
			if (subject.getString("subject_code").equals(code)) {
				JSONArray ids = subject.getJSONArray("book_ids");
				for (int k = 0; k < ids.length(); k++) {
					JSONObject book = book(r, ids.getString(k));
					if (book != null)
						list.add(book);
				}
			}
		}
		return list;
	}

	static boolean hasTag(JSONObject book, String tag) {
		return ("," + book.optString("book_tags") + ",").contains("," + tag + ",");
	}

	/** The books for the age the request names; all of them when it names none. */
	private static List<JSONObject> forAge(ApiStubServer.Request r, List<JSONObject> books) {
		int age = r.num("age", -1);
		if (age < 0)
			return books;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject book : books)
			if (book.optInt("age_min") <= age && age <= book.optInt("age_max"))
				list.add(book);
		return list;
	}

	private static List<JSONObject> commentsOf(ApiStubServer.Request r, String bookId) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = r.server.catalog.getJSONArray("comments");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("book_id").equals(bookId))
				list.add(all.getJSONObject(i));
		Collections.sort(list, (a, b) -> Long.compare(b.optLong("create_ts"), a.optLong("create_ts")));
		return list;
	}

	/** Page "page" (from 1) of "pagesize" items under key, or retcode "1" when it holds none. */
	private static Object page(ApiStubServer.Request r, List<JSONObject> list, String key) throws Exception {
		int size = Math.max(1, r.num("pagesize", 18));
		int from = (Math.max(1, r.num("page", 1)) - 1) * size;
		if (from >= list.size())
			return ApiStubServer.error("1", "暂无数据");
		return ApiStubServer.ok().put(key, new JSONArray(list.subList(from, Math.min(list.size(), from + size))))
				.put("total", String.valueOf(list.size()));
	}
}
