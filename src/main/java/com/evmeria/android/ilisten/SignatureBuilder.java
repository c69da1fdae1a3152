package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.SignUtil;

import java.util.TreeMap;

/**
 * 由资源中解出的种子生成 http 通信秘钥（请求签名与返回数据解密共用）：种子加上应用的 caller 号 3006 的 MD5 十六进制串
 */
public class SignatureBuilder {
	/** 应用的 caller 号，与请求的公共参数 caller 一致 */
	static final String CALLER = "3006";

	/**
	 * A null seed is taken as empty. Seed "ab" is signed as "ab3006" with an empty parameter map.
	 */
	public static String buildSignature(String seed) {
		return SignUtil.getSignature(new TreeMap<String, String>(), (seed == null ? "" : seed) + CALLER);
	}
}
