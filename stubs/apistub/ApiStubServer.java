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
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the app's API server, which these machines cannot reach: a small HTTP server on
 * 127.0.0.1 (a free port) that reads requests as HttpTools writes them (POST body, or GET q=, is
 * Base64 of a JSON object holding method, sign, timestamp and the call's parameters) and answers
 * clear-text JSON. Its catalogue is the made-up catalog.json beside this file; what users send is
 * kept in memory. Each area of the app registers its methods in a class of its own (see areas()).
 */
public final class ApiStubServer {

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
	/** The made-up catalogue, read once from catalog.json. */
	public final JSONObject catalog;
	/** What the last request carried, for tests that check what the app sent. */
	public volatile Request lastRequest;

	private ApiStubServer() throws Exception {
		catalog = new JSONObject(readAll(ApiStubServer.class.getResourceAsStream("catalog.json")));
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
		SearchMethods.register(this);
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

	public void register(String name, Method method) {
		methods.put(name, method);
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
		try {
			if (path.startsWith("/img/")) {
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
		Method method = methods.get(request.method);
		if (method == null)
			return error("404", "unknown method " + request.method).toString();
		return String.valueOf(method.call(request));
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
