/*
 * Describes an event as read by Gson: display text, prices, counters, agreement and privacy links,
 * plus optional nested hospital, exhibition and special-event data. The primary constructor is
 * empty, so every property is declared in the body with an initializer. Gson builds the object
 * through that no-argument constructor, so the initializers remain for keys missing from the JSON.
 * Because the class is open, subclasses inherit these serialized fields. ModelType enumerates the
 * related type strings, from small tagged cells to detail sections and the list header.
 */
package com.pritalix.remote.model.event

import app.remote.model.ContentItem
import app.remote.EventExhibitionResponse
import app.remote.SpecialEventInfoResponse
import com.pritalix.remote.model.hospital.HospitalResponse
import com.google.gson.annotations.SerializedName

/**
 * All state lives in body properties, and as a non-data class it gets no generated copy or
 * componentN. darkBadge is nullable yet defaults to false: a missing key leaves it false, while an
 * explicit JSON null sets it to null.
 */
open class EventResponse(

) : ContentItem() {

    @SerializedName("agreement_event_url") var agreementEventUrl: String? = null
    /**
     * Private properties get no Kotlin getter or setter; Gson still writes the field directly
     * through reflection.
     */
    @SerializedName("agreement_sensitive_info_url") private var agreementSensitiveInfoUrl: String? = null
    @SerializedName("hospital_id") private var hospitalId: String? = null
    @SerializedName("hospital_name") var hospitalName: String? = null
    @SerializedName("location") var location: String? = null

    @SerializedName("story_title") var storyTitle: String? = null
    @SerializedName("target") var target: String? = null
    @SerializedName("side_effect") var sideEffect: String? = null
    @SerializedName("category_name") var categoryName: String? = null
    /**
     * This is a nullable Int, so it keeps whatever number the JSON sends and stays null when
     * absent. A JSON true or false here fails to parse as an Int.
     */
    @SerializedName("is_hot") var hot: Int? = null
    @SerializedName("is_ad") var ad: Boolean? = null
    /**
     * Unlike the nullable flags around it, boosting reads false rather than null when the key is
     * missing.
     */
    @SerializedName("is_boosting") var boosting: Boolean = false
    @SerializedName("region") var region: String? = null
    @SerializedName("is_model") var model: Boolean? = null
    @SerializedName("is_closing") var closing: Boolean? = null
    @SerializedName("remain_count") var remainCount: Int? = null
    @SerializedName("ranking") var ranking: Int? = null
    @SerializedName("banner_image") var bannerImage: String? = null
    @SerializedName("is_live") var live: Boolean? = null

    @SerializedName("ask_count") private var askCount: Int = 0
    /**
     * Gson accepts this value under either key, so {"review_score": 4.5} gives starAvg 4.5; if
     * both keys appear, the later one in the JSON is kept. When neither key is present, the value
     * stays 0.0.
     */
    @SerializedName(value = "star_avg", alternate = ["review_score"]) var starAvg: Double = 0.0
    @SerializedName("review_count") var reviewCount: Int = 0
    @SerializedName("view_count") private var viewCount: Int = 0
    @SerializedName("is_scraped") private var scraped: Boolean = false
    @SerializedName("scrap_count") private var scrapCount: Int = 0
    @SerializedName("is_ask") var ask: Boolean? = null
    @SerializedName("is_hospital_ask") var hospitalAsk: Boolean? = null
    @SerializedName("ask_user_count") var askUserCount: Int? = null

    @SerializedName("hospital") private var hospital: HospitalResponse? = null

    @SerializedName("exhibition") private var exhibition: EventExhibitionResponse? = null

    @SerializedName("special_event_info") private var specialEventInfo: SpecialEventInfoResponse? = null

    /**
     * This flag is non-null with a false default, so a missing key and an explicit false cannot be
     * told apart.
     */
    @SerializedName("is_prepayment") private var prepayment: Boolean = false // 선결제 여부
    @SerializedName("service") var service: String? = null
    @SerializedName("price_avg") private var priceAvg: Float? = null
    @SerializedName("event_id") var eventId: Int? = null
    @SerializedName("like_id") var likeId: Int? = null
    /**
     * Min and max are separate nullable keys, so either bound can be present without the other,
     * and no ordering between them is checked.
     */
    @SerializedName("estimated_price_range_min") private var estimatedPriceRangeMin: Int? = null          // Estimated 가격 최소값
    @SerializedName("estimated_price_range_max") private var estimatedPriceRangeMax: Int? = null          // Estimated 가격 최대값

    @SerializedName("temp_id") var tempId: String? = null
    @SerializedName("disclaimer") private var disclaimer: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("surgery_type") var surgeryType: String? = null
    @SerializedName("is_liked") private var liked: Boolean? = null
    /**
     * Gson reads the nested pictures object, taking its data array into WPictures.
     */
    @SerializedName("pictures") var pictures: WPictures? = null
    @SerializedName("description") var description: String? = null
    /**
     * No relation among price, unitPrice, viewPrice and discountPrice is checked here; each holds
     * whatever number the JSON sends, or null.
     */
    @SerializedName("price") var price: Int? = null
    @SerializedName("unit_price") var unitPrice: Int? = null
    @SerializedName("view_price") var viewPrice: Int? = null
    @SerializedName("discount_price") var discountPrice: Int? = null
    @SerializedName("image") var image: String? = null
    @SerializedName("hospital_scheme") var hospitalScheme: String? = null
    /**
     * Start and end dates stay raw strings; this class neither parses them nor checks their order.
     */
    @SerializedName("start_date") var startDate: String? = null
    @SerializedName("end_date") var endDate: String? = null
    @SerializedName("agreement_url") var agreementUrl: String? = null

    @SerializedName("privacy_url") var privacyUrl: String? = null
    @SerializedName("privacy_3rd_url") var privacy3rdUrl: String? = null
    @SerializedName("privacy_commission") var privacyCommission: String? = null

    // 병원 이벤트 right 배지 관련
    @SerializedName("is_dark_badge")
    private var darkBadge: Boolean? = false

    /**
     * CELL_EXHIBITION's value starts with "exhibition." and LIST_HEADER's with "event_list.", so a
     * check for the "event." prefix would not match them.
     */
    enum class ModelType(val value: String) {
        CELL("event.cell"),
        CELL_VERTICAL("event.cell.vertical"),
        CELL_VERTICAL_SMALL("event.cell.vertical_small"),
        CELL_VERTICAL_SMALL_B("event.cell.vertical_small_b"),
        CELL_VERTICAL_SMALL_C("event.cell.vertical_small_c"),
        CELL_VERTICAL_SPECIAL_LARGE("event.cell.vertical_special_large"),
        CELL_TAG_SMALL("event.cell.tag_small"),
        CELL_TAG_BOOKMARK_SMALL("event.cell.tag_bookmark_small"),
        CELL_TAG_CLOSE_SMALL("event.cell.tag_close_small"),
        CELL_FEED("event.cell.feed"),
        CELL_PAYMENT_FEED("event.cell.payment_feed"),
        CELL_EXHIBITION("exhibition.cell.event"),
        DETAIL("event.detail"),
        DETAIL_HEADER("event.detail.header"),
        DETAIL_DISCLAIMER("event.detail.disclaimer"),
        DETAIL_LIST("event.detail.list"),
        LIST_HEADER("event_list.header");

        /**
         * The empty companion leaves room for extension functions on ModelType.Companion.
         */
        companion object
    }

    /**
     * Entries are typed Any, so Gson turns each JSON object into a map and each number into a
     * Double. A missing data key leaves the list null.
     */
    data class WPictures(
            @SerializedName("data") val pictureList: List<Any>? = null
    )

}
