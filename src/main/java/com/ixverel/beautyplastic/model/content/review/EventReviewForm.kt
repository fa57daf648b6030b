/*
 * Holds the inputs of an event review as an immutable value, passing the shared review fields on
 * to ReviewForm and keeping the doctor and event price only here.
 */
package com.ixverel.beautyplastic.model.content.review

import android.net.Uri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor

/**
 * Each overridden property is also handed to ReviewForm by position, so the argument order must
 * match that constructor. Doctor and eventPrice are not passed on. Unset fields keep their
 * defaults: empty strings and lists, rate -1, and counselingNames null.
 */
data class EventReviewForm(

    override val eventId: String? = "",
    override val askId: String? = "",

    val doctor: SearchDoctor? = null,

    override val counselingNames: ArrayList<String>? = null,
    override val counselingIds: List<String> = listOf(),
    override val selectedCategories: List<FavoriteCategory.HierarchyCategory> = listOf(),
    override val selectedCategoryText: String = "",

    val eventPrice: Int = 0,
    override val price: String = "",
    override val date: String = "",
    override val wannerBe: String = "",
    override val implant: String = "",
    override val text: String = "",
    override val rate: Int = -1,
    override val beforeImages: List<Uri> = ArrayList(),
    override val afterImages: List<Uri> = ArrayList(),
) : ReviewForm(
    eventId,
    askId,
    counselingNames,
    counselingIds,
    selectedCategories,
    selectedCategoryText,
    price,
    date,
    wannerBe,
    implant,
    text,
    rate,
    beforeImages,
    afterImages
)
