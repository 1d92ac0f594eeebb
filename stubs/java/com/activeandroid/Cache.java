// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid;

import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Holds the open database and the type serializers set up by ActiveAndroid.initialize. */
public final class Cache {

    static Configuration sConfiguration;
    static SQLiteDatabase sDatabase;
    static final Map<Class<?>, TypeSerializer> sSerializers = new HashMap<>();

    private Cache() {
    }

    public static SQLiteDatabase openDatabase() {
        return sDatabase;
    }

    /** The @Table name of the class or of its nearest annotated superclass, else the class name. */
    public static String getTableName(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Table table = c.getAnnotation(Table.class);
            if (table != null) {
                return table.name();
            }
        }
        return type.getSimpleName();
    }

    /** The value as SQLite stores it: models by id, dates as milliseconds, enums by name, booleans as 1/0. */
    public static Object toSqlValue(Object value) {
        if (value instanceof Model) {
            return ((Model) value).getId();
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Calendar) {
            return ((Calendar) value).getTimeInMillis();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    static TypeSerializer getSerializer(Class<?> type) {
        TypeSerializer serializer = sSerializers.get(type);
        if (serializer == null) {
            for (TypeSerializer s : sSerializers.values()) {
                if (s.getDeserializedType().isAssignableFrom(type)) {
                    return s;
                }
            }
        }
        return serializer;
    }
}
