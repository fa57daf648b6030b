/*
 * Holds the state of a hospital review being filled in as an immutable data class, adding an
 * optional doctor to the fields it overrides and hands to the ReviewForm constructor.
 */
package com.ixverel.beautyplastic.model.content.review

import android.net.Uri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor

/**
 * Every overridden property is passed unchanged to ReviewForm, and only doctor stays here. The
 * defaults describe an empty form: blank strings, empty lists, null doctor and counseling names,
 * and rate -1. Updates go through copy(), which rebuilds both layers with the same values; equals
 * and hashCode compare all sixteen constructor properties, doctor included.
 */
data class HospitalReviewForm(
    override val eventId: String? = "",
    override val askId: String? = "",
    val doctor: SearchDoctor? = null,
    override val counselingNames: ArrayList<String>? = null,
    override val counselingIds: List<String> = listOf(),
    override val selectedCategories: List<FavoriteCategory.HierarchyCategory> = listOf(),
    override val selectedCategoryText: String = "",
    override val price: String = "",
    override val date: String = "",
    override val wannerBe: String = "",
    override val implant: String = "",
    override val text: String = "",
    override val rate: Int = -1,
    override val beforeImages: List<Uri> = mutableListOf(),
    override val afterImages: List<Uri> = mutableListOf(),
    override val isOfflinePromotion: Boolean = false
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
    afterImages = afterImages,
    isOfflinePromotion = isOfflinePromotion,
)
