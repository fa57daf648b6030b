/*
 * Holds one int constant, ZERO, set to 0 at class load.
 */
package com.amplitude;

public abstract class ZeroConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
