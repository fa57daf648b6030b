/*
 * Gson text node holding its content and an isStyle flag set to true, typed as a Text node.
 */
package com.amplitude

import com.google.gson.annotations.SerializedName

internal class TextNode(
    @field:SerializedName("textContent")
    private var textContent: String,
    id: Int
) : IdentifiedNode(id, NodeType.Text.value) {

    @SerializedName("isStyle")
    private var isStyle : Boolean? = true
}
