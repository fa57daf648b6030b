/*
 * Gson fills this class from a JSON object that describes a review request, mapping each
 * snake_case key onto a camelCase property. Every property is nullable and defaults to null, so
 * Kotlin generates a no-argument constructor and any key missing from the JSON stays null.
 * Category data comes in three forms: ids for three levels, four depth names and a single display
 * name.
 */
package com.pritalix.android.review.write.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads keys by the SerializedName value, so renaming a property keeps parsing intact, but
 * changing an annotation value changes which JSON key is read.
 */
data class AskedReviewModel(
    @SerializedName("type")
    val type : String? = null,

    @SerializedName("ask_type")
    val askType : Int? = null,

    @SerializedName("event_id")
    val eventId: String? = null,

    @SerializedName("ask_id")
    val askId: String? = null,

    @SerializedName("hospital_id")
    val hospitalId: String? = null,

    @SerializedName("doctor_id")
    val doctorId: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("hospital_name")
    val hospitalName: String? = null,

    @SerializedName("asked_at")
    val askedAt: String? = null,

    @SerializedName("region")
    val region: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("price")
    val price: Int? = null,

    @SerializedName("main_category_id")
    val mainCategoryId: String? = null,

    @SerializedName("mid_category_id")
    val midCategoryId: String? = null,

    @SerializedName("sub_category_id")
    val subCategoryId: String? = null,

    @SerializedName("category_name")
    val categoryName: String? = null,

    @SerializedName("event_option_name")
    val eventOptionName: String? = null,

    @SerializedName("category_depth1")
    val categoryDepth1: String? = null,

    @SerializedName("category_depth2")
    val categoryDepth2: String? = null,

    @SerializedName("category_depth3")
    val categoryDepth3: String? = null,

    @SerializedName("category_depth4")
    val categoryDepth4: String? = null,

    @SerializedName("event_fcfs_review_point")
    val eventFcfsReviewPoint: Int? = null,

    @SerializedName("review_write_tooltip")
    val reviewWriteTooltip: String? = null,

    )
