// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

/** UPDATE of a model's table: the SET and WHERE clauses are given as SQL, values as ? arguments. */
public final class Update {

    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;
    private Object[] mArgs = new Object[0];

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Update set(String set) {
        mSet = set;
        return this;
    }

    public Update where(String where, Object... args) {
        mWhere = where;
        mArgs = args != null ? args : new Object[0];
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + Cache.getTableName(mType) + " SET " + mSet + (mWhere != null ? " WHERE " + mWhere : "");
        Cache.openDatabase().execSQL(sql, From.toBindArgs(mArgs));
    }
}
