/*
 * Marker interface with no methods; NoOpRecorderHook implements it.
 */
package com.amplitude;

public interface RecorderHook {
}
