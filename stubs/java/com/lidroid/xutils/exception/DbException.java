package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' DbException: a database operation of DbUtils failed.
 */
public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
