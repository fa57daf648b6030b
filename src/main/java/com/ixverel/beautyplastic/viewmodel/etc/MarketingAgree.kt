/*
 * Holds the push, SMS and email marketing opt-in flags, each defaulting to false, with a nullable
 * time for each flag's last update.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import java.util.Date

data class MarketingAgree(
    var eventPush: Boolean = false,

    @SerializedName("event_sms")
    var eventSMS: Boolean = false,

    var eventEmail: Boolean = false,

    val pushUpdatedAt: Date? = null,
    val smsUpdatedAt: Date? = null,
    val emailUpdatedAt: Date? = null,

    ): Model()
