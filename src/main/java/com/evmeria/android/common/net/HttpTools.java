/*
 * Builds signed, Base64-encoded JSON requests for a configured API and reads responses
 * cache-first, reporting invalid tokens to a handler. The constructor or init must run first: they
 * store the endpoints, common parameters, token handler, cache callback and API lists in static
 * fields, so every instance shares the latest configuration. Each request merges the common
 * parameters with the caller's and adds the token in getSendPramas. createHttpBaseRequest then
 * turns that map into a GET URL or a POST body. Synchronous callers use requestToParse or
 * requestToParseConnShort, and the callback variants run the same work on a new thread.
 */
package com.evmeria.android.common.net;

import android.content.Context;

import com.evmeria.android.common.util.Base64;
import com.evmeria.android.common.util.LogUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ilisten.CacheRefreshRunnable;
import com.evmeria.android.ilisten.CachedRequestCallbackHandler;
import com.evmeria.android.ilisten.CachedRequestRunnable;
import com.evmeria.android.ilisten.RequestCallbackHandler;
import com.evmeria.android.ilisten.ShortRequestNoCallbackRunnable;
import com.evmeria.android.ilisten.ShortRequestRunnable;
import com.evmeria.android.ilisten.TypedCachedRequestRunnable;
import com.evmeria.android.ilisten.TypedRequestCallbackHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connection, decoding, signing and the token-invalid code come from HttpSender.
 */
public class HttpTools extends HttpSender {
	public static String TAG = "HttpTools";
	/**
	 * 直接请求服务器、不走缓存的api
	 */
	public static ArrayList<String> asyncConnApiArr = new ArrayList<String>();

	/**
	 * 一些公共参数，请配置进行，否则会抛出异常
	 */
	private static HashMap<String, String> mCommonPramas = new HashMap<String, String>();

	/**
	 * 使用post api
	 */
	public static String API_POST = "http://api.example/api.php";

	/**
	 * 使用get api
	 */
	public static String API_GET = "http://newapi.example/api.php";

	/**
	 * httpTools 回调
	 */
	private static HttpToolsHandler httpToolsHandler = null;

	/**
	 * api cache 回调
	 */
	public static ApiCacheInteface apiCacheInteface = null;

	/**
	 * 设置使用get接口的api
	 */
	private static ArrayList<String> httpGetApiArr = new ArrayList<String>();

	/**
	 * @param postApi
	 *            使用post api
	 * @param getApi
	 *            使用get api
	 * @param commonPramas
	 *            一些公共参数，请配置进行，否则会抛出异常
	 * @param asyncConnApis
	 *            直接请求服务器、不走缓存的api
	 * @param httpGetApis
	 *            设置使用get接口的api
	 * @param skey
	 *            http通信秘钥，请确保正确，否则会抛出异常
	 * @param httpToolsHandler
	 *            httpTools 回调
	 * @param apiCacheInteface
	 *            api cache 回调
	 * @param context
	 *            上下文
	 */
	public HttpTools(String postApi, String getApi, HashMap<String, String> commonPramas, String[] asyncConnApis, String[] httpGetApis, String skey,
			HttpToolsHandler httpToolsHandler, ApiCacheInteface apiCacheInteface, Context context) {
		// Every check runs before any static field is assigned, so a rejected call leaves the
		// previous configuration in place.
		if (commonPramas == null)
			throw new IllegalArgumentException("commonPramas is null");
		if (StringUtils.isEmpty(postApi))
			throw new IllegalArgumentException("postApi is empty");
		if (StringUtils.isEmpty(getApi))
			throw new IllegalArgumentException("getApi is empty");
		if (StringUtils.isEmpty(skey))
			throw new IllegalArgumentException("skey is empty");
		if (httpToolsHandler == null)
			throw new IllegalArgumentException("httpToolsHandler is null");
		if (apiCacheInteface == null)
			throw new IllegalArgumentException("apiCacheInteface is null");
		HttpTools.httpToolsHandler = httpToolsHandler;
		mCommonPramas = commonPramas;
		HttpTools.apiCacheInteface = apiCacheInteface;
		API_POST = postApi;
		API_GET = getApi;
		super.init(skey, context);
		// Both API lists are appended to, never cleared, so calling init again adds to the entries
		// already there.
		if (asyncConnApis != null) {
			for (String api : asyncConnApis) {
				asyncConnApiArr.add(api);
			}
		}
		if (httpGetApis != null)
			for (String api : httpGetApis)
				httpGetApiArr.add(api);

	}

	/**
	 * Unlike init, this replaces both endpoints without checking for empty values.
	 */
	public void setApi(String post, String get) {
		API_POST = post;
		API_GET = get;
	}

	/**
	 * @param postApi
	 *            使用post api
	 * @param getApi
	 *            使用get api
	 * @param commonPramas
	 *            一些公共参数，请配置进行，否则会抛出异常
	 * @param asyncConnApis
	 *            直接请求服务器、不走缓存的api
	 * @param httpGetApis
	 *            设置使用get接口的api
	 * @param skey
	 *            http通信秘钥，请确保正确，否则会抛出异常
	 * @param httpToolsHandler
	 *            httpTools 回调
	 * @param apiCacheInteface
	 *            api cache 回调
	 * @param context
	 *            上下文
	 */
	public void init(String postApi, String getApi, HashMap<String, String> commonPramas, String[] asyncConnApis, String[] httpGetApis, String skey,
			HttpToolsHandler httpToolsHandler, ApiCacheInteface apiCacheInteface, Context context) {
		// Same checks and assignments as the constructor, for reconfiguring an existing instance.
		if (commonPramas == null)
			throw new IllegalArgumentException("commonPramas is null");
		if (StringUtils.isEmpty(postApi))
			throw new IllegalArgumentException("postApi is empty");
		if (StringUtils.isEmpty(getApi))
			throw new IllegalArgumentException("getApi is empty");
		if (StringUtils.isEmpty(skey))
			throw new IllegalArgumentException("skey is empty");
		if (httpToolsHandler == null)
			throw new IllegalArgumentException("httpToolsHandler is null");
		if (apiCacheInteface == null)
			throw new IllegalArgumentException("apiCacheInteface is null");
		HttpTools.httpToolsHandler = httpToolsHandler;
		mCommonPramas = commonPramas;
		HttpTools.apiCacheInteface = apiCacheInteface;
		API_POST = postApi;
		API_GET = getApi;
		super.init(skey, context);
		if (asyncConnApis != null) {
			for (String api : asyncConnApis) {
				asyncConnApiArr.add(api);
			}
		}
		if (httpGetApis != null)
			for (String api : httpGetApis)
				httpGetApiArr.add(api);

	}

	/**
	 * 获取发送参数,包括公共参数、token
	 */
	public final TreeMap<String, String> getSendPramas(Map<String, String> params) {
		// The TreeMap keeps keys sorted, and caller params overwrite common ones, e.g. common
		// {mode:a}, params {mode:b} and token "t" give {mode:b, token:t}. A token the caller
		// supplied is never replaced.
		TreeMap<String, String> sendPramas = new TreeMap<String, String>();
		sendPramas.putAll(mCommonPramas);
		if (null != params)
			sendPramas.putAll(params);
		String token = httpToolsHandler.getToken();
		if (!StringUtils.isEmpty(token))
			if (null != sendPramas && !sendPramas.containsKey("token"))
				sendPramas.put("token", token);
		return sendPramas;
	}

	/**
	 * 保存缓存数据
	 */
	public final boolean saveApiCacheData(String api, Map<String, String> params, Response response) {
		// Only successful responses with a non-empty encrypted string are stored, and the
		// encrypted text is stored rather than the decoded JSON.
		if (null != response && response.success() && !StringUtils.isEmpty(response.getEncryptStr()) && apiCacheInteface.saveCache(api, params, response.getEncryptStr()))
			return true;
		return false;
	}

	/**
	 * 获取缓存数据,进行解析成Response对象并返回
	 */
	public final Response getApiCacheData(String api, Map<String, String> params) {
		// Returns null when there is no cache entry, when decoding yields nothing, when parsing
		// fails, or when the decoded text starts with neither { nor [.
		String cacheData = apiCacheInteface.getCacheData(api, params);
		if (!StringUtils.isEmpty(cacheData)) {
			Response response = new Response();
			// The still-encoded text is kept so that saveApiCacheData can store this response
			// again.
			response.setEncryptStr(cacheData);
			cacheData = decodeApiData(cacheData);
			if (!StringUtils.isEmpty(cacheData)) {
				response.setJsonStr(cacheData);
				// 如果是字典对象
				if (cacheData.startsWith("{")) {
					JSONObject jsonMap = null;
					try {
						jsonMap = new JSONObject(cacheData);
						response.parse(jsonMap);
					} catch (JSONException e) {
						return null;
					}
					// A cached body carrying the token-invalid code is reported to the handler and
					// marked as a server error, so success() is false.
					if (jsonMap.optInt("code") == API_CODE_TOKEN_INVALID) {// token无效
						httpToolsHandler.tokenInvalidate();
						response.status = ResponseState.ERROR_SERVER;
					}
					return response;
				} else if (cacheData.startsWith("[")) {// 如果是list
					JSONArray jsonArray = null;
					try {
						jsonArray = new JSONArray(cacheData);
						response.parse(jsonArray);
					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}
					return response;
				}
			}
		}
		return null;
	}

	/**
	 * 连接服务器，并解析字符串,并自动检测token是否有效 等待服务器响应短链接请求
	 * 
	 * @param api
	 * @param params
	 * @return
	 * @deprecated 使用{@link #requestToParse(String, Map, RequestCallback)}
	 */
	@Deprecated
	public Response requestToParseConnShort(String api, Map<String, String> params) {
		// Blocks the calling thread and never touches the cache; the time stamped is when the
		// reply arrived.
		Response response = requestToParseConnShort(api, createHttpBaseRequest(api, getSendPramas(params)));
		response.setTime(System.currentTimeMillis());
		checkTokenValidate(response);
		return response;
	}

	/**
	 * Every method is an empty default, so a caller overrides only the events it needs.
	 */
	public static class RequestCallback {
		/**
		 * @param response
		 */
		public void success(Response response) {
		}

		/**
		 * @param state
		 * @param desc
		 */
		public void error(ResponseState state, String desc) {
		}

		public void complete() {
		}
	}

	/**
	 * 连接服务器，并解析字符串,并自动检测token是否有效 请求短链接，在新线程中执行
	 * 
	 * @param api
	 * @param params
	 * @param callback
	 */
	public void requestToParseConnShort(final String api, final Map<String, String> params, RequestCallback callback) {
		// Each call starts its own thread; without a callback a runnable is used that reports
		// nothing.
		if (callback != null) {
			final RequestCallbackHandler handler = new RequestCallbackHandler(this, callback);
			new Thread(new ShortRequestRunnable(this, params, api, handler)).start();
		} else {
			new Thread(new ShortRequestNoCallbackRunnable(this, params, api)).start();
		}
	}

	/**
	 * 连接服务器，并解析字符串,并自动检测token是否有效
	 * 
	 * @param api
	 * @param params
	 * @param callback
	 */
	public void requestToParse(final String api, final Map<String, String> params, final RequestCallback callback) {
		final CachedRequestCallbackHandler handler = new CachedRequestCallbackHandler(this, callback);
		new Thread(new CachedRequestRunnable(this, params, api, handler, callback)).start();
	}

	/**
	 * 连接服务器，并解析字符串,并自动检测token是否有效
	 * 
	 * @param api
	 * @param params
	 * @param type
	 *            返回的数据类型
	 * @param callback
	 */
	public void requestToParse(final String api, final Map<String, String> params, final int type, final RequestCallback callback) {
		final TypedRequestCallbackHandler handler = new TypedRequestCallbackHandler(this, callback);
		new Thread(new TypedCachedRequestRunnable(this, params, api, handler, type, callback)).start();
	}

	/**
	 * 连接服务器，并解析字符串,并自动检测token是否有效
	 * 
	 * @param api
	 * @param params
	 * @return
	 * @deprecated 使用{@link #requestToParse(String, Map, RequestCallback)}
	 */
	@Deprecated
	public Response requestToParse(String api, Map<String, String> params) {
		Response response = null;
		TreeMap<String, String> sendPramas = getSendPramas(params);
		// APIs listed as direct skip both the cache read and the cache write.
		if (asyncConnApiArr.contains(api)) {// 不走缓存，直接短连接请求
			response = requestToParseConnShort(api, createHttpBaseRequest(api, sendPramas));
			checkTokenValidate(response);
			response.setTime(System.currentTimeMillis());
		} else {
			// The lookup uses the merged parameters, common ones and token included, so the cache
			// callback sees the same map that is stored on save.
			response = getApiCacheData(api, sendPramas);
			try {
				// Stale data is still returned at once, while a background thread refreshes it.
				if (response != null && response.success()) {// 缓存取出数据
					// 缓存过期时在后台刷新
					if (apiCacheInteface.isOutDate(api, sendPramas))
						new Thread(new CacheRefreshRunnable(this, api, sendPramas)).start();
					LogUtils.d("http-requestToParse", "cache data ok");
					// The time reported for cached data is the cache file's last-modified time,
					// not now.
					response.setTime(apiCacheInteface.getCacheFile(api, sendPramas).lastModified());
					checkTokenValidate(response);
				} else {
					LogUtils.d("http-requestToParse", "cache no data");
					// On a cache miss the reply goes over the keep-alive connection and is saved
					// before being returned.
					response = requestToParseConnKeep(api, createHttpBaseRequest(api, sendPramas));
					response.setTime(System.currentTimeMillis());
					saveApiCacheData(api, sendPramas, response);
					checkTokenValidate(response);
				}
			} catch (Exception e) {
				// Any exception in the cache path, for example a missing cache file, becomes
				// ERROR_UNKNOWN with no data.
				response = new Response();
				response.status = ResponseState.ERROR_UNKNOWN;
			}
		}
		return response;
	}

	/**
	 * 上传日志文件到服务器
	 * 
	 * @param params
	 * @param logFile
	 * @param api
	 * @return
	 */
	public int sendFile(Map<String, String> params, File logFile, String api) {
		String backStr = super.uploadFile(params, logFile, api, "Filelogdata");
		if (StringUtils.isEmpty(backStr))
			return -1;
		// Returns -1 for an empty reply, the number itself for a numeric reply, and 1 for anything
		// else, e.g. "0" gives 0 and "ok" gives 1.
		return StringUtils.isNumeric(backStr) ? Integer.parseInt(backStr) : 1;
	}

	/**
	 * 上传用户协助上报信息
	 * 
	 * @param params
	 * @param logFile
	 * @param api
	 * @return
	 */
	public Response sendFileForResponse(Map<String, String> params, File logFile, String api) {
		String backStr = super.uploadFile(params, logFile, api, "Filedata");
		// 网络请求失败
		Response response = new Response();
		// An empty reply, a reply that does not start with {, or invalid JSON all give
		// ERROR_UNKNOWN. Only a parsed object reaches NORMAL.
		if (StringUtils.isEmpty(backStr)) {
			response.status = ResponseState.ERROR_UNKNOWN;
			return response;
		}
		if (backStr.startsWith("{")) {
			try {
				response.parse(new JSONObject(backStr));
			} catch (JSONException e) {
				e.printStackTrace();
				response.status = ResponseState.ERROR_UNKNOWN;
				return response;
			}
		} else {
			response.status = ResponseState.ERROR_UNKNOWN;
			return response;
		}
		response.status = ResponseState.NORMAL;
		return response;
	}

	/**
	 * 更新缓存
	 * 
	 * @param api
	 * @param params
	 * @param response
	 * @return
	 */
	public boolean updateApiCacheData(String api, HashMap<String, String> params, Response response) {
		// The parameters go through getSendPramas so that the key matches the map that
		// requestToParse used when it read and saved.
		return saveApiCacheData(api, getSendPramas(params), response);
	}

	/**
	 * 重置缓存
	 * 
	 * @param api
	 */
	public boolean cleanApiCacheData(String api, HashMap<String, String> params) {
		// Deletes the cache file found for the merged parameters and returns false if the delete
		// fails.
		return apiCacheInteface.getCacheFile(api, getSendPramas(params)).delete();
	}

	public final HttpRequestBase createHttpBaseRequest(String api, Map<String, String> params) {
		HttpRequestBase requestBase;
		// GET APIs carry the whole encoded payload in the q query parameter. If URL-encoding
		// throws, the request falls back to a POST.
		if (isMethodOfGet(api)) {
			try {
				requestBase = new HttpGet(API_GET + "?" + "q=" + URLEncoder.encode(getSendParamsStr(params, api), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				requestBase = new HttpPost(API_POST);
			}
		} else
			requestBase = new HttpPost(API_POST);
		requestBase.setHeader("content_type", "text/xml");
		// Tests the actual type rather than isMethodOfGet, so the fallback POST also gets its
		// body.
		if (!(requestBase instanceof HttpGet))
			((HttpPost) requestBase).setEntity(new ByteArrayEntity(getFormatedSignSendData(params, api)));
		return requestBase;
	}

	/**
	 * 获取签名并编码后的发送数据
	 * 
	 * @param params
	 * @param api
	 * @return
	 */
	private byte[] getFormatedSignSendData(Map<String, String> params, String api) {
		// The Base64 text is ASCII, so the platform default charset does not change these bytes.
		return getSendParamsStr(params, api).getBytes();
	}

	/**
	 * 获取url参数，包含了签名，并进行Base64编码
	 * 
	 * @param oriParams
	 * @return
	 */
	private String getSendParamsStr(Map<String, String> oriParams, String api) {
		// A copy is taken so that the caller's map, which may be the cache key, gains no method,
		// timestamp or sign entries.
		TreeMap<String, String> params = new TreeMap<String, String>(oriParams);
		params.remove("_method");
		params.put("method", api);
		// GET APIs drop the token, device_id and mode and add no timestamp, so the same parameters
		// always produce the same URL. POST payloads add a fresh timestamp each time.
		if (httpGetApiArr.contains(api)) {
			params.remove("token");
			params.remove("device_id");
			params.remove("mode");
		} else
			params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		// The signature covers every entry placed so far, method and timestamp included, but not
		// itself.
		params.put("sign", getPramasSign(params));
		String jsonStr = (new JSONObject(params)).toString();
		jsonStr = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);
		return jsonStr;
	}

	/**
	 * 服务器返回数据token无效的情况下，回调tokenInvalidate
	 * 
	 * @param response
	 */
	public final void checkTokenValidate(Response response) {
		// Null-safe, so it can be passed the result of any request path.
		if (null != response && response.status == ResponseState.ERROR_TOKEN_INVALIDATE && httpToolsHandler != null) {
			httpToolsHandler.tokenInvalidate();
		}
	}

	public Map<String, String> getCommonPramas() {
		if (mCommonPramas != null)
			return (Map<String, String>) mCommonPramas.clone();
		return mCommonPramas;
	}

	/**
	 * @param api
	 * @return true 表示这个api是用get请求的
	 */
	public static boolean isMethodOfGet(String api) {
		// Exact string match against the list given to the constructor or init.
		return httpGetApiArr.contains(api);
	}

	/**
	 * token管理回调
	 * 
	 */
	public interface HttpToolsHandler {
		/**
		 * 获取本地token
		 * 
		 * @return
		 */
		public String getToken();

		/**
		 * token过期的时候会回调此接口
		 */
		public void tokenInvalidate();
	}

}
