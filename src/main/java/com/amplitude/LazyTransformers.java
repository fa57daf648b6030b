/*
 * Three values, each built on first access by its own field-lookup initializer; the static block
 * creates only the Lazy wrappers, not the values.
 */
package com.amplitude;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyTransformers {
    public static final Lazy childrenLazy;

    public static final Lazy firstLazy;
    public static final Lazy nodesLazy;

    static {
        firstLazy = LazyKt.lazy(FirstFieldLookup.INSTANCE);

        childrenLazy = LazyKt.lazy(ChildrenFieldLookup.INSTANCE);

        nodesLazy = LazyKt.lazy(NodesFieldLookup.INSTANCE);
    }
}
