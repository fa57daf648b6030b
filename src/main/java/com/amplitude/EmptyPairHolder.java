/*
 * Holds one shared Pair constant whose first value is null and whose second is an empty list.
 */
package com.amplitude;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class EmptyPairHolder {
    public static final Pair EMPTY_PAIR = new Pair(null, CollectionsKt.emptyList());
}
