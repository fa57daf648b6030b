/*
 * Empty final class; NodeType exposes one instance as Companion.
 */
package com.amplitude;

public final class NodeTypeCompanion {
}
