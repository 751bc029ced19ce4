/*
 * Mutable holder of one update; Lombok generates a getter and a setter for each field.
 */
package com.dradatro.android.common.contentProvider.statements;

import android.content.ContentValues;

import lombok.Getter;
import lombok.Setter;

/**
 * An update statement's parts, as a facade hands them to BaseContentProvider.
 */
@Getter
@Setter
public class Update {
	private String tableName;
	/**
	 * The new column values; whereClause and whereArgs choose the rows they are written to.
	 */
	private ContentValues values;
	private String whereClause;
	private String[] whereArgs;
}
