package com.garrivik.milestone.service.refactor;

import java.util.Set;
import java.util.TreeSet;

public class RequestExecutorUtil {

    /**
     * One shared set is returned to every caller; modifying the result changes later results.
     */
    static Set treeSet;

    /**
     * returns the given keys in sorted order, using a shared tree set
     * that is refilled only when the number of keys changes
     *
     * @param set
     * @return
     */
    public static Set getSortedSet(Set set) {
        if (treeSet == null) {
            treeSet = new TreeSet();
        }
        if (set.size() != treeSet.size()) {
            treeSet.clear();
            treeSet.addAll(set);
        }
        return treeSet;
    }
}
