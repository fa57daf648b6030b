/*
 * Holds the content of a mission reward popup: badge, title, description, an image or Lottie
 * source, an optional fold-out section and a list of buttons. Equality, hash and string form are
 * written by hand over all seven properties, so two popups with the same values compare equal and
 * hash alike. FoldingInfo and Button are data classes, so the foldingInfo and buttons checks also
 * compare by value.
 */
package com.ixverel.beautyplastic.model.content.mission

import com.google.gson.annotations.SerializedName

class MissionBenefitPopup(
    val badgeTitle: String?,
    val title: String?,
    val description: String?,
    val imageType: ImageType?,
    val imageUrl: String?,
    val foldingInfo: FoldingInfo?,
    val buttons: List<Button>?
) {
    /**
     * Gson maps the JSON strings "IMAGE" and "LOTTIE" to these constants and leaves imageType null
     * for any other string.
     */
    enum class ImageType {
        @SerializedName("IMAGE")
        IMAGE,
        @SerializedName("LOTTIE")
        LOTTIE
    }

    data class FoldingInfo(
        val title: String,
        val description: String
    )

    data class Button(
        val title: String,
        val scheme: String?
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissionBenefitPopup) return false

        if (badgeTitle != other.badgeTitle) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (imageType != other.imageType) return false
        if (imageUrl != other.imageUrl) return false
        if (foldingInfo != other.foldingInfo) return false
        if (buttons != other.buttons) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property adds 0 and each step multiplies by 31, so the same values in other
        // properties give a different hash.
        var result = badgeTitle?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageType?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (foldingInfo?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MissionBenefitPopup(badgeTitle=$badgeTitle, title=$title, description=$description, imageType=$imageType, imageUrl=$imageUrl, foldingInfo=$foldingInfo, buttons=$buttons)"
    }
}
