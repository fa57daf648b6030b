/*
 * Implements RecorderHook, which declares no methods, with an empty body.
 */
package com.amplitude;

public final class NoOpRecorderHook implements RecorderHook {
}
