/*
 * Two static helpers for server replies: isClearText tells plain JSON from ciphertext, and decrypt
 * works on bytes that the caller has already Base64-decoded.
 */
package com.evmeria.android.common.net;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器返回数据的解密：明文 JSON 直接使用，否则为 Base64 的 AES/CBC/PKCS5Padding 密文
 */
public class ApiSecUtil {

	/**
	 * @return true 表示数据是明文 JSON（对象或数组）
	 */
	public static boolean isClearText(String data) {
		// Null counts as not clear text, and leading whitespace is ignored, so " [1]" counts as
		// clear text.
		String text = data == null ? "" : data.trim();
		return text.startsWith("{") || text.startsWith("[");
	}

	/**
	 * @return 解密后的数据，秘钥或数据不对时为 null
	 */
	public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
