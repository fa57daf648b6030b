/*
 * Models an ixderio cell parsed by Gson. It holds an optional coupon, an untyped votes list, and a
 * title, subtitle and button, each a ColorTextProperty. ModelType names the cell type.
 */
package com.pritalix.remote.model.ixderio

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem
import com.pritalix.android.data.user.ColorTextProperty

data class IxdeRioResponse(
    @SerializedName("coupon")
    private var coupon: CouponResponse?,
    @SerializedName("votes")
    private var votes: List<Any>?,
    @SerializedName("title")
    private var title: ColorTextProperty?,
    @SerializedName("sub_title")
    private var subTitle: ColorTextProperty?,
    @SerializedName("button")
    private var button: ColorTextProperty?

) : ContentItem() {
    /**
     * Nested coupon built from the "image" and "name" keys.
     */
    data class CouponResponse(
        @SerializedName("image")
        private var image: String?,
        @SerializedName("name")
        private var name: ColorTextProperty?
    ) {

    }
    enum class ModelType(private val type: String) {
        CELL("ixderio.cell")
        ;

        fun type(): String {
            return type
        }

        companion object
    }

}
