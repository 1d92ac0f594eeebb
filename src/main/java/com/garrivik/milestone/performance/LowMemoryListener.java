/*
 * Callback for memory pressure: the int constants select how much image cache or database data to
 * clear.
 */
package com.garrivik.milestone.performance;

public interface LowMemoryListener {
    int CLEAR_MEMORY = 0;
    int TRIM_MEMORY = 1;
    int CLEAR_RECORDS_OLDER_THAN_THIRTY_DAYS = 2;
    int CLEAR_RECORDS_OTHER_SPOTS = 3;
    int KEEP_JUST_TEN_RECORDS_FOR_LAST_ACCESSED_SPOT = 4;
    int SHRINK_UPTO_TEN_RECORDS_EACH_SPOT = 5;

    void clearImageCache(int type);

    /**
     * Takes one of the constants above and returns an int result.
     */
    int clearDbRecords(int type);
}
