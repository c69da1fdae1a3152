/*
 * Writes a string to the path formed by joining directory and suffix, creating the directory when
 * needed and replacing any existing file.
 */
package com.evmeria.android.ilisten;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class StringFileWriter implements Runnable {
	private final String directory;
	private final String suffix;
	private final String content;

	public StringFileWriter(String directory, String suffix, String content) {
		this.directory = directory;
		this.suffix = suffix;
		this.content = content;
	}

	@Override
	public void run() {
		// 1. 创建文件夹和文件
		File dir = new File(directory);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// No separator is added, so suffix must begin with one; directory "/cache" and suffix
		// "/a.txt" give "/cache/a.txt".
		final File myFile = new File(directory + suffix);

		if (myFile.exists()) {
			myFile.delete();
		}

		OutputStreamWriter osw = null;
		FileOutputStream fos = null;

		BufferedReader br = null;
		try {
			fos = new FileOutputStream(myFile);
			osw = new OutputStreamWriter(fos);

			// The content is turned into bytes and decoded back with the platform default charset,
			// then copied in 1024-char chunks to the writer, which uses that same charset.
			ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
			br = new BufferedReader(new InputStreamReader(bais));
			char buffer[] = new char[1024];
			while (true) {
				int readBytes = br.read(buffer);
				if (readBytes == -1) {
					break;
				}
				osw.write(buffer, 0, readBytes);
			}

			osw.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
