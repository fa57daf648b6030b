// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): a thread factory
// whose threads carry one name.
package com.renvivel.common.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory {
    private NamedThreadFactory() {
    }

    public static ThreadFactory withName(final String name) {
        return new ThreadFactoryBuilder().withName(name).build();
    }
}
