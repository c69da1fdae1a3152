package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.evmeria.android.common.net.SignUtil;
import com.evmeria.android.ilisten.SignatureBuilder;

/**
 * Stand-in for the app's API server, which these machines cannot reach: a small HTTP server on
 * 127.0.0.1 (a free port) that reads requests as HttpTools writes them (POST body, or GET q=, is
 * Base64 of a JSON object holding method, sign, timestamp and the call's parameters) and answers
 * clear-text JSON. It checks each request's sign with the app's own SignUtil and the key that
 * SignatureBuilder makes of the (empty) seed, and answers {"code":-1011} where a method needs a
 * token it has not issued. Paths under /img/, /web/ and /dl/ in its answers become full URLs of
 * this server. Its catalogue is the made-up catalog.json beside this file; what users send is
 * kept in memory. Each area of the app registers its methods in a class of its own (see areas()).
 */
public final class ApiStubServer {

	/** A path served besides api.php and /img/ (an upload, say): may set its Content-Type, answers the body. */
	public interface Path {
		byte[] serve(HttpExchange exchange) throws Exception;
	}

	/** One API method: gets the decoded request, answers a JSON object or array. */
	public interface Method {
		Object call(Request request) throws Exception;
	}

	/** A decoded request: the API method and every parameter that came with it. */
	public static final class Request {
		public final String method;
		public final JSONObject params;
		public final ApiStubServer server;

		Request(String method, JSONObject params, ApiStubServer server) {
			this.method = method;
			this.params = params;
			this.server = server;
		}

		public String str(String name) {
			return params.optString(name, "");
		}

		/** The id of the user whose token came with the request, or null. */
		public String userId() {
			return server.tokens.get(str("token"));
		}

		public int num(String name, int fallback) {
			try {
				return Integer.parseInt(params.optString(name, "").trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	private static ApiStubServer instance;

	private final HttpServer http;
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final Map<String, Path> paths = new HashMap<String, Path>();
	/** The made-up catalogue, read once from catalog.json. */
	public final JSONObject catalog;
	/** What the last request carried, for tests that check what the app sent. */
	public volatile Request lastRequest;
	/** The key requests are signed with: what SignatureBuilder makes of the empty seed. */
	public final String signKey = SignatureBuilder.buildSignature("");
	/** Accounts by user_id, first read from the catalogue's "users"; areas add the ones users create. */
	public final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
	/** Tokens this server has issued, each with its user_id. */
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	private ApiStubServer() throws Exception {
		catalog = new JSONObject(readAll(ApiStubServer.class.getResourceAsStream("catalog.json")));
		JSONArray seeded = catalog.optJSONArray("users");
		for (int i = 0; seeded != null && i < seeded.length(); i++)
			users.put(seeded.getJSONObject(i).getString("user_id"), seeded.getJSONObject(i));
		areas();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-stub");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Each area of the app adds the line that registers its methods. */
	private void areas() {
		CoreMethods.register(this);
		StartMethods.register(this);
		HomeMethods.register(this);
		AccountMethods.register(this);
		SearchMethods.register(this);
		ShelfMethods.register(this);
	}

	/** The one server of this JVM, started on first use. */
	public static synchronized ApiStubServer get() {
		if (instance == null) {
			try {
				instance = new ApiStubServer();
			} catch (Exception e) {
				throw new IllegalStateException("API stand-in did not start", e);
			}
		}
		return instance;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public String apiUrl() {
		return baseUrl() + "api.php";
	}

	/** Serves every request whose path starts with prefix. */
	public void registerPath(String prefix, Path path) {
		paths.put(prefix, path);
	}

	public void register(String name, Method method) {
		methods.put(name, method);
	}

	/** The method registered under name, so a test that answers it otherwise can put it back. */
	public Method method(String name) {
		return methods.get(name);
	}

	/** Registers a method that answers only a request carrying a token this server issued. */
	public void registerWithToken(String name, Method method) {
		methods.put(name, request -> request.userId() == null ? tokenInvalid() : method.call(request));
	}

	/** Signs a user in: a new token for user_id, good until revoked. */
	public String issueToken(String userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		return token;
	}

	/** The full URL of a path of this server ("/img/..." becomes "http://127.0.0.1:port/img/..."). */
	public String url(String path) {
		return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
	}

	/** The reply the app reads as "token invalid" (HttpSender's code -1011). */
	public static JSONObject tokenInvalid() {
		try {
			return new JSONObject().put("code", -1011);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The reply of a call that worked: retcode "0". */
	public static JSONObject ok() {
		try {
			return new JSONObject().put("retcode", "0");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The reply of a call that was refused: its retcode and message. */
	public static JSONObject error(String retcode, String message) {
		try {
			return new JSONObject().put("retcode", retcode).put("message", message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		Path served = null;
		for (Map.Entry<String, Path> entry : paths.entrySet())
			if (path.startsWith(entry.getKey()))
				served = entry.getValue();
		try {
			if (served != null) {
				body = served.serve(exchange);
				if (exchange.getResponseHeaders().containsKey("Content-Type"))
					type = exchange.getResponseHeaders().getFirst("Content-Type");
			} else if (path.startsWith("/img/")) {
				body = Placeholders.png(path);
				type = "image/png";
			} else if (path.endsWith("api.php")) {
				body = answer(exchange).getBytes(StandardCharsets.UTF_8);
			} else {
				body = Placeholders.page(path).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=utf-8";
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(HttpExchange exchange) throws Exception {
		String encoded;
		String query = exchange.getRequestURI().getRawQuery();
		if ("GET".equals(exchange.getRequestMethod()) && query != null && query.startsWith("q=")) {
			encoded = URLDecoder.decode(query.substring(2), "UTF-8");
		} else {
			encoded = readAll(exchange.getRequestBody());
		}
		JSONObject params = new JSONObject(new String(java.util.Base64.getMimeDecoder().decode(encoded.trim()),
				StandardCharsets.UTF_8));
		Request request = new Request(params.optString("method"), params, this);
		lastRequest = request;
		TreeMap<String, String> signed = new TreeMap<String, String>();
		for (Iterator<String> keys = params.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = params.get(key);
			if (!"sign".equals(key))
				signed.put(key, value == JSONObject.NULL ? "" : String.valueOf(value));
		}
		if (!SignUtil.getSignature(signed, signKey).equals(params.optString("sign")))
			return error("403", "bad sign").toString();
		Method method = methods.get(request.method);
		if (method == null)
			return error("404", "unknown method " + request.method).toString();
		Object reply = method.call(request);
		if (reply instanceof JSONObject)
			return withUrls(new JSONObject(reply.toString())).toString();
		if (reply instanceof JSONArray)
			return withUrls(new JSONArray(reply.toString())).toString();
		return String.valueOf(reply);
	}

	/** Turns each string value that is a path of this server into its full URL, in place. */
	private Object withUrls(Object value) throws Exception {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				object.put(key, withUrls(object.get(key)));
			}
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++)
				array.put(i, withUrls(array.get(i)));
		} else if (value instanceof String) {
			String text = (String) value;
			if (text.startsWith("/img/") || text.startsWith("/web/") || text.startsWith("/dl/"))
				return url(text);
		}
		return value;
	}

	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
