package com.amplitude;

/**
 * Mutable holder with public, unsynchronized fields that start as null.
 */
public final class SnapshotState {
    public u7.d_2 lastNode;
    public u7.d_2 rootNode;

    public NodeFilterDetail eventFunction;
}
