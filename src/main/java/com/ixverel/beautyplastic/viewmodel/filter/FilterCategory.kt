package com.ixverel.beautyplastic.viewmodel.filter

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

class FilterCategory : FavoriteCategory() {

    @SerializedName("surgery_re")
    var isSurgeryRe = false

    companion object {
        /**
         * The copy keeps the source id, so the id alone cannot tell it apart from the original;
         * only the name differs.
         */
        fun createRevisionCopy(reviewCategory: FilterCategory) = FilterCategory().apply {
            id = reviewCategory.id
            isSurgeryRe = reviewCategory.isSurgeryRe
            name = "${reviewCategory.name} 재수술"
        }

        /**
         * The "all" entry put first in a surgery-review category: it keeps the category's id and
         * flag, and its name is the category's name followed by "전체".
         */
        fun createAllOption(category: FilterCategory) = FilterCategory().apply {
            id = category.id
            isSurgeryRe = category.isSurgeryRe
            name = "${category.name} 전체"
        }
    }
}
