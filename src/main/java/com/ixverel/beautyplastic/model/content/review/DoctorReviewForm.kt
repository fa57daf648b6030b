/*
 * Holds a doctor review form as an immutable data class whose every property overrides one in
 * ReviewForm and is also passed to the ReviewForm constructor under the same name.
 */
package com.ixverel.beautyplastic.model.content.review

import android.net.Uri

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * An empty form comes from the defaults: empty strings and lists, rate -1, and counselingNames
 * null, while eventId and askId, though nullable, default to empty strings; copy() changes single
 * fields.
 */
data class DoctorReviewForm(
    override val eventId: String? = "",
    override val askId: String? = "",
    override val counselingNames: ArrayList<String>? = null,
    override val counselingIds: List<String> = emptyList(),
    override val selectedCategories: List<FavoriteCategory.HierarchyCategory> = emptyList(),
    override val selectedCategoryText: String = "",
    override val price: String = "",
    override val date: String = "",
    override val wannerBe: String = "",
    override val implant: String = "",
    override val text: String = "",
    override val rate: Int = -1,
    override val beforeImages: List<Uri> = arrayListOf(),
    override val afterImages: List<Uri> = arrayListOf()
) : ReviewForm(
    eventId = eventId,
    askId = askId,
    counselingNames = counselingNames,
    counselingIds = counselingIds,
    selectedCategories = selectedCategories,
    selectedCategoryText = selectedCategoryText,
    price = price,
    date = date,
    wannerBe = wannerBe,
    implant = implant,
    text = text,
    rate = rate,
    beforeImages = beforeImages,
    afterImages = afterImages
)
