/*
 * Holds the counts and profile fields returned for the user's menu as a ContentItem. Gson fills
 * each property from the JSON key named in its @SerializedName. Every property is nullable with a
 * null default, so a key missing from the payload leaves its property null rather than zero or
 * false, and callers must treat null as unknown. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor, which Gson can call to build the instance.
 */
package com.pritalix.remote.model.user

import com.google.gson.annotations.SerializedName
import app.remote.model.ContentItem

data class UserMenuResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("small_image") val smallImage: String? = null,
    @SerializedName("user_post_count") val userPostCount: Int? = null,
    @SerializedName("info_count") val infoCount: Int? = null,
    @SerializedName("review_count") val reviewCount: Int? = null,
    @SerializedName("scrap_event_ask_memo_count") val scrapEventAskMemoCount: Int? = null,
    @SerializedName("talk_count") val talkCount: Int? = null,
    @SerializedName("post_count") val postCount: Int? = null,
    @SerializedName("event_count") val eventCount: Int? = null,
    @SerializedName("hospital_count") val hospitalCount: Int? = null,
    @SerializedName("search_doctor_count") val searchDoctorCount: Int? = null,
    @SerializedName("prepayment_event_payment_count") val prepaymentEventPaymentCount: Int? = null,
    @SerializedName("prepayment_event_question_count") val prepaymentEventQuestionCount: Int? = null,
    @SerializedName("estimate_count") val estimateCount: Int? = null,
    @SerializedName("coupon_count") val couponCount: Int? = null,
    @SerializedName("asked_count") val askedCount: Int? = null,
    @SerializedName("doctor_asked_count") val doctorAskedCount: Int? = null,
    @SerializedName("onemindoctor_count") val onemindoctorCount: Int? = null,
    @SerializedName("is_event_survey") val isEventSurvey: Boolean? = null,
    @SerializedName("event_survey_count") val eventSurveyCount: Int? = null,
    @SerializedName("onsite_payment_count") val onsitePaymentCount: Int? = null,
    @SerializedName("show_nudge") val showNudge: Boolean? = null,
    @SerializedName("discount_voucher_count") val discountVoucherCount: Int? = null,
    @SerializedName("event_ask_memo_count") val eventAskMemoCount: Int? = null,
    @SerializedName("ask_count") val askCount: Int? = null,
    @SerializedName("coupon_book_count") val couponBookCount: Int? = null
) : ContentItem(){
    // Maps this model to the type string "user.menu". The empty companion object adds no members
    // of its own but gives companion extension functions a place to attach.
    enum class ModelType(val type: String) {
        MENU("user.menu");

        companion object
    }
}
