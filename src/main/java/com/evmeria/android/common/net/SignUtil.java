/*
 * getSignature builds the string to sign and hands it to md5; no state is kept between calls.
 */
package com.evmeria.android.common.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名称排序后拼成 name=value&amp;...，末尾接上秘钥，取 MD5 的十六进制小写串
 */
public class SignUtil {

	public static String getSignature(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts the names, so the result does not depend on the map's order. For example,
		// {b=2, a=1} with key k signs "a=1&b=2k", and a null value signs as empty.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		sb.append(key == null ? "" : key);
		return md5(sb.toString());
	}

	private static String md5(String text) {
		try {
			// UTF-8 makes non-ASCII values give the same digest on every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest)
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
