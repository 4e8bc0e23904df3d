package com.dalrolix.common.libs.utils;

import java.util.Collection;

public class CollectionUtil {

    /**
     * True for null or an empty collection.
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
