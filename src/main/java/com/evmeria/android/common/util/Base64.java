package com.evmeria.android.common.util;

import java.io.ByteArrayOutputStream;

/**
 * Base64 encoding and decoding with the flags of android.util.Base64; the wire format of the API
 * requests and encrypted replies.
 */
public class Base64 {
	/** Padding, and line breaks of 76 characters. */
	public static final int DEFAULT = 0;
	/** Leaves out the '=' padding at the end. */
	public static final int NO_PADDING = 1;
	/** Leaves out all line breaks. */
	public static final int NO_WRAP = 2;
	/** Ends lines with "\r\n" instead of "\n". */
	public static final int CRLF = 4;
	/** Uses '-' and '_' in place of '+' and '/'. */
	public static final int URL_SAFE = 8;

	private static final String STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private static final String WEB_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
	private static final int LINE_CHARS = 76;

	public static String encodeToString(byte[] input, int flags) {
		String alphabet = (flags & URL_SAFE) != 0 ? WEB_SAFE : STANDARD;
		boolean pad = (flags & NO_PADDING) == 0;
		boolean wrap = (flags & NO_WRAP) == 0;
		String newline = (flags & CRLF) != 0 ? "\r\n" : "\n";
		// Four characters for each three bytes, plus room for a last partial group.
		StringBuilder out = new StringBuilder(input.length * 4 / 3 + 4);
		int lineLength = 0;
		for (int i = 0; i < input.length; i += 3) {
			int n = input.length - i;
			// Bytes are read unsigned and packed into 24 bits. For example, "Man" gives TWFu, "Ma"
			// gives TWE= and "M" gives TQ==.
			int b = (input[i] & 0xff) << 16;
			if (n > 1) {
				b |= (input[i + 1] & 0xff) << 8;
			}
			if (n > 2) {
				b |= input[i + 2] & 0xff;
			}
			out.append(alphabet.charAt((b >> 18) & 63));
			out.append(alphabet.charAt((b >> 12) & 63));
			if (n > 1) {
				out.append(alphabet.charAt((b >> 6) & 63));
			} else if (pad) {
				out.append('=');
			}
			if (n > 2) {
				out.append(alphabet.charAt(b & 63));
			} else if (pad) {
				out.append('=');
			}
			lineLength += 4;
			// A line holds 19 groups (76 characters). No break follows the last group, which gets
			// the single closing newline below instead.
			if (wrap && lineLength == LINE_CHARS && i + 3 < input.length) {
				out.append(newline);
				lineLength = 0;
			}
		}
		// Empty input gives an empty string, with no newline.
		if (wrap && input.length > 0) {
			out.append(newline);
		}
		return out.toString();
	}

	/**
	 * Decodes either alphabet; line breaks and other whitespace are skipped and padding may be
	 * left out.
	 * 
	 * @throws IllegalArgumentException when the input is not Base64
	 */
	public static byte[] decode(String str, int flags) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(str.length() * 3 / 4);
		int bits = 0;
		int count = 0;
		boolean ended = false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			int v;
			if (c >= 'A' && c <= 'Z') {
				v = c - 'A';
			} else if (c >= 'a' && c <= 'z') {
				v = c - 'a' + 26;
			} else if (c >= '0' && c <= '9') {
				v = c - '0' + 52;
			} else if (c == '+' || c == '-') {
				v = 62;
			} else if (c == '/' || c == '_') {
				v = 63;
			} else if (c == '=') {
				// Padding ends the data. Any later Base64 character is an error, but more '=' or
				// whitespace is not.
				ended = true;
				continue;
			} else if (Character.isWhitespace(c)) {
				continue;
			} else {
				throw new IllegalArgumentException("bad base-64");
			}
			if (ended) {
				throw new IllegalArgumentException("bad base-64");
			}
			// Four characters make 24 bits and three bytes. write keeps each value's low 8 bits,
			// so no masking is needed.
			bits = (bits << 6) | v;
			count++;
			if (count == 4) {
				out.write(bits >> 16);
				out.write(bits >> 8);
				out.write(bits);
				bits = 0;
				count = 0;
			}
		}
		// One leftover character holds only 6 bits, too few for a byte. Two hold 12 bits, one byte
		// ("TQ" gives 77, 'M'). Three hold 18 bits, two bytes. The leftover low bits are dropped.
		if (count == 1) {
			throw new IllegalArgumentException("bad base-64");
		} else if (count == 2) {
			out.write(bits >> 4);
		} else if (count == 3) {
			out.write(bits >> 10);
			out.write(bits >> 2);
		}
		return out.toByteArray();
	}
}
