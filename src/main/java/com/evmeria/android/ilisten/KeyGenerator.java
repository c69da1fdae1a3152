package com.evmeria.android.ilisten;

/**
 * Makes the cache file name of an image url.
 */
public interface KeyGenerator {
	/**
	 * The same url must always give the same name, or cached files are not found again.
	 */
	String generate(String url);
}
