/*
 * Immutable record pairing a node id with a nullable parent id, which Gson maps to the JSON keys
 * id and parentId.
 */
package com.amplitude;

import com.google.gson.annotations.SerializedName;

public final class NodeInfo {
    /** JSON: id. */
    @SerializedName("id")
    private final int nodeId;

    /** JSON: parentId. */
    @SerializedName("parentId")
    private final Integer parentId;

    public NodeInfo(int nodeId, Integer parentId) {
        this.nodeId = nodeId;
        this.parentId = parentId;
    }
}
