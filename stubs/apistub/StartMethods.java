package apistub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The API stand-in's methods of the start flow: the child's profile (birthday, and nickname and
 * gender where given) that MarkAgeActivity sends on the first run.
 */
public final class StartMethods {
	/** Kids by kid_id. */
	public static final Map<String, JSONObject> kids = new ConcurrentHashMap<String, JSONObject>();
	private static final AtomicInteger lastKidId = new AtomicInteger();
	private static final String[] FIELDS = { "kid_birthday", "kid_birthday_year", "kid_birthday_month",
			"kid_birthday_day", "kid_nickname", "kid_gender", "device_id" };

	private StartMethods() {
	}

	static void register(ApiStubServer server) {
		server.register("aps.setKidInfo", StartMethods::setKidInfo);
	}

	/**
	 * Checks that kid_birthday is a real yyyy-MM-dd date, then stores the kid: the one kid_id names
	 * (only for the member it belongs to) or a new one, tied to the member whose token came along.
	 */
	static Object setKidInfo(ApiStubServer.Request r) throws Exception {
		String owner = r.userId();
		if (r.str("token").length() > 0 && owner == null)
			return ApiStubServer.tokenInvalid();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			format.parse(r.str("kid_birthday"));
		} catch (ParseException e) {
			return ApiStubServer.error("1", "kid_birthday is not a date");
		}
		String kidId = r.str("kid_id");
		JSONObject kid;
		if (kidId.length() > 0) {
			kid = kids.get(kidId);
			if (kid == null || !kid.optString("user_id").equals(owner == null ? "" : owner))
				return ApiStubServer.error("2", "no such kid");
		} else {
			kidId = String.valueOf(lastKidId.incrementAndGet());
			kid = new JSONObject().put("kid_id", kidId).put("user_id", owner == null ? "" : owner);
			kids.put(kidId, kid);
		}
		for (String field : FIELDS)
			if (r.params.has(field))
				kid.put(field, r.str(field));
		return ApiStubServer.ok().put("kid_id", kidId);
	}
}
