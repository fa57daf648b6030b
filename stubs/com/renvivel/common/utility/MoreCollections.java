// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): null-safe
// collection checks.
package com.renvivel.common.utility;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class MoreCollections {
    private MoreCollections() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static <K, V> Map<K, V> nullToEmpty(Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }
}
