/*
 * Mutable holder of one insert; Lombok generates a getter and a setter for each field.
 */
package com.dradatro.android.common.contentProvider.statements;

import android.content.ContentValues;

import lombok.Getter;
import lombok.Setter;

/**
 * An insert statement's parts, as a facade hands them to BaseContentProvider.
 */
@Getter
@Setter
public class Insert {
	private String tableName;
	private String nullColumnHack;
	/**
	 * Column name to value pairs of the new row, held as ContentValues.
	 */
	private ContentValues values;
}
