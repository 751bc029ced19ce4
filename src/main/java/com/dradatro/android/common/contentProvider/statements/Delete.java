/*
 * Mutable holder of one delete; Lombok generates a getter and a setter for each of its three
 * fields.
 */
package com.dradatro.android.common.contentProvider.statements;

import lombok.Getter;
import lombok.Setter;

/**
 * A delete statement's parts, as a facade hands them to BaseContentProvider.
 */
@Getter
@Setter
public class Delete {
	private String tableName;
	private String whereClause;
	/**
	 * Values for the placeholders of whereClause, in the order they appear.
	 */
	private String[] whereArgs;
}
