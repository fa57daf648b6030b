/*
 * Keeps one in-memory Date flow for each drawer badge: drawer shown, notification, scrap, event,
 * asked, coupon, voucher, point and setting. Each flow is seeded from PreferencesHelper when the
 * object is first touched. The update* methods write the ServerClock time into both preferences
 * and the matching flow. requestDrawerInfo and requestDrawerPoint send the stored drawer-shown
 * time to the server. Their handlers read updated_* booleans from the reply and move only the
 * flows; those times are not written back to preferences.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ServerClock
import dateorder.DateOrder
import app.ui.getJsonElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.Date
import retrofit2.Response
import rx.subjects.BehaviorSubject

object DrawerTimeState {
    /**
     * The flow object is public, so outside code can read and set its value, but the private
     * setter stops it from swapping in a different flow.
     */
    var drawerTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getDrawerShownTime())
        private set

    var notificationTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getIntegratedScrapShownTime())
        private set
    /**
     * Private, so only this object writes it; other code reads it through scrapedTimeFlow. The
     * drawer menu reply moves this flow but never eventTime.
     */
    private var scrapedTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getScrapLatestActionTime())
    /**
     * Seeded from the same scrap preference getter as scrapedTime, called with true;
     * updateScrapedAndEventTime sets both flows to one time.
     */
    var eventTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getScrapLatestActionTime(true))
        private set
    var askedTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getAskedLatestActionTime())
        private set
    var couponTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getMyCouponLatestActionTime())
        private set
    var voucherTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getDiscountVoucherLatestActionTime())
        private set
    var pointTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getUpdatedPointLatestActionTime())
        private set
    var settingTime: MutableStateFlow<Date?> = MutableStateFlow(PreferencesHelper.getPostLatestActionTime())
        private set

    /**
     * Handles the point-only reply. A null body, or one that parseDataObject rejects, leaves every
     * flow unchanged. Otherwise drawerTime takes the DateOrder.choose result over the stored
     * drawer time and the date sent with the request, and pointTime is marked from updated_point.
     * Unlike handleDrawerMenuEvent, it neither stores the tooltip flag nor emits on subject. A
     * missing updated_point stays null here, which restores the stored point time.
     */
    private fun handlePointEvent(date: Date?, response: Response<*>) {
        val bodyString = response.body() as String? ?: return
        val dataObject = bodyString.parseDataObject() ?: return
        val time = DateOrder.choose(PreferencesHelper.getDrawerShownTime(), date) as Date
        drawerTime.update { time }

        val updated = dataObject.getJsonElement("updated_point")?.asBoolean

        markDrawerTime(
            updated, PreferencesHelper.getUpdatedPointLatestActionTime(),
            time,
            pointTime
        )
    }

    /**
     * Picks one section's latest-action time. A true flag puts it 100 ms after the drawer time, so
     * it lands just after that time: a drawer time of 1,000,000 ms gives 1,000,100. A false or
     * null flag restores previousTime, the value read from preferences. Only the flow changes.
     */
    private fun markDrawerTime(
        b: Boolean?,
        previousTime: Date,
        drawerShownTime: Date,
        actionLatestTime: MutableStateFlow<Date?>
    ) {
        val newTime =
            if (b == true) Date(drawerShownTime.time + 100) else previousTime

        actionLatestTime.update { newTime }
    }

    /**
     * Same rule as markDrawerTime; handleDrawerMenuEvent applies it to each of its five sections.
     */
    private fun markScrapedTime(
        b: Boolean?,
        previousTime: Date,
        drawerShownTime: Date,
        actionLatestTime: MutableStateFlow<Date?>
    ) {
        val newTime =
            if (b == true) Date(drawerShownTime.time + 100) else previousTime

        actionLatestTime.update { newTime }
    }

    /**
     * Handles the full drawer reply, with the same body checks as handlePointEvent. It settles
     * drawerTime first because every section mark below is measured from that same timestamp. If
     * the scrap, asked, coupon or voucher flag is absent, that section falls back to its stored
     * time.
     */
    private fun handleDrawerMenuEvent(date: Date?, response: Response<*>) {
        val bodyString = response.body() as String? ?: return
        val dataObject = bodyString.parseDataObject() ?: return
        val timestamp = DateOrder.choose(PreferencesHelper.getDrawerShownTime(), date) as Date
        drawerTime.update { timestamp }

        val scrapedUpdated =
            dataObject.getJsonElement("updated_scraped")?.asBoolean
        markScrapedTime(
            scrapedUpdated, PreferencesHelper.getScrapLatestActionTime(),
            timestamp,
            scrapedTime
        )

        val askedUpdated =
            dataObject.getJsonElement("updated_asked")?.asBoolean
        markScrapedTime(
            askedUpdated, PreferencesHelper.getAskedLatestActionTime(),
            timestamp,
            askedTime
        )

        val couponUpdated =
            dataObject.getJsonElement("updated_my_coupon")?.asBoolean
        markScrapedTime(
            couponUpdated, PreferencesHelper.getMyCouponLatestActionTime(),
            timestamp,
            couponTime
        )

        val voucherUpdated =
            dataObject.getJsonElement("updated_discount_vouchers")?.asBoolean
        markScrapedTime(
            voucherUpdated, PreferencesHelper.getDiscountVoucherLatestActionTime(),
            timestamp,
            voucherTime
        )

        // Defaults to false, so the tooltip preference and the subject always get a value, and an
        // absent flag sets the point mark back to the stored time.
        val pointUpdated =
            dataObject.getJsonElement("updated_point")?.asBoolean ?: false

        PreferencesHelper.setAcquirePointTooltipShown(pointUpdated)
        // Emitted before pointTime changes, so subscribers see the flag ahead of the point flow.
        subject.onNext(pointUpdated)

        markScrapedTime(
            pointUpdated,
            PreferencesHelper.getUpdatedPointLatestActionTime(),
            timestamp,
            pointTime
        )
    }

    /**
     * Created lazily on first access. A BehaviorSubject replays the latest flag to each new
     * subscriber, and it holds no value until the first drawer menu reply arrives.
     */
    val subject: BehaviorSubject<Boolean> by lazy {
        createSubject()
    }

    private fun createSubject(): BehaviorSubject<Boolean> {
        return BehaviorSubject.create()
    }

    /**
     * Writing to preferences lets the time seed the flow on the next launch; writing to the flow
     * updates current collectors now.
     */
    fun updateAskedTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setAskedLatestActionTime(time)
        askedTime.update { time }
    }

    fun updateVoucherTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setDiscountVoucherLatestActionTime(time)
        voucherTime.update { time }
    }

    /**
     * The next requestDrawerInfo or requestDrawerPoint sends this stamp, since both read the
     * drawer time from preferences.
     */
    fun updateDrawerTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setDrawerShownTime(time)
        drawerTime.update { time }
    }

    fun updateNotificationTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setIntegratedScrapShownTime(time)
        notificationTime.update { time }
    }

    fun updateCouponTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setMyCouponLatestActionTime(time)
        couponTime.update { time }
    }

    fun updateSettingTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setPostLatestActionTime(time)
        settingTime.update { time }
    }

    fun updatePointTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setUpdatedPointLatestActionTime(time)
        pointTime.update { time }
    }

    /**
     * One timestamp feeds both the scrap and event flows, and it is stored only under the scrap
     * preference.
     */
    fun updateScrapedAndEventTime() {
        val time = ServerClock.getCurrentTime()
        PreferencesHelper.setScrapLatestActionTime(time)
        scrapedTime.update { time }
        eventTime.update { time }
    }

    /**
     * Sends the stored drawer-shown time as "date" in yyyy-MM-dd HH:mm:ss form, or an empty string
     * when the formatter returns null. The captured Date goes to the handler, which weighs it
     * against a fresh read of the same preference.
     */
    fun requestDrawerInfo() {
        val drawerShownTime = PreferencesHelper.getDrawerShownTime()

        val dateStr =
            DateUtils.formatDateNullable(
                "yyyy-MM-dd HH:mm:ss",
                drawerShownTime
            )

        val params: HashMap<String, Any> = hashMapOf()
        params.put("date", dateStr ?: "")

        val call = ServerUrlConfig
            .getApiService()
            .getUrlWithParams("users/gnb/drawer", params)

        NetworkManager.executeWithSuccess(call) { response: Response<*> ->
            handleDrawerMenuEvent(drawerShownTime, response)
        }
    }

    /**
     * Same request shape as requestDrawerInfo, sent to the point-only endpoint; its reply goes to
     * handlePointEvent.
     */
    fun requestDrawerPoint() {
        val drawerShownTime = PreferencesHelper.getDrawerShownTime()

        val dateStr =
            DateUtils.formatDateNullable(
                "yyyy-MM-dd HH:mm:ss",
                drawerShownTime
            )

        val params: HashMap<String, Any> = hashMapOf()
        params.put("date", dateStr ?: "")

        val call = ServerUrlConfig
            .getApiService()
            .getUrlWithParams("users/gnb/drawer/point", params)

        NetworkManager.executeWithSuccess(call) { response: Response<*> ->
            handlePointEvent(drawerShownTime, response)
        }
    }

    /**
     * The latest scrap time (read-only), for the main screen's scrap badge.
     */
    fun scrapedTimeFlow(): StateFlow<Date?> = scrapedTime
}
