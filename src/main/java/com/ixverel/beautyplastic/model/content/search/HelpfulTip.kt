/*
 * Describes a search tip with a title, subtitle, description, tags and image.
 */
package com.ixverel.beautyplastic.model.content.search

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image

/**
 * Gson fills subTitle from either the sub_title or the subTitle JSON key.
 */
data class HelpfulTip(
    val title: String?,
    @SerializedName(value = "sub_title", alternate = ["subTitle"])
    val subTitle: String?,
    val description: String?,
    val tags: List<HelpfulTipTag>?,
    val image: Image?
): Model()
