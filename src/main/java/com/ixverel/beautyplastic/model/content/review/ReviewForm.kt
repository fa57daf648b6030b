/*
 * Holds what a user enters when writing a review: linked event and ask, counseling entries, chosen
 * categories, price, date, texts, rating, before and after photos and an offline promotion flag.
 */
package com.ixverel.beautyplastic.model.content.review

import android.net.Uri

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory

/**
 * Sealed, so every form is a subclass in this module; each field is open with a default, so a
 * subclass overrides only what it holds.
 */
sealed class ReviewForm(
    open val eventId: String? = "",
    open val askId: String? = "",
    open val counselingNames: ArrayList<String>? = null, open val counselingIds: List<String> = emptyList(),
    open val selectedCategories: List<FavoriteCategory.HierarchyCategory> = emptyList(),
    open val selectedCategoryText: String = "",
    open val price: String = "",
    open val date: String = "", open val wannerBe: String = "", open val implant: String = "", open val text: String = "",
    open val rate: Int = -1,
    open val beforeImages: List<Uri> = arrayListOf(), open val afterImages: List<Uri> = arrayListOf(),
    open val isOfflinePromotion: Boolean = false
) {
}
