/*
 * Gson form of a node id with its attribute map.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class NodeAttributes(
    @SerializedName("id") val id: Int,
    @SerializedName("attributes") val attributes: Map<String, Any?>,
)
