/*
 * Gson form of a node placed under a parent, before a following sibling.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class NodePlacement(
    @SerializedName("node") val node: IdentifiedNode,
    @SerializedName("parentId") val parentId: Int?,
    @SerializedName("nextId") val nextId: Int?,
)
