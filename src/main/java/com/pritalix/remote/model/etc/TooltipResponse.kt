/*
 * Models a tooltip cell from JSON that carries only a nullable title, tagged by tooltip.cell.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class TooltipResponse(
    @SerializedName("title")
    private val title: String? = null
) : ContentItem() {

    enum class ModelType(val value: String) {
        CELL("tooltip.cell");

        companion object
    }
}
