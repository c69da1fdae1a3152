package apistub;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * The API stand-in's account methods: register, log in (by account or through a sign-in
 * platform), verification codes, password recovery, the nickname and avatar, and the counts of new
 * messages. It sends no SMS or mail: each verification code is made and kept here for the check,
 * and verifyCode() tells it. Avatars are uploaded to /upload/avatar and served from /avatar/.
 */
public final class AccountMethods {
	/** The code last made for each mobile number or email address. */
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** Mobile numbers whose code was checked, which may now register. */
	private static final Set<String> verified = ConcurrentHashMap.newKeySet();
	private static final AtomicInteger lastUserId = new AtomicInteger(20000);
	private static final SecureRandom random = new SecureRandom();
	/** Uploaded avatars by their path under /avatar/. */
	private static final Map<String, byte[]> avatars = new ConcurrentHashMap<String, byte[]>();

	private AccountMethods() {
	}

	static void register(ApiStubServer server) {
		server.register("aps.register", AccountMethods::registerName);
		server.register("aps.registerNew", AccountMethods::registerNew);
		server.register("aps.sendMobileVerifyCode", AccountMethods::sendMobileVerifyCode);
		server.register("aps.isValidPassport", AccountMethods::isValidPassport);
		server.register("aps.findPassword", AccountMethods::findPassword);
		server.register("aps.resetPassword", AccountMethods::resetPassword);
		server.register("aps.genLoginToken", AccountMethods::genLoginToken);
		server.register("aps.loginBySns", AccountMethods::loginBySns);
		server.registerWithToken("aps.setNickname", AccountMethods::setNickname);
		server.register("aps.checkNewCount", AccountMethods::checkNewCount);
		server.registerPath("/upload/avatar", AccountMethods::uploadAvatar);
		server.registerPath("/avatar/", AccountMethods::avatar);
	}

	/** Where a member's avatar is uploaded to (getMemberBasicInfo's upload_avatar_url). */
	static String uploadUrl(ApiStubServer server) {
		return server.url("/upload/avatar");
	}

	/** The verification code the stand-in last made for a mobile number or email, or null. */
	public static String verifyCode(String passport) {
		return codes.get(passport);
	}

	/** The account whose user name, mobile number or email is the given one, or null. */
	static JSONObject find(ApiStubServer server, String account) {
		if (account.isEmpty())
			return null;
		for (JSONObject user : server.users.values())
			if (account.equals(user.optString("username")) || account.equals(user.optString("mobile"))
					|| account.equals(user.optString("email")))
				return user;
		return null;
	}

	private static JSONObject create(ApiStubServer server, String username, String password) throws Exception {
		String id = String.valueOf(lastUserId.incrementAndGet());
		JSONObject user = new JSONObject().put("user_id", id).put("username", username).put("password", password)
				.put("nickname", "").put("header_middle", "").put("down_limit", "20")
				.put("extcredit", new JSONObject().put("extcredits1", "0").put("extcredits2", "0").put("extcredits3", "0"));
		server.users.put(id, user);
		return user;
	}

	private static String newCode(String passport) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(passport, code);
		return code;
	}

	private static boolean codeMatches(String passport, String code) {
		return !code.isEmpty() && code.equals(codes.get(passport));
	}

	/** The first registration form: a user name and a password. */
	static Object registerName(ApiStubServer.Request r) throws Exception {
		synchronized (AccountMethods.class) {
			if (r.str("username").trim().isEmpty() || r.str("password").isEmpty())
				return ApiStubServer.error("-2002", "用户名和密码不能为空");
			if (find(r.server, r.str("username")) != null)
				return ApiStubServer.error("-2001", "该用户名已存在");
			create(r.server, r.str("username"), r.str("password"));
			return ApiStubServer.ok();
		}
	}

	/** Registers a mobile number (once its code was checked) or an email address. */
	static Object registerNew(ApiStubServer.Request r) throws Exception {
		synchronized (AccountMethods.class) {
			String type = r.str("master_info");
			String account = r.str(type);
			if (!"mobile".equals(type) && !"email".equals(type) || account.isEmpty())
				return ApiStubServer.error("-2002", "请填写手机号或邮箱");
			if (r.str("password").length() < 6)
				return ApiStubServer.error("-2002", "密码至少6位");
			if (find(r.server, account) != null)
				return ApiStubServer.error("-2001", "该账号已注册");
			if ("mobile".equals(type) && !verified.remove(account))
				return ApiStubServer.error("-2003", "手机号尚未验证");
			if ("email".equals(type) && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				return ApiStubServer.error("-2002", "邮箱不合法");
			create(r.server, account, r.str("password")).put(type, account);
			return ApiStubServer.ok();
		}
	}

	/** Makes a code for a mobile number that is not registered yet. */
	static Object sendMobileVerifyCode(ApiStubServer.Request r) throws Exception {
		String mobile = r.str("mobile_number");
		if (!mobile.matches("1\\d{10}"))
			return ApiStubServer.error("-2002", "手机号不合法");
		if (find(r.server, mobile) != null)
			return ApiStubServer.ok().put("mobile_reg_exist", "1");
		newCode(mobile);
		return ApiStubServer.ok().put("mobile_reg_exist", "0");
	}

	/** Checks the code made for a mobile number or email. */
	static Object isValidPassport(ApiStubServer.Request r) throws Exception {
		if (!codeMatches(r.str("passport"), r.str("verify_code")))
			return ApiStubServer.error("-2004", "验证码错误");
		verified.add(r.str("passport"));
		return ApiStubServer.ok();
	}

	/** Makes a recovery code for a registered account (passport, or mobile on a resend). */
	static Object findPassword(ApiStubServer.Request r) throws Exception {
		String account = r.str("passport").isEmpty() ? r.str("mobile") : r.str("passport");
		if (find(r.server, account) == null)
			return ApiStubServer.error("-2005", "该账号不存在");
		newCode(account);
		return ApiStubServer.ok();
	}

	/** Sets a new password for the account whose recovery code came along; the code is then used up. */
	static Object resetPassword(ApiStubServer.Request r) throws Exception {
		JSONObject user = find(r.server, r.str("passport"));
		if (user == null)
			return ApiStubServer.error("-2005", "该账号不存在");
		if (!codeMatches(r.str("passport"), r.str("verify_code")))
			return ApiStubServer.error("-2004", "验证码错误");
		String password = r.str("newpasswd");
		if (password.length() < 6 || password.length() > 16)
			return ApiStubServer.error("-2002", "密码须为6到16位");
		user.put("password", password);
		codes.remove(r.str("passport"));
		return ApiStubServer.ok();
	}

	/** Logs an account in when its password matches: a new token. */
	static Object genLoginToken(ApiStubServer.Request r) throws Exception {
		JSONObject user = find(r.server, r.str("username"));
		if (user == null)
			return ApiStubServer.error("-1001", "该账号不存在");
		if (user.optString("password").isEmpty() || !user.optString("password").equals(r.str("password")))
			return ApiStubServer.error("-1002", "密码错误");
		return signedIn(r.server, user);
	}

	private static JSONObject signedIn(ApiStubServer server, JSONObject user) throws Exception {
		String sns = user.optString("sns");
		return ApiStubServer.ok().put("user_id", user.getString("user_id"))
				.put("token", server.issueToken(user.getString("user_id")))
				.put("username", user.getString("username")).put("nickname", user.optString("nickname"))
				.put("sns_bind_info", new JSONObject().put("sina_isbind", sns.startsWith("sina:") ? "1" : "0")
						.put("qq_isbind", sns.startsWith("qq:") ? "1" : "0"));
	}

	/** Logs in the member a platform user belongs to, making one at the first sign-in. */
	static Object loginBySns(ApiStubServer.Request r) throws Exception {
		String type = r.str("snstype");
		String openid = r.str("openid");
		if (type.isEmpty() || openid.isEmpty() || "null".equals(openid) || r.str("access_token").isEmpty())
			return ApiStubServer.error("-1003", "授权信息不完整");
		String key = type + ":" + openid;
		synchronized (AccountMethods.class) {
			for (JSONObject user : r.server.users.values())
				if (key.equals(user.optString("sns")))
					return signedIn(r.server, user);
			JSONObject user = create(r.server, type + "_" + openid, "").put("sns", key).put("nickname", r.str("nickname"));
			return signedIn(r.server, user);
		}
	}

	/** Sets the nickname of the member whose token came along. */
	static Object setNickname(ApiStubServer.Request r) throws Exception {
		String nickname = r.str("new_nickname").trim();
		if (nickname.length() < 3 || nickname.length() > 16)
			return ApiStubServer.error("-2006", "昵称必须在3到16字符");
		r.server.users.get(r.userId()).put("nickname", nickname);
		return ApiStubServer.ok();
	}

	/**
	 * Counts what is new since the times "need" names ("notification,T_announcement,T_feedback,T"):
	 * the replies made for this device's feedback, with create_ts later than T.
	 */
	static Object checkNewCount(ApiStubServer.Request r) throws Exception {
		String since = "0";
		for (String part : r.str("need").split("_"))
			if (part.startsWith("feedback,"))
				since = part.substring("feedback,".length());
		JSONArray replies = ((JSONObject) ShelfMethods.replyList(r)).getJSONArray("replys");
		int feedback = 0;
		for (int i = 0; i < replies.length(); i++)
			if (replies.getJSONObject(i).getString("create_ts").compareTo(since) > 0)
				feedback++;
		return ApiStubServer.ok().put("result", new JSONObject().put("feedback_count", String.valueOf(feedback))
				.put("announcement_count", "0").put("notification_count", "0"));
	}

	/**
	 * Takes a multipart upload as HttpSender sends it: the member's "uid" and the image; the
	 * member's avatar becomes it. Answers "0", or "1" for an unknown member or no image.
	 */
	static byte[] uploadAvatar(HttpExchange exchange) throws Exception {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = exchange.getRequestBody().readAllBytes();
		String uid = null;
		byte[] image = null;
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at >= 0) {
			byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
			for (int start = indexOf(body, boundary, 0); start >= 0;) {
				int next = indexOf(body, boundary, start + boundary.length);
				if (next < 0)
					break;
				byte[] part = Arrays.copyOfRange(body, start + boundary.length, next);
				String text = new String(part, StandardCharsets.ISO_8859_1);
				int split = text.indexOf("\r\n\r\n");
				if (split >= 0) {
					byte[] content = Arrays.copyOfRange(part, split + 4, Math.max(split + 4, part.length - 2));
					if (text.substring(0, split).contains("name=\"uid\""))
						uid = new String(content, StandardCharsets.UTF_8).trim();
					else if (text.substring(0, split).contains("filename="))
						image = content;
				}
				start = next;
			}
		}
		ApiStubServer server = ApiStubServer.get();
		JSONObject user = uid == null ? null : server.users.get(uid);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		if (user == null || image == null || image.length == 0)
			return "1".getBytes(StandardCharsets.UTF_8);
		String path = "/avatar/" + uid + "-" + (avatars.size() + 1) + ".jpg";
		avatars.put(path, image);
		user.put("header_middle", server.url(path));
		return "0".getBytes(StandardCharsets.UTF_8);
	}

	/** An uploaded avatar, as it was sent. */
	static byte[] avatar(HttpExchange exchange) throws Exception {
		byte[] image = avatars.get(exchange.getRequestURI().getPath());
		if (image == null)
			throw new IllegalArgumentException("no avatar " + exchange.getRequestURI().getPath());
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		return image;
	}

	/** The image behind an avatar URL this stand-in made, or null. */
	public static byte[] avatarOf(String url) {
		int at = url.indexOf("/avatar/");
		return at < 0 ? null : avatars.get(url.substring(at));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
