// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** The table part of a Select or Delete; the WHERE clause is given as SQL, values as ? arguments. */
public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private Object[] mArgs = new Object[0];
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String where, Object... args) {
        mWhere = where;
        mArgs = args != null ? args : new Object[0];
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** The matching rows as models; a Delete removes them and returns null. */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            // Unlike ActiveAndroid, the delete sends no content change notification for the table.
            Cache.openDatabase().execSQL("DELETE FROM " + Cache.getTableName(mType) + whereSql(), toBindArgs(mArgs));
            return null;
        }
        return query("");
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        try (Cursor cursor = Cache.openDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + Cache.getTableName(mType) + whereSql(), toStringArgs(mArgs))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        String sql = "SELECT * FROM " + Cache.getTableName(mType) + whereSql()
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "") + limit;
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql, toStringArgs(mArgs))) {
            while (cursor.moveToNext()) {
                // A new instance is built for every row, whereas ActiveAndroid reuses the one
                // already in its entity cache for that id.
                Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
                constructor.setAccessible(true);
                T model = (T) constructor.newInstance();
                model.loadFromCursor(cursor);
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + mType.getName(), e);
        }
        return rows;
    }

    private String whereSql() {
        return mWhere != null ? " WHERE " + mWhere : "";
    }

    static Object[] toBindArgs(Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = Cache.toSqlValue(args[i]);
        }
        return values;
    }

    private static String[] toStringArgs(Object[] args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object value = Cache.toSqlValue(args[i]);
            values[i] = value != null ? value.toString() : null;
        }
        return values;
    }
}
