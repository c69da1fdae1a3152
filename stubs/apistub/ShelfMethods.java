package apistub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The API stand-in's methods of the more screen, the about pages and the guest feedback screen. */
final class ShelfMethods {
	/** Feedback as it came in, each with the reply made for it, kept by the sending device. */
	private static final List<JSONObject> replies = new ArrayList<JSONObject>();

	private ShelfMethods() {
	}

	static void register(ApiStubServer server) {
		server.register("aps.getProductList", ShelfMethods::productList);
		server.register("aps.guestbook", ShelfMethods::guestbook);
		server.register("aps.getGuestbookReplyList", ShelfMethods::replyList);
	}

	/**
	 * The products for the platform "type" names that are shown where "filter" says (their paths
	 * become full addresses as the server answers).
	 */
	private static Object productList(ApiStubServer.Request req) throws Exception {
		JSONArray products = req.server.catalog.getJSONArray("products");
		JSONArray list = new JSONArray();
		for (int i = 0; i < products.length(); i++) {
			JSONObject product = products.getJSONObject(i);
			if (("," + product.optString("platforms") + ",").contains("," + req.str("type") + ",")
					&& ("," + product.optString("shown_in") + ",").contains("," + req.str("filter") + ","))
				list.put(product);
		}
		return ApiStubServer.ok().put("products", list);
	}

	/** Stores a feedback message and answers it with a reply naming what was received. */
	private static Object guestbook(ApiStubServer.Request req) throws Exception {
		String message = req.str("message").trim();
		if (message.isEmpty())
			return ApiStubServer.error("1", "留言内容不能为空");
		String id;
		synchronized (replies) {
			id = String.valueOf(replies.size() + 1);
			replies.add(new JSONObject().put("device_id", req.str("device_id"))
					.put("reply_id", "r" + id).put("guestbook_id", id).put("user_id", String.valueOf(req.userId()))
					.put("reply_content", "已收到您的反馈：“" + message + "”，谢谢！")
					.put("file_type", "").put("file_url", "")
					.put("create_ts", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		}
		return ApiStubServer.ok().put("guestbook_id", id);
	}

	/** The replies made for the feedback of the asking device, oldest first. */
	static Object replyList(ApiStubServer.Request req) throws Exception {
		JSONArray list = new JSONArray();
		synchronized (replies) {
			for (JSONObject reply : replies)
				if (reply.getString("device_id").equals(req.str("device_id")))
					list.put(new JSONObject(reply.toString()));
		}
		return ApiStubServer.ok().put("replys", list);
	}
}
