/*
 * Gson-serialized document root node holding child nodes, with compatMode always starting as
 * BackCompat.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class DocumentNode(
    id: Int,
    @SerializedName("childNodes")
    private val childNodes: MutableList<IdentifiedNode>
) : IdentifiedNode(id, NodeType.Document.value) {

    @SerializedName("compatMode")
    private var compatMode: String = "BackCompat"
}
