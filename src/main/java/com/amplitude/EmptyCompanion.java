/*
 * Empty final class with no fields or methods.
 */
package com.amplitude;

public final class EmptyCompanion {
}
