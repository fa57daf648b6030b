// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): turns any Throwable
// into something a method without throws can throw.
package com.renvivel.common.utility;

public final class Unchecked {
    private Unchecked() {
    }

    public static RuntimeException of(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }
}
