/*
 * Maps a hospital JSON object onto a ContentItem subclass through Gson, so each property is filled
 * from the key in its @SerializedName, not from its Kotlin name. Nested JSON objects of the form
 * {"data": ...} are read through the small wrapper classes, and the caller unwraps them. A key
 * missing from the JSON leaves the initializer value in place, so counters read 0, most flags read
 * false and nullable fields read null. ModelType lists the cell and detail layout keys this model
 * can be shown in.
 */
package com.pritalix.remote.model.hospital

import app.remote.model.ContentItem
import com.pritalix.remote.model.image.ImageResponse
import com.google.gson.annotations.SerializedName

class HospitalResponse : ContentItem() {

    /**
     * Each constant is paired with the dotted string in type, such as CELL_LG with
     * "hospital.cell.lg". That string, not the constant name, is what matches a layout key.
     */
    enum class ModelType(val type: String) {
        CELL_LG("hospital.cell.lg"),
        CELL_SM("hospital.cell.sm"),
        CELL_EVENTDETAIL_SM("hospital.cell.eventdetail.sm"),
        CELL_A("hospital.cell.a"),
        CELL_B("hospital.cell.b"),
        CELL_C("hospital.cell.c"),
        CELL_RANKING_SMALL("hospital.cell.ranking_small"),
        CELL_RANKING("hospital.cell.ranking"),
        CELL_TAG_CLOSE_SMALL("hospital.cell.tag_close_small"),
        CELL_TAG_SMALL("hospital.cell.tag_small"),
        DETAIL("hospital.detail"),
        CELL_SM_NOTINSTORE("hospital.cell.sm.notinstore"),
        CELL_FEED("hospital.cell.feed");

        /**
         * The empty companion gives ModelType.Companion as a receiver for extension functions.
         */
        companion object {}
    }

    @SerializedName("view_count")
    private var viewCount: Int = 0

    @SerializedName("like_count")
    private var likeCount: Int = 0

    @SerializedName("event_count")
    private var eventCount: Int = 0

    @SerializedName("review_count")
    private var reviewCount: Int = 0

    /**
     * Nullable, so a missing score stays null and can be told apart from a real 0.0 score.
     */
    @SerializedName("review_score")
    private var reviewScore: Float? = null

    /**
     * These are read-only accessors for the two private review fields. getReviewScore passes null
     * through, while getReviewCount yields 0 when review_count was absent.
     */
    fun getReviewScore(): Float? = reviewScore
    fun getReviewCount(): Int = reviewCount

    @SerializedName("star_avg")
    private var starAvg: Double = 0.0

    @SerializedName("ask_count")
    private var ask_count: Int = 0

    @SerializedName("doctor_count")
    private var doctor_count: Int = 0

    @SerializedName("is_goodreply")
    var is_goodreply = false

    /**
     * Unlike the other flags, this one defaults to true, so an item whose JSON omits is_likeable
     * still counts as likeable.
     */
    @SerializedName("is_likeable")
    private var is_likeable = true

    @SerializedName("is_liked")
    private var is_liked = false

    /**
     * The images key holds an object whose data array carries the ImageResponse items. The list is
     * reached as images?.data and is null when either level is missing.
     */
    @SerializedName("images")
    var images: ImagesWrapper? = null

    @SerializedName("infos")
    var infos: InfosWrapper? = null

    @SerializedName("is_ask")
    var is_ask: Boolean? = null

    @SerializedName("is_hospital_ask")
    var is_hospital_ask: Boolean? = null

    @SerializedName("hospital_event_id")
    var hospital_event_id: String? = null

    @SerializedName("ask_user_count")
    private var ask_user_count: Int? = null

    @SerializedName("privacy_url")
    var privacy_url: String? = null

    @SerializedName("privacy_3rd_url")
    var privacy_3rd_url: String? = null

    @SerializedName("privacy_commission")
    var privacy_commission: String? = null

    @SerializedName("agreement_sensitive_info_url")
    private var agreement_sensitive_info_url: String? = null

    @SerializedName("youtube_channel_id")
    var youtube_channel_id: String? = null

    @SerializedName("youtube_uploads")
    var youtube_uploads: String? = null

    @SerializedName("youtube_video_count")
    var youtube_video_count: Int = 0

    @SerializedName("youtube_thumbnails")
    var youtube_thumbnails: String? = null

    @SerializedName("youtube_title")
    var youtube_title: String? = null

    @SerializedName("ask_badge")
    var ask_badge: Boolean? = null

    @SerializedName("hospital_ask_badge")
    var hospital_ask_badge: Boolean? = null

    @SerializedName("defamation_count")
    var defamation_count: Int? = null

    @SerializedName("defamation_notice")
    var defamation_notice: String? = null

    @SerializedName("defamation_scheme")
    var defamation_scheme: String? = null

    @SerializedName("is_defamation_notice")
    var is_defamation_notice: Boolean? = null

    @SerializedName("defamation_restore_count")
    var defamation_restore_count: Int = 0

    @SerializedName("image")
    var image: String? = null

    @SerializedName("defamation_rank")
    var defamation_rank: Int = 0

    @SerializedName("logo_image")
    var logo_image: String? = null

    @SerializedName("rank")
    var rank: Int? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * The element type is Any, so Gson produces generic values for each entry (maps, lists,
     * strings, doubles) and readers must cast them.
     */
    @SerializedName("operation_time")
    var operation_time: List<Any>? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("nearby_station")
    var nearbyStation: String? = null

    @SerializedName("major_categories")
    var major_categories: String? = null

    @SerializedName("nearby_station_icon_url")
    var nearbyStationIconUrl: String? = null

    @SerializedName("categories")
    var categories: String? = null

    /**
     * Parking is read as a number, not as a boolean flag.
     */
    @SerializedName("is_parking")
    var is_parking: Int? = null

    @SerializedName("main_category_names")
    private var main_category_names: List<String>? = null

    @SerializedName("prepayment_event_count")
    var prepayment_event_count: Int? = null

    @SerializedName("category_names")
    private var category_names: List<String>? = null

    @SerializedName("virtual_number")
    var virtual_number: String? = null

    @SerializedName("visiting_hours")
    var visiting_hours: String? = null

    @SerializedName("visiting_hours_more")
    var visiting_hours_more: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("is_ad")
    private var is_ad: Boolean? = null

    @SerializedName("latitude")
    private var latitude: Double? = null

    @SerializedName("longitude")
    private var longitude: Double? = null

    @SerializedName("last_ask_user_name")
    private var last_ask_user_name: String? = null

    @SerializedName("region")
    var region: String? = null

    @SerializedName("last_ask_time")
    private var last_ask_time: String? = null

    @SerializedName("location")
    var location: String? = null

    @SerializedName("visit_user_count")
    private var visit_user_count: Int = 0

    @SerializedName("location_map_url")
    var location_map_url: String? = null

    @SerializedName("is_kakao")
    var is_kakao: Boolean = false

    @SerializedName("way")
    private var way: String? = null

    @SerializedName("is_live")
    var is_live: Boolean = false

    @SerializedName("medical_department")
    private var medical_department: String? = null

    @SerializedName("tel")
    private var tel: String? = null

    /**
     * Both operation-time flags default to true, so without these keys the hours section counts as
     * both collapsible and collapsed.
     */
    @SerializedName("can_collapse_operation_time")
    private var can_collapse_operation_time: Boolean = true

    @SerializedName("is_collapsed_operation_time")
    private var is_collapsed_operation_time: Boolean = true

    @SerializedName("is_dark_badge")
    private var is_dark_badge: Boolean? = false

    /**
     * Matches {"data": [...]} under the images key. Equality and hash depend only on data, so two
     * wrappers with equal lists compare equal.
     */
    class ImagesWrapper {
        @SerializedName("data")
        var data: List<ImageResponse>? = null

        override fun toString(): String {
            return "WImages(data=$data)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImagesWrapper) return false

            if (data != other.data) return false

            return true
        }

        /**
         * Null data hashes to 0, which keeps hashCode in step with equals, since two null lists
         * are equal.
         */
        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }
    }

    /**
     * Entries stay untyped as Any, and no equals is defined, so two InfosWrapper instances compare
     * by identity.
     */
    class InfosWrapper {
        @SerializedName("data")
        var data: ArrayList<Any>? = null
    }

    /**
     * Wraps a hospital under a data key, as used by SearchDoctorResponse's hospital field.
     * Equality defers to HospitalResponse's equals on the wrapped value, and a null hospital
     * hashes to 0.
     */
    class HospitalResponseWrapper {
        @SerializedName("data")
        var hospital: HospitalResponse? = null

        override fun toString(): String {
            return "WHospitalResponse(hospital=$hospital)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HospitalResponseWrapper) return false

            if (hospital != other.hospital) return false

            return true
        }

        override fun hashCode(): Int {
            return hospital?.hashCode() ?: 0
        }
    }
}
