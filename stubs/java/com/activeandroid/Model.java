// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A row of the subclass's @Table. Every @Column field of the subclass and its superclasses is a
 * column, besides the "Id" primary key. Fields of a type with a registered TypeSerializer are
 * stored as the serialized type; fields of a type SQLite cannot hold are not stored.
 */
public abstract class Model {

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet, else updates it; returns the id (-1 if the insert failed). */
    public final Long save() {
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            if (sqlType(storedType(field)) == null) {
                continue;
            }
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            TypeSerializer serializer = Cache.getSerializer(field.getType());
            if (serializer != null && value != null) {
                value = serializer.serialize(value);
            }
            values.putObject(columnName(field), Cache.toSqlValue(value));
        }
        // Unlike ActiveAndroid, no content change is notified for the row's URI after the insert
        // or update.
        String table = Cache.getTableName(getClass());
        if (mId == null) {
            mId = Cache.openDatabase().insert(table, null, values);
        } else {
            Cache.openDatabase().update(table, values, "Id = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id = ?", id).executeSingle();
    }

    /** Fills this model from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) {
        // The id column is always "Id" here, whereas ActiveAndroid takes its name from the id
        // attribute of @Table.
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : columns(getClass())) {
            int index = cursor.getColumnIndex(columnName(field));
            Class<?> type = storedType(field);
            if (index < 0 || sqlType(type) == null || (cursor.isNull(index) && field.getType().isPrimitive())) {
                continue;
            }
            Object value = cursor.isNull(index) ? null : read(cursor, index, type);
            TypeSerializer serializer = Cache.getSerializer(field.getType());
            if (serializer != null && value != null) {
                value = serializer.deserialize(value);
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(Cache.getTableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        Map<String, Column.ConflictAction> groupActions = new LinkedHashMap<>();
        for (Field field : columns(type)) {
            String sqlType = sqlType(storedType(field));
            if (sqlType == null) {
                continue;
            }
            Column column = field.getAnnotation(Column.class);
            // A column holding a Model gets no REFERENCES clause with ON DELETE and ON UPDATE
            // actions here, unlike ActiveAndroid, which declares it as a foreign key.
            sql.append(", ").append(columnName(field)).append(' ').append(sqlType);
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
            }
            for (int i = 0; i < column.uniqueGroups().length; i++) {
                String group = column.uniqueGroups()[i];
                groups.computeIfAbsent(group, k -> new ArrayList<>()).add(columnName(field));
                if (i < column.onUniqueConflicts().length) {
                    groupActions.put(group, column.onUniqueConflicts()[i]);
                }
            }
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            sql.append(", UNIQUE (").append(String.join(", ", group.getValue())).append(") ON CONFLICT ")
                    .append(groupActions.getOrDefault(group.getKey(), Column.ConflictAction.FAIL));
        }
        return sql.append(')').toString();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
                List<Field> own = new ArrayList<>();
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        own.add(field);
                    }
                }
                fields.addAll(0, own);
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static Class<?> storedType(Field field) {
        TypeSerializer serializer = Cache.getSerializer(field.getType());
        return serializer != null ? serializer.getSerializedType() : field.getType();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class
                || type == Calendar.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        } else if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            return cursor.getString(index).charAt(0);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == Calendar.class) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cursor.getLong(index));
            return calendar;
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, cursor.getString(index));
        } else if (Model.class.isAssignableFrom(type)) {
            // Each read loads a fresh instance, and loadFromCursor never adds this model to an
            // entity cache; ActiveAndroid first looks the row up in its cache, so one row gives
            // one object.
            return load((Class<? extends Model>) type, cursor.getLong(index));
        }
        return cursor.getString(index);
    }
}
