package apistub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The API stand-in's methods that the search screens call: books by keyword (paged), books by
 * ISBN, and the hot keywords.
 */
final class SearchMethods {

	private SearchMethods() {
	}

	static void register(ApiStubServer server) {
		server.register("book.searchBook", SearchMethods::searchBook);
		server.register("aps.findObjs", SearchMethods::findObjs);
		server.register("aps.getHotKeywords", SearchMethods::hotKeywords);
	}

	/**
	 * The page ("page" from 1, "pagesize") of the books whose name, author or tags hold the keyword,
	 * or whose ISBN is it; retcode "1" when no book matches at all.
	 */
	static Object searchBook(ApiStubServer.Request r) throws Exception {
		String keyword = r.str("keyword").trim();
		if (keyword.isEmpty())
			return ApiStubServer.error("2", "keyword missing");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject book : HomeMethods.books(r))
			if (book.optString("book_name").contains(keyword) || book.optString("book_author").contains(keyword)
					|| HomeMethods.hasTag(book, keyword) || book.optString("book_isbn").equals(keyword))
				found.add(book);
		if (found.isEmpty())
			return ApiStubServer.error("1", "no book found");
		int size = Math.max(1, r.num("pagesize", 18));
		int from = (Math.max(1, r.num("page", 1)) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = from; i < found.size() && i < from + size; i++)
			page.put(found.get(i));
		return ApiStubServer.ok().put("total", found.size()).put("books", page);
	}

	/**
	 * The objects of "obj_type" found by "find_type": books whose ISBN is "key" (book_isbn), under
	 * "data"; retcode "1" when none is found.
	 */
	static Object findObjs(ApiStubServer.Request r) throws Exception {
		if (!"book".equals(r.str("obj_type")) || !"book_isbn".equals(r.str("find_type")))
			return ApiStubServer.error("2", "cannot find " + r.str("obj_type") + " by " + r.str("find_type"));
		String isbn = r.str("key").trim();
		JSONArray data = new JSONArray();
		for (JSONObject book : HomeMethods.books(r))
			if (book.optString("book_isbn").equals(isbn))
				data.put(book);
		if (data.length() == 0)
			return ApiStubServer.error("1", "nothing found for " + isbn);
		return ApiStubServer.ok().put("data", data);
	}

	/** The hot keywords of the "keyword_type" ("book-search": those of books), in display order. */
	static Object hotKeywords(ApiStubServer.Request r) throws Exception {
		String type = r.str("keyword_type");
		String objType = type.contains("-") ? type.substring(0, type.indexOf('-')) : type;
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = r.server.catalog.getJSONArray("hot_keywords");
		for (int i = 0; i < all.length(); i++) {
			if (objType.equals(all.getJSONObject(i).optString("obj_type")))
				found.add(all.getJSONObject(i));
		}
		found.sort((a, b) -> Integer.compare(a.optInt("display_order"), b.optInt("display_order")));
		return ApiStubServer.ok().put("keywords", new JSONArray(found));
	}
}
