/*
 * Mutable holder for two ViewNode references and a NodeFilterDetail, all null until set.
 */
package com.amplitude;

public final class SnapshotState {
    public ViewNode lastNode;
    public ViewNode rootNode;

    public NodeFilterDetail eventFunction;
}
