/*
 * Describes a top banner read by Gson. It holds background and icon images, a title and subtitle,
 * an optional expiry date, achievement and reward counts, a button label and an enable flag.
 */
package com.pritalix.remote.model.banner

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson uses it,
 * which leaves any key missing from the JSON at these defaults: empty strings, zero counts, null
 * expiry and enable true.
 */
data class TopBannerResponse(
    @SerializedName("bg_image")
    private val bgImage: String = "",
    @SerializedName("icon_image")
    private val iconImage: String = "",
    @SerializedName("title")
    private val title: String = "",
    @SerializedName("subtitle")
    private val subtitle: String = "",
    @SerializedName("expiry_at")
    private val expiryAt: Date? = null,
    @SerializedName("achievements_count")
    private val achievementsCount: Int = 0,
    @SerializedName("rewards_count")
    private val rewardsCount: Int = 0,
    @SerializedName("button")
    private val button: String = "",
    @SerializedName("enable")
    private val enable: Boolean = true
) : ContentItem() {
    enum class ModelType(private val type: String) {
        TOP_BANNER("top.banner")
        ;

        fun type(): String {
            return type
        }

        companion object
    }
}
