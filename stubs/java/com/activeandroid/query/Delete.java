// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** DELETE from a model's table. */
public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
