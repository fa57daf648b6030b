/*
 * Enumerates pointer kinds, each with a fixed integer code returned by getCode: Mouse is 0, Pen is
 * 1 and Touch is 2. The static block builds the Kotlin entries list and one companion instance.
 */
package com.amplitude;

public enum PointerType {
    Mouse(0),
    Pen(1),
    Touch(2);

    private static final kotlin.enums.EnumEntries entries;

    public static final PointerTypeCompanion companion;
    private final int code;

    private PointerType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    static {
        entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
        companion = new PointerTypeCompanion();
    }
}
