/*
 * Builds a lookup table indexed by IncrementalSource ordinal that gives each listed constant a
 * fixed case number from 1 to 14, so a switch on that enum can branch on the table value rather
 * than on the ordinal itself. Any ordinal not assigned below keeps the value 0.
 */
package com.amplitude;

public abstract class IncrementalSourceSwitchMap {
    public static final int[] $SwitchMap$com$amplitude$IncrementalSource;

    static {
        // The array is sized to the current constant count, and any slot not written keeps the
        // default 0. For example, if Drag has ordinal 3, ordinals[3] becomes 2, wherever Drag sits
        // in the enum.
        int[] ordinals = new int[IncrementalSource.values().length];
        try {
            // Each assignment has its own try. A constant missing from IncrementalSource then
            // raises NoSuchFieldError only for that line, the error is swallowed, and the other
            // case numbers are still filled in.
            ordinals[IncrementalSource.Mutation.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.Drag.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.TouchMove.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.MouseMove.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.ViewportResize.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.MediaInteraction.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.MouseInteraction.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.Input.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.Scroll.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.CanvasMutation.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.StyleDeclaration.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.StyleSheetRule.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.Font.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[IncrementalSource.Selection.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$amplitude$IncrementalSource = ordinals;
    }
}
