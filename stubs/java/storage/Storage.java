// Stand-in for an unidentified storage library (package "storage", a Kotlin object): only the members
// the app calls.
package storage;

import android.content.Context;

/** Keeps the settings passed to configure: context, key, flag and size limit. */
public final class Storage {

    public static final Storage INSTANCE = new Storage();

    private Context context;
    private String key;
    private boolean flag;
    private long maxSize;

    private Storage() {
    }

    public void configure(Context context, String key, boolean flag, long maxSize) {
        this.context = context.getApplicationContext();
        this.key = key;
        this.flag = flag;
        this.maxSize = maxSize;
    }
}
