/*
 * Null-tolerant collection checks and an order-preserving de-duplication of integer lists.
 */
package com.dranemex.escort.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 集合工具
 */
public class Lists {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 去重, keeping the first occurrence of each value in its order.
     */
    public static List<Integer> removeDuplicate(List<Integer> list) {
        // A null list gives a new empty list, not null.
        if (list == null) {
            return new ArrayList<>();
        }
        // LinkedHashSet drops repeats but keeps insertion order, e.g. [3,1,3,2,1] gives [3,1,2];
        // the result is always a new list.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
