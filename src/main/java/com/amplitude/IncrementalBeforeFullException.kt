/*
 * Signals an incremental snapshot before a full one; EmbeddedEventHandler resets on it.
 */
package com.amplitude

internal class IncrementalBeforeFullException : Exception("Incremental snapshot received before full snapshot")
