/*
 * Loads and updates the user's marketing consent through the data API and keeps the last parsed
 * MarketingAgree in marketingAgreeItem. Both calls parse the response's data object with the
 * date-converting Gson. They then hand the caller's callback to the main looper. An update also
 * copies the server's flags into SettingInfo and SessionHelper and reports them to Braze and
 * Amplitude.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.amplitude.api.Amplitude
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.helper.SettingInfo
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.BrazeSender
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import org.json.JSONObject
import retrofit2.Response
import android.os.Handler
import android.os.Looper

class MarketingAgreeViewModel(private val settingInfo: SettingInfo) : ActionViewModel() {
    var marketingAgreeItem: MarketingAgree? = null

    /**
     * If the body is null or has no data object, marketingAgreeItem is left unchanged and
     * successHandler is never called.
     */
    fun loadStatus(successHandler: () -> Unit) {
        request(
            api = DataRequestService.api().getResources("status"),
            successHandler = {
                it.body()?.toDataJsonObject()?.let {
                    marketingAgreeItem = GsonUtil.getDateConvertGson().fromJson(it, MarketingAgree::class.java)
                    // Posting to the main looper means the caller's handler runs on the UI thread,
                    // whatever thread delivered the response.
                    runOnMainThread { successHandler() }
                }
            }
        )
    }

    /**
     * Each flag is sent as the string "1" or "0". Local state then follows the flags the server
     * returns, not the checked arguments. For example, if checkedPush is true but the response has
     * eventPush false, false is stored.
     */
    fun updateStatus(checkedPush: Boolean, checkedSMS: Boolean, checkedEmail: Boolean, successHandler: () -> Unit) {
        request(
            api = DataRequestService.api().postResourcesTarget(
                resource = "users",
                target = "update",
                params = hashMapOf(
                    "event_push" to if (checkedPush) "1" else "0",
                    "event_sms" to if (checkedSMS) "1" else "0",
                    "event_email" to if (checkedEmail) "1" else "0"
                )
            ),
            successHandler = {
                try {
                    it.body()?.toDataJsonObject()?.let {
                        val marketingAgree = GsonUtil.getDateConvertGson().fromJson(it, MarketingAgree::class.java)
                        // Copies the returned flags into SettingInfo and SessionHelper so both
                        // match marketingAgreeItem.
                        settingInfo.pushEvent = marketingAgree.eventPush
                        settingInfo.pushSMS = marketingAgree.eventSMS
                        settingInfo.pushEMAIL = marketingAgree.eventEmail

                        SessionHelper.setEventPushAgreed(marketingAgree.eventPush)
                        SessionHelper.setEventSmsAgreed(marketingAgree.eventSMS)
                        SessionHelper.setEventEmailAgreed(marketingAgree.eventEmail)

                        marketingAgreeItem = marketingAgree
                        // The callback is only queued here, so the analytics updates below still
                        // run in this handler.
                        runOnMainThread { successHandler() }

                        // Braze gets all three flags as custom boolean attributes, while Amplitude
                        // gets only the push flag.
                        BrazeSender.setUserAttributesCustomBoolean("push_noti_status", marketingAgree.eventPush)
                        Amplitude.getInstance().setUserProperties(
                            JSONObject(
                                mapOf(
                                    "push noti status" to marketingAgree.eventPush
                                )
                            )
                        )

                        BrazeSender.setUserAttributesCustomBoolean("sms_noti_status", marketingAgree.eventSMS)
                        BrazeSender.setUserAttributesCustomBoolean("email_noti_status", marketingAgree.eventEmail)
                    }
                } catch (e: Exception) { }
            }
        )
    }

    /** Runs [block] on the main thread, after the current response handling. */
    private fun runOnMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
