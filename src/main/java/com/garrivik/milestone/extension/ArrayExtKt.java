/*
 * Order-sensitive, element-by-element equality test for two ArrayLists.
 */
package com.garrivik.milestone.extension;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayExtKt {
    /**
     * Sizes must match first; then index i of one list is compared with index i of the other, and
     * the first mismatch returns false. Intrinsics.areEqual treats two nulls as equal. Example:
     * [1,2] vs [2,1] fails at index 0, and two empty lists skip the loop and return true.
     */
    public static final <T> boolean isEqual(java.util.ArrayList<T> list, java.util.ArrayList<T> comparable) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(comparable, "comparable");
        boolean isSame = false;

        if (list.size() == comparable.size()) {
            int target = comparable.size();
            if (0 < target) {
                int index = 0;
                do {
                    int baseIndex = index;
                    index = index + 1;
                    if (!Intrinsics.areEqual(list.get(baseIndex), comparable.get(baseIndex))) {
                        return isSame;
                    }
                } while (index < target);
            }
            isSame = true;
        }
        return isSame;
    }
}
