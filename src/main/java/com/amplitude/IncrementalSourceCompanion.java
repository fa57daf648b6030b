/*
 * Empty final class; IncrementalSource exposes one instance as Companion.
 */
package com.amplitude;

public final class IncrementalSourceCompanion {

}
