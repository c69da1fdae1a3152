package com.evmeria.android.ilisten;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作相关的工具
 * 
 */
public class DbColumnUtils {

	/**
	 * 检查数据库是否包含指定表的指定字段
	 * @param cursor 未使用
	 * @param database 数据库
	 * @param tableName 表名
	 * @param columnName 字段名
	 */
	public static boolean hasColumn(Cursor cursor, SQLiteDatabase database, String tableName, String columnName) {
		// LIMIT 0 returns no rows but still exposes the column names. The cursor argument is
		// overwritten and never read.
		cursor = database.rawQuery("SELECT * FROM "+tableName+" LIMIT 0", null);
		try {
			if (cursor.getColumnIndex(columnName) != -1) {
				return true;
			}
			return false;
		} finally {
			cursor.close();
		}
	}
}
