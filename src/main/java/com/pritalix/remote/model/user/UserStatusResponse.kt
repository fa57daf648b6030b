/*
 * Carries the user's status snapshot as a ContentItem: account flags, nested user data, update
 * prompts, notification preferences, counts and a badge summary. Gson reads all of these from the
 * annotated JSON keys. Nullable fields start as null, so an absent key stays null, while the badge
 * starts as a zero-filled NotificationBadge.
 */
package com.pritalix.remote.model.user

import com.google.gson.annotations.SerializedName
import java.util.Date
import app.remote.model.ContentItem
import response.UserDataResponse

class UserStatusResponse : ContentItem() {
    enum class ModelType(val type: String) {
        STATUS("user.status");

        companion object
    }

    @SerializedName("is_sns")
    var isSns: Boolean? = null

    @SerializedName("join_type")
    var joinType: String? = null

    @SerializedName("mileage")
    var mileage: Int? = null

    /**
     * Typed as Any?, so Gson picks the shape from the JSON itself: an object becomes a map, an
     * array becomes a list, and a number becomes a Double.
     */
    @SerializedName("popup")
    var popup: Any? = null

    @SerializedName("user")
    var user: UserDataResponse? = null

    @SerializedName("force_update_msg")
    var forceUpdateMsg: String? = null

    @SerializedName("force_update_url")
    var forceUpdateUrl: String? = null

    @SerializedName("latest_version")
    var latestVersion: String? = null

    @SerializedName("comment_push")
    var commentPush: Boolean? = null

    @SerializedName("message_push")
    var messagePush: Boolean? = null

    @SerializedName("tag_push")
    var tagPush: Boolean? = null

    @SerializedName("event_push")
    var eventPush: Boolean? = null

    @SerializedName("event_night")
    var eventNight: Boolean? = null

    @SerializedName("event_sms")
    var eventSms: Boolean? = null

    @SerializedName("event_email")
    var eventEmail: Boolean? = null

    @SerializedName("push_updated_at")
    var pushUpdatedAt: Date? = null

    @SerializedName("sms_updated_at")
    var smsUpdatedAt: Date? = null

    @SerializedName("email_updated_at")
    var emailUpdatedAt: Date? = null

    @SerializedName("hospitals_count")
    var hospitalsCount: Int? = null

    @SerializedName("estimates_count")
    var estimatesCount: Int? = null

    @SerializedName("events_count")
    var eventsCount: Int? = null

    @SerializedName("scraps_count")
    var scrapsCount: Int? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    /**
     * Declared as a val with a default instance, so the property still holds a badge when the key
     * is missing.
     */
    @SerializedName("notification_badge")
    val notificationBadge = NotificationBadge()

    /**
     * Each count defaults to 0 when its key is absent, because the all-default constructor gives
     * Gson a no-argument constructor to call.
     */
    data class NotificationBadge(
        @SerializedName("activity_count")
        private val activityCount: Int = 0,
        @SerializedName("marketing_count")
        private val marketingCount: Int = 0,
        @SerializedName("benefit_count")
        private val benefitCount: Int = 0,
        @SerializedName("message_count")
        private val messageCount: Int = 0
    )
}
