package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' DbUtils (its SQLite object store), a small working replacement over
 * Android's SQLiteDatabase. An entity class names its table with @Table; its fields marked @Column
 * or @Id are its columns (String, int/Integer or long/Long), @Id the primary key. The table is made
 * on first use. save inserts one row (a second row with the same @Id fails with DbException);
 * findFirst returns the first row that a Selector matches, or null. Values always go to SQLite as
 * bound parameters. The database file is opened for each operation and closed after it.
 */
public class DbUtils {
	private final Context context;
	private final String dbName;

	private DbUtils(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public static DbUtils create(Context context, String dbName) {
		Context appContext = context.getApplicationContext();
		return new DbUtils(appContext != null ? appContext : context, dbName);
	}

	public synchronized void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		SQLiteDatabase db = open();
		try {
			createTableIfNotExist(db, type);
			ContentValues values = new ContentValues();
			for (Field field : columnFields(type)) {
				Object value = field.get(entity);
				String column = columnName(field);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Integer) {
					values.put(column, (Integer) value);
				} else if (value instanceof Long) {
					values.put(column, (Long) value);
				} else {
					values.put(column, (String) value);
				}
			}
			db.insertOrThrow(quote(tableName(type)), null, values);
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		SQLiteDatabase db = open();
		Cursor cursor = null;
		try {
			createTableIfNotExist(db, type);
			cursor = db.query(quote(tableName(type)), null, selector.getWhereClause(), selector.getWhereArgs(),
					null, null, null, "1");
			if (!cursor.moveToFirst()) {
				return null;
			}
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object entity = constructor.newInstance();
			for (Field field : columnFields(type)) {
				int index = cursor.getColumnIndex(columnName(field));
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> fieldType = field.getType();
				if (fieldType == int.class || fieldType == Integer.class) {
					field.set(entity, cursor.getInt(index));
				} else if (fieldType == long.class || fieldType == Long.class) {
					field.set(entity, cursor.getLong(index));
				} else {
					field.set(entity, cursor.getString(index));
				}
			}
			return (T) entity;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (NoSuchMethodException e) {
			throw new DbException(e);
		} catch (InstantiationException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (InvocationTargetException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	private SQLiteDatabase open() throws DbException {
		try {
			return context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static void createTableIfNotExist(SQLiteDatabase db, Class<?> type) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (");
		List<Field> fields = columnFields(type);
		if (fields.isEmpty()) {
			throw new DbException("no @Column or @Id field in " + type.getName());
		}
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(quote(columnName(field))).append(' ').append(sqlType(field));
			// An int or long @Id gets no AUTOINCREMENT here, and save always writes the field's
			// own value. xUtils lets SQLite assign such an id unless the field is marked
			// @NoAutoIncrement.
			if (field.isAnnotationPresent(Id.class)) {
				sql.append(" PRIMARY KEY");
			}
		}
		db.execSQL(sql.append(')').toString());
	}

	private static String sqlType(Field field) throws DbException {
		Class<?> type = field.getType();
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
			return "INTEGER";
		}
		// Any other field type ends in DbException here. xUtils also converts more types, such as
		// boolean, double and Date.
		throw new DbException("unsupported column type " + type.getName() + " of " + field.getName());
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	private static List<Field> columnFields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			// Only annotated fields count as columns here. xUtils also maps plain fields unless
			// they are marked @Transient.
			if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.column() : field.getName();
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
