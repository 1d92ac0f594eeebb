// Stand-in for ActiveAndroid (the app's SQLCipher fork, not served): only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** SELECT * of a model's table. */
public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
