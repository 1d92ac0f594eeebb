/*
 * Declares the data-access contract that DBUtil holds and DatabaseManager implements: bulk saves,
 * deletes, lookups and ordered lists over ActiveAndroid Model tables, with each table given as a
 * Model class. The String[] overloads match several columns joined with AND, and the values bind
 * to the placeholders in column order.
 */
package com.garrivik.milestone.core.data;

import com.activeandroid.Model;

import java.util.List;
import java.util.Map;

public interface IDBOperations {

    void bulkInsert(List<? extends Model> data);

    /**
     * In DatabaseManager, returns a map keyed "INSERT" and "UPDATE" that holds how many models
     * fell into each case.
     */
    Map<String, Integer> bulkInsertOrUpdate(List<? extends Model> data);

    void bulkUpdate(List<? extends Model> data, String query);

    /**
     * Deletes the rows where the one column equals whereValue.
     */
    void delete(Class<? extends Model> table, String column, String whereValue);

    void delete(Class<? extends Model> table, String[] column, Object... whereValue);

    /**
     * When a call passes String values, Java picks this String... form over the Object... overload
     * as the more specific match.
     */
    void delete(Class<? extends Model> table, String[] column, String... whereValue);

    void deleteAll(Class<? extends Model> table);

    void deleteAll(Class<? extends Model> table, String column, String whereValue);

    void deleteAll(Class<? extends Model> table, String[] column, Object... whereValue);

    void deleteAll(Class<? extends Model> table, String[] column, String... whereValue);

    /**
     * In DatabaseManager, rows match when the column contains "|"; whereValue does not take part.
     */
    void deleteAllLikeRequest(Class<? extends Model> table, String column, String whereValue);

    /**
     * In DatabaseManager, clears the rows of every table but keeps the schema.
     */
    void deleteDataBase();

    <T extends Model> List<T> getAll(Class<? extends Model> table);

    <T extends Model> List<T> getAll(Class<? extends Model> table, String column, String whereValue);

    <T extends Model> List<T> getAll(Class<? extends Model> table, String[] column, Object... whereValue);

    <T extends Model> List<T> getAll(Class<? extends Model> table, String[] column, String... whereValue);

    <T extends Model> List<T> getAllItemsAfterCompare(Class<? extends Model> table, String column, String whereValue);

    <T extends Model> List<T> getAllLikeRequest(Class<? extends Model> table, String column, String whereValue);

    <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String column);

    <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String column, String whereValue, String orderColumn);

    <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String[] column, Object[] whereValue, String orderColumn);

    <T extends Model> List<T> getAllOrderByAsc(Class<? extends Model> table, String[] column, String[] whereValue, String orderColumn);

    <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String column);

    <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String column, String whereValue, String orderColumn);

    <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String[] column, Object[] whereValue, String orderColumn);

    <T extends Model> List<T> getAllOrderByDesc(Class<? extends Model> table, String[] column, String[] whereValue, String orderColumn);

    /**
     * Saves the model as given; DBUtil passes rows it loaded earlier through this call to rewrite
     * them.
     */
    void insert(Model data);

    <T extends Model> T select(Class<? extends Model> table);

    <T extends Model> T select(Class<? extends Model> table, String column, Object whereValue );

    <T extends Model> T select(Class<? extends Model> table, String column, String whereValue);

    <T extends Model> T select(Class<? extends Model> table, String[] column, String... whereValue);

    /**
     * In DatabaseManager, saves the model and then sets its Enabled column to 0.
     */
    void update(Model data, String tableName);
}
