/*
 * A plain holder with a getter and a setter for each of five fields: a row id, the searched text,
 * the last search time as a string, a count and a tag, with no checks on any value.
 */
package com.evmeria.android.ilisten;

/**
 * 一条搜索记录（search 表的一行）：搜索内容、最后搜索时间、次数与类型标记（tag）
 */
public class SearchRecord {
	private int id;
	private String content;
	private String lastedTime;
	private int count;
	private int tag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLastedTime() {
		return lastedTime;
	}

	public void setLastedTime(String lastedTime) {
		this.lastedTime = lastedTime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
