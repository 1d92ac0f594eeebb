/*
 * Implements IDBOperations on ActiveAndroid as a single, lazily created instance. Read and delete
 * methods turn column names into a WHERE string with "?" placeholders, pass the values as bind
 * arguments, and run the result through Select or Delete; write methods call Model.save.
 * Column-based lookups go through the private prepare* helpers and buildQuery, which returns an
 * unfiltered query when no condition is given. The bulk methods wrap all their saves in one
 * ActiveAndroid transaction, so a failing save rolls back the whole batch. deleteDataBase clears
 * the rows of every user table directly through the SQLCipher handle.
 */
package com.garrivik.milestone.core.data;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.garrivik.milestone.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseManager implements IDBOperations {

    private static volatile DatabaseManager mInstance = null;
    /**
     * AND is five characters long, which is exactly the number of characters the array form of
     * prepareWhereClause trims from the end.
     */
    private final String AND = " AND ", EQUAL = " = ? ";
    /**
     * INSERT and UPDATE are the keys of the map that bulkInsertOrUpdate returns.
     */
    private final String LESSOREQUAL = " <= ? ", ASC = " ASC", DESC = " DESC", INSERT = "INSERT", UPDATE = "UPDATE";
    /**
     * BOTLIKE completes a condition that matches any value containing a "|" character.
     */
    private final String LIKEBEFORE = " like %", LIKEAFTER = "%", BOTLIKE = " LIKE '%|%'";

    private DatabaseManager() {
    }

    public static DatabaseManager getOperations() {
        if (mInstance == null) {
            synchronized (DatabaseManager.class) {
                if (mInstance == null) {
                    mInstance = new DatabaseManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * setTransactionSuccessful is reached only if every save returns. An exception from any save
     * therefore leaves the transaction unmarked, and endTransaction in the finally block rolls it
     * back. The whole list is logged through its toString first.
     */
    @Override
    public void bulkInsert(List<? extends Model> requests) {
        Logger.d("bulkInsert " + requests);
        ActiveAndroid.beginTransaction();
        try {
            for (Model req : requests) {
                req.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Every model is saved whichever branch runs; the branch only chooses which counter to raise.
     * A model counts as an update when it has an id and Model.load finds that row, and otherwise
     * as an insert. For example, three models of which one was loaded earlier give {INSERT=2,
     * UPDATE=1}. The counts go into the map only after the loop succeeds; an exception propagates
     * instead of returning a map.
     */
    @Override
    public Map<String, Integer> bulkInsertOrUpdate(List<? extends Model> requests) {
        Logger.d("bulkInsertOrUpdate " + requests);
        Map<String, Integer> countMap = new HashMap<>(2);
        int insert = 0, update = 0;
        ActiveAndroid.beginTransaction();
        try {
            for (Model req : requests) {
                // A null id means the model was never saved, so no lookup is made.
                Model existing = req.getId() == null ? null : Model.load(req.getClass(), req.getId());
                if (existing != null) {
                    req.save();
                    update++;
                } else {
                    req.save();
                    insert++;
                }
            }
            ActiveAndroid.setTransactionSuccessful();
            countMap.put(INSERT, insert);
            countMap.put(UPDATE, update);
        } finally {
            ActiveAndroid.endTransaction();
        }
        return countMap;
    }

    /**
     * Saves each model inside one transaction, as bulkInsert does but without logging; the query
     * string plays no part in this.
     */
    @Override
    public void bulkUpdate(List<? extends Model> data, String query) {
        ActiveAndroid.beginTransaction();
        try {
            for (Model model : data) {
                model.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Builds "column = ? " and binds whereValue to the placeholder, deleting every row that
     * matches.
     */
    @Override
    public void delete(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClause(colum);
        new Delete().from(table).where(where, whereValue).execute();
    }

    /**
     * Without a WHERE clause, this removes every row of the table.
     */
    @Override
    public void deleteAll(Class table) {
        new Delete().from(table).execute();
    }

    /**
     * The condition comes from the column alone, "column LIKE '%|%'", so this deletes every row
     * whose value in that column contains "|".
     */
    @Override
    public void deleteAllLikeRequest(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClause(colum, whereValue);
        new Delete().from(table).where(where).execute();
    }

    /**
     * Table names are gathered from sqlite_master and the cursor is closed before any deletion
     * starts. Only rows are removed; the tables themselves stay. android_metadata and
     * sqlite_sequence are skipped. When there are no tables, the cursor starts after the last row
     * and the loop does nothing.
     */
    @Override
    public void deleteDataBase() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<String> tables = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Index 1 of a sqlite_master row is its name column.
            String tableName = cursor.getString(1);
            if (!tableName.equals("android_metadata") &&
                    !tableName.equals("sqlite_sequence")) {
                tables.add(tableName);
            }
            cursor.moveToNext();
        }
        cursor.close();

        for (String tableName : tables) {
            db.execSQL("DELETE FROM " + tableName);
        }
    }

    @Override
    public <T extends Model> List<T> getAll(Class<? extends Model> table) {
        return buildQuery(table, null, null).execute();
    }

    /**
     * The condition is "column <= ? ", so the result holds the rows whose value is at most
     * whereValue.
     */
    @Override
    public <T extends Model> List<T> getAllItemsAfterCompare(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClauseForLess(colum);
        return buildQuery(table, where, whereValue).execute();
    }

    /**
     * Uses the same "|" LIKE condition as deleteAllLikeRequest.
     */
    @Override
    public <T extends Model> List<T> getAllLikeRequest(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClause(colum, whereValue);
        return buildQuery(table, where).execute();
    }

    /**
     * For example, colum "createdAt" orders the whole table by "createdAt ASC".
     */
    @Override
    public <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String colum) {
        String orderBy = prepareOrderClause(colum, true);
        return buildQuery(table, null, null).orderBy(orderBy).execute();
    }

    @Override
    public <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String colum) {
        String orderBy = prepareOrderClause(colum, false);
        return buildQuery(table, null, null).orderBy(orderBy).execute();
    }

    /**
     * save writes the row and returns its id, which is then logged.
     */
    @Override
    public void insert(Model data) {
        Logger.d("inserted id " + data.save().longValue());
    }

    /**
     * The query is unfiltered and unordered, so the row returned is whichever one the query yields
     * first.
     */
    public <T extends Model> T select(Class<? extends Model> table) {
        return buildQuery(table, null, null).executeSingle();
    }

    /**
     * After saving, a second statement sets Enabled to 0 on the row with this model's _id, so the
     * model's table needs an Enabled column. tableName plays no part.
     */
    @Override
    public void update(Model data, String tableName) {
        data.save();
        new Update(data.getClass()).set("Enabled = 0").where("_id = ?", data.getId()).execute();
    }

    /**
     * Each column becomes "col = ? " followed by " AND ", and then the last five characters are
     * cut: ["spotId","userId"] gives "spotId = ?  AND userId = ? ". A null or empty array leaves
     * the builder empty, and the replace call with a negative start then throws
     * StringIndexOutOfBoundsException.
     */
    public String prepareWhereClause(String[] columns) {
        StringBuilder whereClause = new StringBuilder();
        if (columns != null && columns.length > 0) {
            for (String col : columns) {
                whereClause.append(col).append(EQUAL).append(AND);
            }
        }
        whereClause.replace(whereClause.length() - 5, whereClause.length(), "");
        return whereClause.toString();
    }

    /**
     * Has the same effect as the single-column delete.
     */
    @Override
    public void deleteAll(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClause(colum);
        new Delete().from(table).where(where, whereValue).execute();
    }

    @Override
    public <T extends Model> List<T> getAll(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClause(colum);
        return buildQuery(table, where, whereValue).execute();
    }

    @Override
    public <T extends Model> T select(Class<? extends Model> table, String colum, String whereValue) {
        String where = prepareWhereClause(colum);
        return buildQuery(table, where, whereValue).executeSingle();
    }

    /**
     * Values bind to the placeholders in order, so their count must match the number of columns.
     */
    @Override
    public void delete(Class<? extends Model> table, String[] colum, String... whereValue) {
        String where = prepareWhereClause(colum);
        new Delete().from(table).where(where, whereValue).execute();
    }

    @Override
    public <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String colum, String whereValue, String orderColumn) {
        String where = prepareWhereClause(colum);
        String orderBy = prepareOrderClause(orderColumn, true);
        return buildQuery(table, where, whereValue).orderBy(orderBy).execute();
    }

    @Override
    public <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String colum, String whereValue, String orderColumn) {
        String where = prepareWhereClause(colum);
        String orderBy = prepareOrderClause(orderColumn, false);
        return buildQuery(table, where, whereValue).orderBy(orderBy).execute();
    }

    @Override
    public void deleteAll(Class<? extends Model> table, String[] colum, Object... whereValue) {
        String where = prepareWhereClause(colum);
        new Delete().from(table).where(where, whereValue).execute();
    }

    @Override
    public <T extends Model> List<T> getAll(Class<? extends Model> table, String[] colum, String... whereValue) {
        String where = prepareWhereClause(colum);
        return buildQuery(table, where, whereValue).execute();
    }

    /**
     * The single value passes through buildQuery's varargs as the only bind argument.
     */
    @Override
    public <T extends Model> T select(Class<? extends Model> table, String colum, Object whereValue) {
        String where = prepareWhereClause(colum);
        return buildQuery(table, where, whereValue).executeSingle();
    }

    @Override
    public void delete(Class<? extends Model> table, String[] colum, Object... whereValue) {
        String where = prepareWhereClause(colum);
        new Delete().from(table).where(where, whereValue).execute();
    }

    @Override
    public void deleteAll(Class<? extends Model> table, String[] colum, String... whereValue) {
        String where = prepareWhereClause(colum);
        new Delete().from(table).where(where, whereValue).execute();
    }

    @Override
    public <T extends Model> List<T> getAll(Class<? extends Model> table, String[] colum, Object... whereValue) {
        String where = prepareWhereClause(colum);
        return buildQuery(table, where, whereValue).execute();
    }

    /**
     * The cast passes the array itself as the bind-argument list, giving one value per
     * placeholder.
     */
    @Override
    public <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String[] colum, String[] whereValue, String orderColumn) {
        String where = prepareWhereClause(colum);
        String orderBy = prepareOrderClause(orderColumn, true);
        return buildQuery(table, where, (Object[]) whereValue).orderBy(orderBy).execute();
    }

    @Override
    public <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String[] colum, Object[] whereValue, String orderColumn) {
        String where = prepareWhereClause(colum);
        String orderBy = prepareOrderClause(orderColumn, false);
        return buildQuery(table, where, whereValue).orderBy(orderBy).execute();
    }

    @Override
    public <T extends Model> T select(Class<? extends Model> table, String[] colum, String... whereValue) {
        String where = prepareWhereClause(colum);
        return buildQuery(table, where, whereValue).executeSingle();
    }

    /**
     * For example, "spotId" becomes "spotId = ? ".
     */
    private String prepareWhereClause(String column) {
        return column + EQUAL;
    }

    @Override
    public <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String[] colum, Object[] whereValue, String orderColumn) {
        String where = prepareWhereClause(colum);
        String orderBy = prepareOrderClause(orderColumn, true);
        return buildQuery(table, where, whereValue).orderBy(orderBy).execute();
    }

    /**
     * whereValue is not part of the result; the column always gets the fixed "LIKE '%|%'" pattern.
     */
    private String prepareWhereClause(String colum, String whereValue) {
        return colum + BOTLIKE;
    }

    /**
     * Returns null and runs no query, so callers of this overload must handle a null list.
     */
    @Override
    public <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String[] colum, String[] whereValue, String orderColumn) {
        return null;
    }

    /**
     * For example, ("createdAt", false) gives "createdAt DESC".
     */
    private String prepareOrderClause(String column, boolean ascending) {
        StringBuilder orderByClause = new StringBuilder(column);
        if (ascending) {
            orderByClause.append(ASC);
        } else {
            orderByClause.append(DESC);
        }
        return orderByClause.toString();
    }

    private String prepareWhereClauseForLess(String column) {
        return column + LESSOREQUAL;
    }

    /**
     * A null or empty where yields a plain Select.from(table), and the values are not used;
     * otherwise the where and its bind values are applied. The returned From is left open so that
     * callers can add orderBy before calling execute or executeSingle.
     */
    private From buildQuery(Class<? extends Model> table, String where, Object... whereValue) {
        From query;
        if (where != null && where.length() > 0) {
            query = new Select().from(table).where(where, whereValue);
            if (query != null)
                return query;
            else
                Logger.e("", where);
        } else {
            return new Select().from(table);
        }
        return null;
    }
}
