/*
 * Maps a doctor search result onto a ContentItem through Gson. Only the name, position, photo,
 * review figures and nested hospital are exposed through getters. Several fields start from
 * another field's initializer; each copy is taken once at construction, before Gson writes any
 * JSON value, so it stays false or 0 unless its own key is present. ViewType and ModelType name
 * the display modes and layout keys the item can take.
 */
package com.pritalix.remote.model.hospital

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

class SearchDoctorResponse : ContentItem() {

    @SerializedName("career")
    private var career: String? = null

    @SerializedName("privacy_url")
    private var privacy_url: String? = null

    @SerializedName("privacy_3rd_url")
    private var privacy_3rd_url: String? = null

    @SerializedName("privacy_commission")
    private var privacy_commission: String? = null

    @SerializedName("agreement_sensitive_info_url")
    private var agreement_sensitive_info_url: String? = null

    @SerializedName("is_ad")
    private var is_ad: Boolean? = null

    @SerializedName("hospital_scheme")
    private var hospital_scheme: String? = null

    @SerializedName("ask_user_count")
    private var ask_user_count: Int? = null

    @SerializedName("rank")
    private var rank: Int? = null

    @SerializedName("is_selected")
    private var is_selected: Boolean? = null

    @SerializedName("write_name")
    private var write_name: String? = null

    @SerializedName("rank_badge_type")
    private var rank_badge_type: String? = null

    @SerializedName("last_ask_user_name")
    private var last_ask_user_name: String? = null

    @SerializedName("last_ask_time")
    private var last_ask_time: String? = null

    @SerializedName("visit_user_count")
    private var visit_user_count: Int = 0

    @SerializedName("is_doctor_counseling")
    private var is_doctor_counseling: Boolean = false

    @SerializedName("is_kakao")
    var is_kakao: Boolean = false

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("subject")
    private var subject: List<String>? = null

    @SerializedName("subject_rank")
    private var subject_rank: List<Any>? = null

    @SerializedName("specialties")
    private var specialties: String? = null

    /**
     * The JSON nests the hospital as {"data": {...}}, so this field holds the wrapper and
     * getHospital unwraps it.
     */
    @SerializedName("hospital")
    private var hospital: HospitalResponse.HospitalResponseWrapper? = null

    @SerializedName("profile_photo")
    private var profilePhoto: String? = null

    @SerializedName("view_count")
    private var view_count: Int? = null

    @SerializedName("operation_time")
    private var operation_time: List<Any>? = null

    @SerializedName("review_score")
    private var reviewScore: Float? = null

    fun getReviewScore(): Float? = reviewScore
    /**
     * A missing or null review_count yields 0 here; for example, JSON "review_count": null gives
     * 0.
     */
    fun getReviewCount(): Int = review_count ?: 0

    @SerializedName("ask_count")
    private var ask_count: Int? = null

    @SerializedName("qna_answer_count")
    private var qna_answer_count: Int? = null

    @SerializedName("doctor_answer_list")
    private var doctor_answer_list: List<Any>? = null

    @SerializedName("since")
    private var since: String? = null

    @SerializedName("profile_video")
    private var profile_video: String? = null

    @SerializedName("profile_video_thumbnail")
    private var profile_video_thumbnail: String? = null

    /**
     * The empty-string defaults here and on doctor_event_id and searchMatchWord hold only when the
     * key is missing. An explicit JSON null still sets null.
     */
    @SerializedName("position")
    private var position: String? = ""

    @SerializedName("review_count")
    private var review_count: Int? = 0

    /**
     * Copies review_count as it stands during construction, which is 0. So video_count starts at 0
     * and does not follow later JSON values of review_count.
     */
    @SerializedName("video_count")
    private var video_count: Int? = review_count

    @SerializedName("is_liked")
    private var is_liked: Boolean? = false

    /**
     * Chained initializers run in declaration order: is_liked (false) feeds is_ask, is_ask feeds
     * is_dark_badge, and that feeds ask_badge, so all four start false.
     */
    @SerializedName("is_ask")
    private val is_ask: Boolean? = is_liked

    @SerializedName("is_dark_badge")
    private var is_dark_badge: Boolean? = is_ask

    @SerializedName("doctor_event_id")
    private var doctor_event_id: String? = ""

    @SerializedName("search_match_word")
    private var searchMatchWord: String? = ""

    /**
     * Stays DEFAULT when view_type is missing. Otherwise Gson matches the JSON string against the
     * constant names, such as SEARCH or NOT_FOUND.
     */
    @SerializedName("view_type")
    private var viewType: ViewType = ViewType.DEFAULT

    @SerializedName("ask_badge")
    private val ask_badge: Boolean? = is_dark_badge

    enum class ViewType {
        DEFAULT,
        SEARCH,
        NOT_FOUND
    }

    /**
     * Returns null when the hospital key is missing or its inner data object is absent.
     */
    fun getHospital(): HospitalResponse? {
        return hospital?.hospital
    }

    fun getName(): String? {
        return name
    }

    fun getPosition(): String? {
        return position
    }

    fun getProfilePhoto(): String? {
        return profilePhoto
    }

    /**
     * Layout keys for doctor cells. CELL_DOCTOR_ANSWER uses the doctor_answer prefix and CELL_GRID
     * maps to "search_doctor.cell.feed", so constant names do not always mirror their strings.
     */
    enum class ModelType(val type: String) {
        CELL("search_doctor.cell"),
        CELL_RANKING("search_doctor.cell.ranking"),
        CELL_RANKING_SMALL("search_doctor.cell.ranking_small"),
        CELL_TAG_SMALL("search_doctor.cell.tag_small"),
        CELL_TAG_CLOSE_SMALL("search_doctor.cell.tag_close_small"),
        DETAIL("search_doctor.detail"),
        CELL_DOCTOR_ANSWER("doctor_answer.cell"),
        CELL_TAG_LIST("search_doctor.tag.list"),
        CELL_GRID("search_doctor.cell.feed"),
        CELL_VERTICAL_SMALL("search_doctor.cell.vertical_small");

        companion object {}
    }
}
