package apistub;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The API stand-in's methods that application start-up calls: device registration, the preload of
 * settings, product info, push messages and ads, the agreement document, the member's basic info
 * and the book categories.
 */
final class CoreMethods {
	/** Devices that registered, by device_id. */
	static final Map<String, JSONObject> devices = new ConcurrentHashMap<String, JSONObject>();

	private CoreMethods() {
	}

	static void register(ApiStubServer server) {
		server.register("aps.regDevice", CoreMethods::regDevice);
		server.register("book.preload", CoreMethods::preload);
		server.register("aps.getDoc", CoreMethods::getDoc);
		server.registerWithToken("aps.getMemberBasicInfo", CoreMethods::memberBasicInfo);
		server.register("book.getCatList", r -> ApiStubServer.ok().put("cats", r.server.catalog.getJSONArray("categories")));
	}

	/** Keeps what the device sent under its device_id. */
	static Object regDevice(ApiStubServer.Request r) throws Exception {
		String deviceId = r.str("device_id");
		if (deviceId.isEmpty())
			return ApiStubServer.error("1", "device_id missing");
		devices.put(deviceId, new JSONObject(r.params.toString()));
		return ApiStubServer.ok().put("device_id", deviceId);
	}

	/** Settings with today's date, this product's info, push messages, and the ads when "need" names them. */
	static Object preload(ApiStubServer.Request r) throws Exception {
		JSONObject catalog = r.server.catalog;
		JSONObject setting = new JSONObject().put("server_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
				.put("cache", catalog.getJSONObject("cache"));
		JSONObject reply = ApiStubServer.ok().put("setting", setting)
				.put("product_info", catalog.getJSONObject("product_info"))
				.put("product_upgrade", catalog.getString("product_upgrade"))
				.put("push_msg", catalog.getJSONArray("push_msg"));
		if (("," + r.str("need") + ",").contains(",ad,"))
			reply.put("ad", new JSONObject().put("home", catalog.getJSONArray("ads")));
		return reply;
	}

	/** Each document "need" names: its version, and its text only where the app's version (xieyi_ver) is older. */
	static Object getDoc(ApiStubServer.Request r) throws Exception {
		JSONObject docs = r.server.catalog.getJSONObject("docs");
		JSONObject data = new JSONObject();
		for (String need : r.str("need").split(",")) {
			JSONObject doc = docs.optJSONObject(need.trim());
			if (doc == null)
				return ApiStubServer.error("2", "no document " + need);
			String version = doc.getString("version");
			data.put(need + "_ver", version);
			data.put(need, r.str("xieyi_ver").compareTo(version) < 0 ? doc.getString("text") : "");
		}
		return ApiStubServer.ok().put("data", data);
	}

	/**
	 * The signed-in member's basic info: id, names, avatar, download allowance ("uc"), credits
	 * ("extcredit") and the kid that aps.setKidInfo stored last for the member ("baby").
	 */
	static Object memberBasicInfo(ApiStubServer.Request r) throws Exception {
		JSONObject user = r.server.users.get(r.userId());
		if (user == null)
			return ApiStubServer.error("3", "no such member");
		return ApiStubServer.ok().put("user_id", user.getString("user_id")).put("username", user.getString("username"))
				.put("nickname", user.optString("nickname")).put("header_middle", user.optString("header_middle"))
				.put("uc", new JSONObject().put("down_limit", user.optString("down_limit", "0")))
				.put("extcredit", user.getJSONObject("extcredit")).putOpt("baby", baby(user.getString("user_id")))
				.put("email", user.optString("email")).putOpt("upload_avatar_url",
						r.str("need").contains("upload_avatar_url") ? AccountMethods.uploadUrl(r.server) : null);
	}

	/** The member's newest kid with its age in whole months from its birthday: "age" as "X岁Y个月", "age_int" in years. */
	private static JSONObject baby(String userId) throws Exception {
		JSONObject kid = null;
		for (JSONObject each : StartMethods.kids.values())
			if (userId.equals(each.optString("user_id"))
					&& (kid == null || each.getInt("kid_id") > kid.getInt("kid_id")))
				kid = each;
		if (kid == null)
			return null;
		Period age = Period.between(LocalDate.parse(kid.getString("kid_birthday")), LocalDate.now());
		int years = age.getYears(), months = age.getMonths();
		return new JSONObject(kid.toString()).put("kid_name", kid.optString("kid_nickname")).put("age_int", years)
				.put("age", years == 0 ? months + "个月" : months == 0 ? years + "岁" : years + "岁" + months + "个月");
	}
}
