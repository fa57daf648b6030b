/*
 * A Parcelable talk subcategory with an optional id, a name and a selection flag, parcelled by the
 * parcelize plugin.
 */
package com.ixverel.beautyplastic.model.content.talk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TalksSubcategory(
    val id: Int? = null,
    val name: String,
    val isSelected: Boolean = false
): Parcelable {
    companion object {
        /**
         * Builds a fresh unselected entry with a null id and a fixed name.
         */
        fun getAll() = TalksSubcategory(
            name = "전체"
        )
    }
}
