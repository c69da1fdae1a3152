/*
 * Builds a multipart/form-data body from named HttpEntity parts kept in two parallel lists,
 * indexed together. Each part is written as a boundary line, then a Content-Disposition header
 * with its name (plus a filename for file parts), then an optional Content-Type, a blank line, the
 * part's bytes and a CRLF. The closing boundary ends the body. getContentLength adds up exactly
 * these pieces, so it must stay in step with writeTo.
 */
package com.evmeria.android.ilisten;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data 请求体：按加入顺序写出各字段（文本字段 MultipartTextPart，文件字段 MultipartFilePart）
 */
public class MultipartFormEntity extends AbstractHttpEntity {
	private static final Charset ASCII = Charset.forName("US-ASCII");
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final String boundary;
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<HttpEntity> parts = new ArrayList<HttpEntity>();

	public MultipartFormEntity() {
		// The boundary is ten dashes followed by 24 random lowercase letters or digits, 34
		// characters in all, made fresh for each entity.
		StringBuilder sb = new StringBuilder("----------");
		Random random = new Random();
		for (int i = 0; i < 24; i++)
			sb.append(Character.forDigit(random.nextInt(36), 36));
		boundary = sb.toString();
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	public void addPart(String name, HttpEntity part) {
		names.add(name);
		parts.add(part);
	}

	private byte[] partHeader(int i) {
		HttpEntity part = parts.get(i);
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append("\r\n");
		sb.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
		if (part instanceof MultipartFilePart)
			sb.append("; filename=\"").append(((MultipartFilePart) part).getFilename()).append('"');
		sb.append("\r\n");
		if (part.getContentType() != null)
			sb.append("Content-Type: ").append(part.getContentType().getValue()).append("\r\n");
		sb.append("\r\n");
		// The header is encoded as UTF-8 so non-ASCII names are kept, and getContentLength adds
		// this byte length, not the character count.
		return sb.toString().getBytes(UTF8);
	}

	private byte[] closing() {
		return ("--" + boundary + "--\r\n").getBytes(ASCII);
	}

	@Override
	public boolean isRepeatable() {
		for (HttpEntity part : parts)
			if (!part.isRepeatable())
				return false;
		return true;
	}

	@Override
	public long getContentLength() {
		long length = closing().length;
		for (int i = 0; i < parts.size(); i++) {
			long partLength = parts.get(i).getContentLength();
			// One part of unknown (negative) length makes the whole body's length unknown.
			if (partLength < 0)
				return -1;
			// The 2 is the CRLF that writeTo puts after each part. Example: one 5-byte text part
			// with a 70-byte header, plus the 40-byte closing line, gives 40 + 70 + 5 + 2 = 117.
			length += partHeader(i).length + partLength + 2;
		}
		return length;
	}

	@Override
	public InputStream getContent() throws IOException {
		// The whole body, file parts included, is built in memory before it is returned.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		for (int i = 0; i < parts.size(); i++) {
			out.write(partHeader(i));
			parts.get(i).writeTo(out);
			out.write("\r\n".getBytes(ASCII));
		}
		out.write(closing());
		out.flush();
	}

	@Override
	public boolean isStreaming() {
		return false;
	}
}
