// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): process-wide
// increasing ids.
package com.renvivel.common.utility;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private IdGenerator() {
    }

    public static int nextId() {
        return NEXT.incrementAndGet();
    }
}
