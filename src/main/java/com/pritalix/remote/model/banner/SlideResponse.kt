/*
 * Models a slide cell whose "items" JSON Gson parses into a WBrariZoResponse, with ModelType
 * naming the regular, small and large cell variants.
 */
package com.pritalix.remote.model.banner

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem
import brarizo.BrariZo2
import brarizo.WBrariZoResponse

class SlideResponse : ContentItem() {
    @SerializedName("items")
    @JvmField
    var items: WBrariZoResponse? = null

    // Default handler does nothing with the banner
    private var binder: (Int, BrariZo2) -> Unit = { _, banner -> }

    enum class ModelType(private val type: String) {
        SLIDE("slide.cell"),
        SLIDE_SMALL("slidesmall.cell"),
        SLIDE_LARGE("slidelarge.cell")
        ;

        fun type(): String = type

        companion object
    }
}
