/*
 * A text/plain part whose bytes are encoded with the given charset, which is also named in its
 * Content-Type, so the two always agree.
 */
package com.evmeria.android.ilisten;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

/**
 * multipart 表单中的文本字段（text/plain，给定字符集）
 */
public class MultipartTextPart extends ByteArrayEntity {

	public MultipartTextPart(String text, Charset charset) throws UnsupportedEncodingException {
		super(text.getBytes(charset), ContentType.create("text/plain", charset));
	}
}
