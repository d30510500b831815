package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for xUtils' Selector: which entity class to read and one condition on one of its
 * columns. The value is kept apart from the SQL text and bound as a parameter by DbUtils.
 */
public class Selector {
	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

	private final Class<?> entityType;
	private String whereClause;
	private String[] whereArgs;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Rows whose column compares by op (=, !=, <>, <, <=, >, >=, LIKE) to value, which must not be null. */
	public Selector where(String column, String op, Object value) {
		String operator = op.trim().toUpperCase();
		// A null value or an IN, NOT IN or BETWEEN condition throws here, unlike xUtils, whose
		// where turns = null into IS NULL and accepts those operators.
		if (!OPERATORS.contains(operator) || value == null) {
			throw new IllegalArgumentException("unsupported condition: " + column + " " + op + " " + value);
		}
		whereClause = "\"" + column.replace("\"", "\"\"") + "\" " + operator + " ?";
		whereArgs = new String[] { String.valueOf(value) };
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The condition with a ? for its value; null for every row. */
	public String getWhereClause() {
		return whereClause;
	}

	public String[] getWhereArgs() {
		return whereArgs;
	}
}
