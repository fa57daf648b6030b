/*
 * Holds the user's status data: update prompt fields, content counts, notification settings and
 * the four notification badge counts, plus a nested user wrapper taken from the "user" key when
 * deserialized through Gson; hasAnyBadge reduces the badge counts to one flag.
 */
package com.ixverel.beautyplastic.model.content.user

import com.pritalix.android.ui.model.Popup
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.Wrapper
import java.util.Date

class UserStatus : Model() {
    var forceUpdateUrl: String? = null
    var forceUpdateMsg: String? = null
    var latestVersion: String? = null
    var estimatesCount: Int? = null
    var eventsCount: Int? = null
    var hospitalsCount: Int? = null
    var scrapsCount: Int? = null
    /**
     * Starts as an all-zero NotificationBadge, so hasAnyBadge has counts to read even when no
     * badge data is set.
     */
    var notificationBadge = NotificationBadge()
    var isSns: Boolean? = null
    var joinType: String? = null
    var phoneNumber: String? = null
    var popup: Popup? = null
    var mileage: Int? = null
    var pushUpdatedAt: Date? = null
    var smsUpdatedAt: Date? = null
    var emailUpdatedAt: Date? = null
    var eventPush: Boolean? = null
    var eventSms: Boolean? = null
    var eventEmail: Boolean? = null
    var eventNight: Boolean? = null
    var messagePush: Boolean? = null
    var commentPush: Boolean? = null
    var tagPush: Boolean? = null

    @SerializedName("user")
    var wUser: Wrapper.WUser? = null

    /**
     * True when any of the four counts is above zero; zero or negative counts mean no badge, so
     * counts of 0, 0, 2, 0 give true.
     */
    fun hasAnyBadge() =
            notificationBadge.run {
                activityCount > 0 || marketingCount > 0 || benefitCount > 0 || messageCount > 0
            }

    data class NotificationBadge(
            val activityCount: Int = 0,
            val marketingCount: Int = 0,
            val benefitCount: Int = 0,
            val messageCount: Int = 0
    )
}
