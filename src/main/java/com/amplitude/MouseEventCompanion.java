/*
 * Empty final class; MouseEventData exposes one instance as Companion.
 */
package com.amplitude;

public final class MouseEventCompanion {
}
