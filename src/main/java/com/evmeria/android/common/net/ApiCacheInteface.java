/*
 * Defines a cache of raw server replies keyed by API method name and parameter map. A caller
 * checks isOutDate or getCacheDuration, reads the entry as text or bytes, and saves a fresh reply.
 * The lifetime of entries follows the server-sent config, and cleanCache removes old files.
 */
package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import java.io.File;
import java.util.Map;

/**
 * api 数据缓存：按 api 名和参数存取服务器返回的原始数据
 */
public interface ApiCacheInteface {

	/**
	 * 保存服务器下发的缓存配置
	 */
	public void saveConfig(BaseBean config);

	/**
	 * 清理过期的缓存文件
	 */
	public void cleanCache();

	/**
	 * @return true 表示缓存已过期，需要刷新
	 */
	public boolean isOutDate(String method, Map<String, String> params);

	public File getCacheFile(String method, Map<String, String> params);

	/**
	 * @return 缓存数据，没有时为空字符串
	 */
	public String getCacheData(String method, Map<String, String> params);

	/**
	 * @return 缓存有效时长（毫秒），0 表示不缓存
	 */
	public long getCacheDuration(String method, Map<String, String> params);

	public boolean saveCache(String method, Map<String, String> params, String data);

	public byte[] getCacheDataBytes(String method, Map<String, String> params);

	public boolean saveByteCache(String method, Map<String, String> params, byte[] data);
}
