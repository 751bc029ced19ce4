/*
 * Holder of one query; Lombok generates getters for every field, but setters only for the fields
 * annotated one by one.
 */
package com.dradatro.android.common.contentProvider.statements;

import lombok.Getter;
import lombok.Setter;

/**
 * A query's parts, as a facade hands them to BaseContentProvider; distinct, groupBy, having and
 * limit are never set, so they stay false/null.
 */
@Getter
public class Query {
	@Setter
	private String tableName;
	/**
	 * There is no setter, so code outside the class cannot turn this on.
	 */
	private boolean distinct;
	@Setter
	private String[] columns;
	@Setter
	private String selection;
	@Setter
	private String[] selectionArgs;
	private String groupBy;
	private String having;
	@Setter
	private String orderBy;
	private String limit;
}
