/*
 * Describes one user's profile and notification settings as a ContentItem, filled by Gson from the
 * JSON key given in each annotation. Fields are mutable vars with initializers, so a key missing
 * from the payload keeps its initial value: null for nullable fields, 0 for level and false for
 * the flags. The nested identity object stays private, and only its inner value is exposed through
 * getIdentity.
 */
package com.pritalix.remote.model.user

import com.google.gson.annotations.SerializedName
import java.util.Date
import app.remote.model.ContentItem
import response.ColorTextResponse
import response.IdentityResponse

class UserResponse : ContentItem() {
    @SerializedName("email_updated_at")
    var emailUpdatedAt: Date? = null

    @SerializedName("night_updated_at")
    var nightUpdatedAt: Date? = null

    @SerializedName("create_at")
    var createAt: Date? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("warning_message")
    var warningMessage: Boolean? = null

    @SerializedName("gender")
    var gender: Int? = null

    @SerializedName("birth")
    var birth: Int? = null

    @SerializedName("retim")
    var retim: String? = null

    /**
     * Gson still fills this field even though it is private, because it writes fields by
     * reflection regardless of visibility.
     */
    @SerializedName("identity")
    private var identity: IdentityResponse? = null

    /**
     * Unwraps the nested response, returning null both when identity is absent and when it has no
     * inner value.
     */
    fun getIdentity(): ColorTextResponse? {
        return identity?.identity
    }

    @SerializedName("service_preference")
    var servicePreference: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("level")
    var level = 0

    @SerializedName("image")
    var image: String? = null

    @SerializedName("small_image")
    var smallImage: String? = null

    @SerializedName("verified")
    var verified = false

    @SerializedName("old")
    var old = false

    @SerializedName("has_name")
    var hasName = false

    @SerializedName("is_deleted")
    var isDeleted = false

    @SerializedName("is_chat_blocked")
    var isChatBlocked = false

    @SerializedName("is_event")
    var isEvent = false

    /**
     * Unlike the other *_updated_at fields, this one keeps the raw string and is not parsed into a
     * Date.
     */
    @SerializedName("event_updated_at")
    var eventUpdatedAt: String? = null

    @SerializedName("is_event_pop")
    var isEventPop = false

    @SerializedName("event_push")
    var eventPush = false

    @SerializedName("event_sms")
    var eventSms = false

    @SerializedName("event_email")
    var eventEmail = false

    @SerializedName("event_night")
    var eventNight = false

    @SerializedName("push_updated_at")
    var pushUpdatedAt: Date? = null

    @SerializedName("sms_updated_at")
    var smsUpdatedAt: Date? = null


    /**
     * Tags this model with the type string "user.cell".
     */
    enum class ModelType(val type: String) {
        CELL("user.cell");

        companion object
    }
}
