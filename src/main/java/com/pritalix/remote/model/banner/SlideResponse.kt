package com.pritalix.remote.model.banner

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem
import brarizo.BrariZo
import brarizo.BrariZoResponse

class SlideResponse : ContentItem() {
    @SerializedName("items")
    @JvmField
    var items: BrariZoResponse? = null

    // Default handler does nothing with the banner
    private var binder: (Int, BrariZo) -> Unit = { _, banner -> }

    enum class ModelType(private val type: String) {
        SLIDE("slide.cell"),
        SLIDE_SMALL("slidesmall.cell"),
        SLIDE_LARGE("slidelarge.cell")
        ;

        fun type(): String = type

        companion object
    }
}
