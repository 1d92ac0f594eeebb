// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.LinkedHashSet;

/** Opens the database on the platform SQLite and creates a table for each registered model class. */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /**
     * A second call for the same application (the content provider and the application both call
     * it) keeps the database already open; a call for another application reopens it.
     */
    public static synchronized void initialize(Configuration configuration) {
        Context app = configuration.context.getApplicationContext();
        if (Cache.sConfiguration != null && Cache.sConfiguration.context.getApplicationContext() == app) {
            return;
        }
        if (Cache.sDatabase != null) {
            Cache.sDatabase.close();
        }
        Cache.sSerializers.clear();
        for (Class<? extends TypeSerializer> type : configuration.typeSerializers) {
            try {
                TypeSerializer serializer = type.getDeclaredConstructor().newInstance();
                Cache.sSerializers.put(serializer.getDeserializedType(), serializer);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + type.getName(), e);
            }
        }
        File file = configuration.context.getDatabasePath(configuration.databaseName);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), "", null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
        db.beginTransaction();
        try {
            for (Class<? extends Model> type : new LinkedHashSet<>(configuration.modelClasses)) {
                db.execSQL(Model.createTableSql(type));
            }
            if (db.getVersion() < configuration.databaseVersion) {
                db.setVersion(configuration.databaseVersion);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Cache.sDatabase = db;
        Cache.sConfiguration = configuration;
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
