/*
 * Gson-serialized element node carrying a tag name, an attribute map, child nodes and three
 * optional flags that stay null until set.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class ElementNode(
    id: Int,
    @SerializedName("tagName")
    var tagName: String,
    @SerializedName("attributes")
    var attributes: Map<String, Any?> = emptyMap(),
    @SerializedName("childNodes")
    private val childNodes: MutableList<IdentifiedNode>
) : IdentifiedNode(id, NodeType.Element.value) {
    @SerializedName("isSVG")
    var isSVG: Boolean? = null
    @SerializedName("needBlock")
    var needBlock: Boolean? = null
    @SerializedName("isCustom")
    var isCustom: Boolean? = null

    /**
     * These values are shared by all ElementNode instances. idIncrement starts at 2 from 1 +
     * startId, and one ElementFactory is created when the companion loads.
     */
    companion object {
        private const val startId = 1
        var currentId = 0
        var idIncrement = 1 + startId
        val elementFactory = ElementFactory()
    }

}
