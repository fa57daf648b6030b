/*
 * Holds a side-effect review as Gson reads it, on top of the ContentItem base. Every field except
 * isReportBlind is private and has no accessor in this class, so this class only stores them. The
 * collections start as empty ArrayLists, so a missing key leaves an empty list rather than null.
 * ModelType pairs each of the three variants with its route string.
 */
package com.pritalix.remote.model.review

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem
import app.model.photo.SurgeryPhotoResponse

class SideEffectResponse : ContentItem() {
    @SerializedName("surgery_date")
    private var surgeryDate: String? = null

    @SerializedName("text")
    private var text: String? = null

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("view_count")
    private var viewCount: Int? = null

    @SerializedName("is_liked")
    private var isLiked: Boolean? = null

    @SerializedName("like_count")
    private var likeCount: Int? = null

    @SerializedName("is_scraped")
    private var isScraped: Boolean? = null

    @SerializedName("is_mine")
    private var isMine: Boolean? = null

    @SerializedName("is_blind")
    private var isBlind: Boolean? = null

    @SerializedName("blind_message")
    private var blindMessage: String? = null

    /**
     * Defaults to false when the key is missing, as does isReportBlind. The nullable fields above
     * stay null instead.
     */
    @SerializedName("is_blind_page")
    private var isBlindPage = false

    /**
     * The only field that code outside this class can read or assign.
     */
    @SerializedName("is_report_blind")
    var isReportBlind = false

    @SerializedName("hospital_name")
    private var hospitalName: String? = null

    @SerializedName("restore_reservation_at")
    private var restoreReservationAt: String? = null

    @SerializedName("categories")
    private val categories: MutableList<String> = ArrayList()

    @SerializedName("subcategories")
    private val subcategories: MutableList<String> = ArrayList()

    @SerializedName("surgery_re")
    private val surgeryRe: MutableList<String> = ArrayList()

    /**
     * Each element is read as a SurgeryPhotoResponse. Gson replaces the whole list when the key is
     * present.
     */
    @SerializedName("images")
    private val images: MutableList<SurgeryPhotoResponse> = ArrayList()

    enum class ModelType(val route: String) {
        CELL("side_effect_review.cell"),
        DETAIL("side_effect_review.detail"),
        CELL_BLIND("side_effect_review.cell.blind");

        companion object
    }
}
