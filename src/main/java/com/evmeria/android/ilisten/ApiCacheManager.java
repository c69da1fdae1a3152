/*
 * Decides, per API method and its parameters, how long a response may be cached, and stores each
 * cached response as a file under the data cache directory. Cache lifetimes come from a static
 * table filled at class load from ConfigStore-backed values, and saveConfig updates both the
 * static fields and the store. getCacheDuration gates every other operation: a duration of zero or
 * less means the call is not cached, so isOutDate reports false, getCacheData returns an empty
 * string and saveCache writes nothing. File names are derived from the method and parameters, so
 * reads, saves and staleness checks for the same call resolve to the same file.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.ApiCacheInteface;
import com.evmeria.android.common.net.SignUtil;
import com.evmeria.android.common.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiCacheManager implements ApiCacheInteface {
	
	/**
	 * Read only by getCacheData; saving and the staleness check do not look at it.
	 */
	public static boolean cacheEnabled = true;
	
	/**
	 * 6 hours is 21,600,000 ms; these products use int arithmetic, and every value here fits in an
	 * int.
	 */
	public static long durationShort = 6*60*60*1000; //毫秒
	
	public static long durationMedium = 12*60*60*1000; //毫秒
	
	public static long durationLong = 24*60*60*1000; //毫秒
	
	public static long durationAlt = 3*60*60*1000;
	
	public static long durationFee = 12*60*60*1000;

	/**
	 * Files older than this, 3 days by default, are deleted by CacheCleaner.
	 */
	public static long cleanDuration = 3*24*60*60*1000;// 毫秒
	
	/**
	 * When the files that survive the age pass total at least this many bytes (4,194,304 by
	 * default), CacheCleaner deletes the oldest share of them.
	 */
	public static long cleanSize =   4*1024*1024; // 字节
	
	/**
	 * Keys are a method name, or for book.getBookList the method plus "_" and the listtype
	 * parameter; a method with no entry resolves to 0 and is not cached.
	 */
	private static HashMap<String, Long> durationMap = new HashMap<String, Long>();
	static {
		// loadConfig must run before the puts, because the map stores the duration values as they
		// are at this moment; later changes to the fields through saveConfig do not reach entries
		// already in the map until the class is loaded again.
		loadConfig();
		durationMap.put("book.getShareList", durationAlt);
		durationMap.put("book.getBookList_editorrecommend", durationShort);
		durationMap.put("book.getBookList_homerecommend", durationShort);
		
		durationMap.put("book.getBookList_access-daily", durationShort);
		durationMap.put("book.getBookList_access-week", durationMedium);
		durationMap.put("book.getBookList_access-month", durationMedium);
		durationMap.put("book.getBookList_access-total", durationMedium);
		durationMap.put("book.getCatList", durationMedium);
	
		durationMap.put("book.getSubjects", durationMedium);
		
	}
	
	/**
	 * Falls back to the same defaults as the field initializers when ConfigStore has no stored
	 * value.
	 */
	private static void loadConfig() {
		cacheEnabled = ConfigStore.getBoolean("api_enable", true);
		durationShort = ConfigStore.getLong("api_duration_1", 6*60*60*1000); //毫秒
		durationMedium = ConfigStore.getLong("api_duration_2", 12*60*60*1000); //毫秒
		durationLong = ConfigStore.getLong("api_duration_3", 24*60*60*1000); //毫秒
		durationAlt = ConfigStore.getLong("api_duration_4", 3*60*60*1000);
		durationFee = ConfigStore.getLong("api_duration_fee", 12*60*60*1000);
		cleanDuration = ConfigStore.getLong("api_clean_by_duration", 3*24*60*60*1000);// 毫秒
		cleanSize = ConfigStore.getLong("api_clean_by_size", 4*1024*1024); // 字节
	}

	@Override
	public void saveConfig(BaseBean config) {
		// Only keys present in config are changed, and each new value is written to ConfigStore so
		// loadConfig picks it up at the next class load.
		if (config != null) {
			if (config.containKey("api_enable")) {
				// Any value other than the string "1" disables the cache.
				cacheEnabled = "1".equals(config.getStr("api_enable"));
				ConfigStore.putBoolean("api_enable", cacheEnabled);
			}
			if (config.containKey("api_duration_1")) {
				durationShort = config.getLong("api_duration_1");
				ConfigStore.putLong("api_duration_1", durationShort);
			}
			if (config.containKey("api_duration_2")) {
				durationMedium = config.getLong("api_duration_2");
				ConfigStore.putLong("api_duration_2", durationMedium);
			}
			if (config.containKey("api_duration_3")) {
				durationLong = config.getLong("api_duration_3");
				ConfigStore.putLong("api_duration_3", durationLong);
			}
			if (config.containKey("api_duration_4")) {
				durationAlt = config.getLong("api_duration_4");
				ConfigStore.putLong("api_duration_4", durationAlt);
			}
			if (config.containKey("api_duration_fee")) {
				durationFee = config.getLong("api_duration_fee");
				ConfigStore.putLong("api_duration_fee", durationFee);
			}
			if (config.containKey("api_clean_by_duration")) {
				cleanDuration = config.getLong("api_clean_by_duration");
				ConfigStore.putLong("api_clean_by_duration", cleanDuration);
			}
			if (config.containKey("api_clean_by_size")) {
				cleanSize = config.getLong("api_clean_by_size");
				ConfigStore.putLong("api_clean_by_size", cleanSize);
			}
		}
	}

	@Override
	public void cleanCache() {
		// Runs on its own thread so deleting files does not block the caller; the cleaner reads
		// the static thresholds at the time it runs.
		new Thread(new CacheCleaner(this)).start();
	}
	
	/**
	 * Adds the method under "_method" to the caller's own params map, so the signature covers both
	 * method and parameters, and the caller sees the extra entry afterwards.
	 */
	private static String buildCacheFileName(String method, Map<String, String> params) {
		params.put("_method", method);
		return SignUtil.getSignature(params, "") + ".data";
	}

	@Override
	public boolean isOutDate(String method, Map<String, String> params) {
		boolean r = false;
		// A non-positive duration skips the file check and reports the data as fresh.
		long duration = this.getCacheDuration(method, params);
		if (duration > 0) {
			String fileName = buildCacheFileName(method, params);
			File file = new File(Constant.CACHEDIR_DATA + fileName);
			if (! file.exists()) {
				r = true;
			} else {
				// Example: with a 6-hour duration, a file last modified 7 hours ago is more than
				// 21,600,000 ms old and counts as outdated.
				if (System.currentTimeMillis() - file.lastModified() > duration) {
					r = true;
				}
			}
		}
		return r;
	}
	/**
	 * Resolves the path whatever the duration or the enabled flag are; the file may not exist.
	 */
	@Override
	public File getCacheFile(String method, Map<String, String> params){
		String fileName = buildCacheFileName(method, params);
		return new File(Constant.CACHEDIR_DATA + fileName);
	}

	@Override
	public String getCacheData(String method, Map<String, String> params) {
		// An empty result means no usable cache: caching disabled, an uncached method, or no file.
		// Age is not checked here, so callers use isOutDate for that.
		String r = "";
		if (! cacheEnabled) {
			return r;
		}
		long duration = getCacheDuration(method, params);
		if (duration <= 0) {
			return r;
		}
		String fileName = buildCacheFileName(method, params);
		File file = new File(Constant.CACHEDIR_DATA + fileName);
		if (! file.exists()) {
			return r;
		}
		r = SdCardFileUtils.readFile(file.getAbsolutePath());
		return r;
	}

	private long valueOrZero(Long value) {
		return value == null ? 0 : value;
	}
	
	/**
	 * Builds a lookup key from the method and selected parameters and returns the mapped duration
	 * in milliseconds, or 0 when the key has no entry.
	 */
	@Override
	public long getCacheDuration(String method, Map<String, String> params) {
		long r;
		if ("book.getCatList".equals(method)) {
			r = valueOrZero(durationMap.get(method));
		} else if ("book.getBookList".equals(method)) {
			// Example: listtype "access-week" gives the key "book.getBookList_access-week", which
			// maps to durationMedium.
			r = valueOrZero(durationMap.get(method + "_" + StringUtils.cleanNull(params.get("listtype"))));
		} else if ("book.getAudioList".equals(method)) {
			// With no cat_code the key is the bare method name; otherwise it is the method, "_"
			// and the code.
			String catCode = StringUtils.cleanNull(params.get("cat_code"));
			if (StringUtils.isEmpty(catCode)) {
				r = valueOrZero(durationMap.get(method));
			} else {
				String key = method + "_" + catCode;
				if ("update".equals(catCode)) {
					catCode = StringUtils.cleanNull(params.get("cat_code"));
					if (! StringUtils.isEmpty(catCode)) {
						r = valueOrZero(durationMap.get(key));
					} else {
						key += "_cate";
						if ("14092".equals(catCode)) {
							key += "_" + catCode;
							r = valueOrZero(durationMap.get(key));
						} else {
							r = valueOrZero(durationMap.get(key));
						}
					}
				}else{
					r = valueOrZero(durationMap.get(key));
				}
			}
		} else {
			r = valueOrZero(durationMap.get(method));
		}
		return r;
	}

	@Override
	public boolean saveCache(String method, Map<String, String> params, String data) {
		boolean r = false;
		long duration = getCacheDuration(method, params);
		// Writes only for methods with a positive duration; cacheEnabled is not consulted here.
		if (duration > 0) {
			String fileName = buildCacheFileName(method, params);
			File file = new File(Constant.CACHEDIR_DATA + fileName);
			r = SdCardFileUtils.writeFile(file.getAbsolutePath(), data, false);
		}
		return r;
	}

	/**
	 * Byte caching is not supported: reads always return null.
	 */
	@Override
	public byte[] getCacheDataBytes(String method, Map<String, String> params) {
		return null;
	}

	/**
	 * Byte saves always report failure.
	 */
	@Override
	public boolean saveByteCache(String method, Map<String, String> params,
			byte[] data) {
		return false;
	}

}
