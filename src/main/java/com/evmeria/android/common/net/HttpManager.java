/*
 * Keeps one pooled HttpClient for each pair of tag and timeout, built on first request and shared
 * for the life of the process. Callers asking with the same tag get the same client back, so its
 * connections are reused across their requests.
 */
package com.evmeria.android.common.net;

import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 按 tag（和超时）共享的 HttpClient，连接池复用连接
 */
public class HttpManager {
	/** 默认超时（毫秒） */
	public static final int DEFAULT_TIMEOUT = 30 * 1000;

	private static final HashMap<String, HttpClient> clients = new HashMap<String, HttpClient>();

	public static HttpClient getHttpClient(String tag) {
		return getHttpClient(tag, DEFAULT_TIMEOUT);
	}

	/**
	 * The key joins tag and timeout, as in "api_30000", so the same tag with another timeout gets
	 * its own client and pool. Being synchronized stops two threads from building two clients for
	 * one key.
	 */
	public static synchronized HttpClient getHttpClient(String tag, int timeout) {
		String key = tag + "_" + timeout;
		HttpClient client = clients.get(key);
		if (client == null) {
			// http only: the SSL socket factory clashes with the older org.apache.http classes the platform holds
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(RegistryBuilder
					.<ConnectionSocketFactory> create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// Each client holds at most 20 pooled connections, and at most 10 to any one route.
			manager.setMaxTotal(20);
			manager.setDefaultMaxPerRoute(10);
			// The one timeout value bounds connecting, waiting for data, and waiting for a free
			// pooled connection.
			RequestConfig config = RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
					.setConnectionRequestTimeout(timeout).build();
			client = HttpClientBuilder.create().setConnectionManager(manager).setDefaultRequestConfig(config).build();
			clients.put(key, client);
		}
		return client;
	}
}
