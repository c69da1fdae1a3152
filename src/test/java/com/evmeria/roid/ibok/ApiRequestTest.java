/*
 * Calls the app's HttpTools directly against the stub server and checks what comes back: parsed
 * maps, cached replies, signing, non-JSON replies and an expired token. The cache tests change
 * server.catalog after a first call and expect the second reply to be unchanged. They undo the
 * change in finally, because the server's catalog is shared by later tests. Tests that repoint the
 * API address or swap the key restore the app's setup before asserting, so a failed assertion does
 * not leave later tests talking to the wrong address.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apistub.ApiStubServer;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ilisten.ApiCacheManager;
import com.evmeria.android.ilisten.AppInitializer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests through the app's HttpTools to the API stand-in: parsing, cache, sign, errors, token. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
	/**
	 * Set before each test from ApiStubSupport.point(); tests edit its catalog to tell a cached
	 * reply from a fresh one.
	 */
	private ApiStubServer server;
	private MyAppliction app;

	@Before
	public void setUp() {
		server = ApiStubSupport.point();
		// The application singleton whose HttpTools, user id and token the tests use and check.
		app = MyAppliction.getInstance();
	}

	@Test
	public void aRequestComesBackParsed() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("need", "ad");
		Response response = app.getHttpTools().requestToParse("book.preload", params);
		assertEquals(ResponseState.NORMAL, response.status);
		BaseBean setting = (BaseBean) response.getMap().get("setting");
		// Only the form is checked, four digits, two and two joined by hyphens, because the value
		// is the server's current date.
		assertTrue(setting.getStr("server_time").matches("\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void aSecondCallIsServedFromTheCache() throws Exception {
		HttpTools tools = app.getHttpTools();
		Response first = tools.requestToParse("book.getCatList", new HashMap<String, String>());
		assertEquals("0", first.getMap().getStr("retcode"));
		JSONArray categories = server.catalog.getJSONArray("categories");
		// Added only after the first call has cached the list, so a second reply that differs
		// would mean the server was asked again.
		categories.put(new JSONObject().put("cat_code", "9999").put("cat_name", "new on the server"));
		try {
			Response second = tools.requestToParse("book.getCatList", new HashMap<String, String>());
			assertEquals(first.getJsonStr(), second.getJsonStr());
		} finally {
			// Removes the category appended above, which is the last entry, whether or not the
			// assertion passed.
			categories.remove(categories.length() - 1);
		}
	}

	@Test
	public void aHomeBookListIsCachedUnderItsListType() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("listtype", "homerecommend");
		// Each call gets its own copy of params, so the second request starts from just the
		// listtype entry whatever the first did with its map.
		Response first = app.getHttpTools().requestToParse("book.getBookList", new HashMap<String, String>(params));
		JSONObject book = server.catalog.getJSONArray("books").getJSONObject(0);
		String flag = book.getString("home_recommend");
		// Flips the flag: "1" becomes "0", and any other value becomes "1".
		book.put("home_recommend", "1".equals(flag) ? "0" : "1");
		try {
			Response second = app.getHttpTools().requestToParse("book.getBookList", new HashMap<String, String>(params));
			assertEquals(first.getJsonStr(), second.getJsonStr());
		} finally {
			book.put("home_recommend", flag);
		}
	}

	@Test
	public void aLongCachedReplyComesBackWhole() throws Exception {
		StringBuilder name = new StringBuilder();
		// 12000 characters make 36000 UTF-8 bytes, enough to cross two 16384-byte chunk
		// boundaries; where they fall depends on the JSON written before the name.
		for (int i = 0; i < 12000; i++) {
			name.append('书'); // three bytes each, so the 16 KB chunks split some
		}
		JSONArray categories = server.catalog.getJSONArray("categories");
		categories.put(new JSONObject().put("cat_code", "9998").put("cat_name", name));
		Map<String, String> params = new HashMap<String, String>();
		params.put("note", "long"); // a cache file of its own
		try {
			Response first = app.getHttpTools().requestToParse("book.getCatList", new HashMap<String, String>(params));
			assertTrue(first.getJsonStr().contains(name));
			Response second = app.getHttpTools().requestToParse("book.getCatList", new HashMap<String, String>(params));
			// An identical second reply shows the cached copy was read back across the chunk
			// boundaries without breaking any character.
			assertEquals(first.getJsonStr(), second.getJsonStr());
		} finally {
			categories.remove(categories.length() - 1);
		}
	}

	@Test
	public void aRequestSignedWithAnotherKeyIsRefused() {
		// Built like the app's own HttpTools but signing with another key, and using the Token
		// handler below so a refusal leaves the app's user state alone.
		HttpTools wrongKey = new HttpTools(server.apiUrl(), server.apiUrl(), new HashMap<String, String>(),
				null, null, "another-key", new Token(), new ApiCacheManager(), app);
		Map<String, String> params = new HashMap<String, String>();
		params.put("need", "story_xieyi");
		Response refused = wrongKey.requestToParseConnShort("aps.getDoc", params);
		new AppInitializer().createHttpTools(app); // puts the app's own key, handler and cache back
		// The server answers a request with a bad signature with retcode 403. The same request
		// signed with the app's key gets 0.
		assertEquals("403", refused.getMap().getStr("retcode"));
		Response accepted = app.getHttpTools().requestToParseConnShort("aps.getDoc", params);
		assertEquals("0", accepted.getMap().getStr("retcode"));
	}

	@Test
	public void aReplyThatIsNotTheApisJsonIsAParseError() {
		HttpTools tools = app.getHttpTools();
		// The about page is HTML rather than the API's JSON, so parsing the reply must fail.
		tools.setApi(MyAppliction.websiteUrl + "about.html", MyAppliction.websiteUrl + "about.html");
		Response response = tools.requestToParseConnShort("aps.getDoc", new HashMap<String, String>());
		// Repoints HttpTools at the stub API before asserting, so later tests are not left on the
		// about page.
		ApiStubSupport.point();
		assertEquals(ResponseState.ERROR_PARSE, response.status);
	}

	@Test
	public void anInvalidTokenLogsTheUserOut() {
		app.setUserId("42");
		app.setUserToken("expired-token");
		Map<String, String> params = new HashMap<String, String>();
		// The expired token is sent as a request parameter as well as being stored on the
		// application.
		params.put("token", "expired-token");
		Response response = app.getHttpTools().requestToParseConnShort("aps.getMemberBasicInfo", params);
		assertEquals(ResponseState.ERROR_TOKEN_INVALIDATE, response.status);
		// Both the user id and the token are cleared once the request reports the token invalid,
		// which logs the user out.
		assertNull(app.getLoginUserId());
		assertNull(app.getUserToken());
	}

	/**
	 * Handler for the wrongly keyed HttpTools: it returns an empty token and ignores invalidation.
	 */
	private static class Token implements HttpTools.HttpToolsHandler {
		@Override
		public String getToken() {
			return "";
		}

		@Override
		public void tokenInvalidate() {
		}
	}
}
