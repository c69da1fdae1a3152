/*
 * A file entity typed application/octet-stream; MultipartFormEntity checks for this class to add
 * the file's name as the part's filename.
 */
package com.evmeria.android.ilisten;

import java.io.File;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;

/**
 * multipart 表单中的文件字段（application/octet-stream，带文件名）
 */
public class MultipartFilePart extends FileEntity {
	private final File file;

	public MultipartFilePart(File file) {
		super(file, ContentType.APPLICATION_OCTET_STREAM);
		this.file = file;
	}

	public String getFilename() {
		return file.getName();
	}
}
