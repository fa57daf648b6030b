/*
 * Gson payload of a mutation event, with added, removed and changed nodes under short JSON keys.
 * source defaults to Mutation, texts to empty, and the iframe flag to null.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

class MutationData(
    @SerializedName("adds") private val addedNodes: List<NodePlacement>,
    @SerializedName("removes") private val removedNodes: List<NodeInfo>,
    @SerializedName("attributes") private val attributes: List<NodeAttributes>,
    @SerializedName("source") private val source: Int = IncrementalSource.Mutation.v,
    @SerializedName("texts") private val texts: List<Any> = emptyList(),
    @SerializedName("isAttachIframe") private val isAttachIframe: Boolean? = null
)
