/*
 * Event kinds that an EventMessage can carry through EventDispatcher.
 */
package com.evmeria.android.ilisten;

public enum EventType {
	HIDE_SEARCH_LIST, //隐藏搜索结果出来列表
	UPDATE_READ, UPDATE_FAVORITE, UPDATE_COMMENT, UPDATE_READ_ITEM, UPDATE_FAVORITE_ITEM, UPDATE_COMMENT_ITEM,
}
