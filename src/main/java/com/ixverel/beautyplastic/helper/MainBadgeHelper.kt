/*
 * Keeps the latest times of the asked, scrap, coupon and point actions and of the drawer being
 * shown. Each time is saved through PreferencesHelper and pushed to a BehaviorSubject, so
 * subscribers get the newest value at once. The save methods stamp the app clock time, store it,
 * then emit it. The sync methods send the stored drawer time to the server, re-emit it, then emit
 * for each action either a time just after it, when flagged updated, or the stored action time.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.AppClockUtil
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.PreferencesHelper
import rx.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Date

object MainBadgeHelper {

    /** Emits on each saved scrap action, for screens that refresh while in front. */
    val scrapInsetsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits on each saved coupon action. */
    val couponInsetsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Created on first access; holds the tooltip flag set in syncBadgeFromServer and replays the
     * last value to late subscribers.
     */
    val acquirePointTooltip : BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.create<Boolean>()
    }

    val drawerShownTime : BehaviorSubject<Date> by lazy {
        BehaviorSubject.create<Date>()
    }

    val askedActionLatestTime : BehaviorSubject<Date> by lazy {
        BehaviorSubject.create<Date>()
    }

    val scrapActionLatestTime : BehaviorSubject<Date> by lazy {
        BehaviorSubject.create<Date>()
    }

    val myCouponActionLatestTime : BehaviorSubject<Date> by lazy {
        BehaviorSubject.create<Date>()
    }

    val updatedPointActionLatestTime : BehaviorSubject<Date> by lazy {
        BehaviorSubject.create<Date>()
    }


    /**
     * Reads the clock once, then persists and emits that same instance, so the stored and emitted
     * times match; the other save methods follow the same order.
     */
    fun saveAskedActionLatestTime() {
        val now = AppClockUtil.getCurrentTime()
        PreferencesHelper.setAskedLatestActionTime(now)
        askedActionLatestTime.onNext(now)
    }

    fun saveDrawerShownTime() {
        val now = AppClockUtil.getCurrentTime()
        PreferencesHelper.setDrawerShownTime(now)
        drawerShownTime.onNext(now)
    }

    fun saveMyCouponActionLatestTime() {
        val now = AppClockUtil.getCurrentTime()
        PreferencesHelper.setMyCouponLatestActionTime(now)
        myCouponActionLatestTime.onNext(now)
        couponInsetsChanged.tryEmit(Unit)
    }

    /**
     * Also pings scrapInsetsChanged so collecting screens can refresh; the coupon save does the
     * same with couponInsetsChanged.
     */
    fun saveScrapActionLatestTime() {
        val now = AppClockUtil.getCurrentTime()
        PreferencesHelper.setScrapLatestActionTime(now)
        scrapActionLatestTime.onNext(now)
        scrapInsetsChanged.tryEmit(Unit)
    }

    fun saveUpdatedPointActionLatestTime() {
        val now = AppClockUtil.getCurrentTime()
        PreferencesHelper.setUpdatedPointLatestActionTime(now)
        updatedPointActionLatestTime.onNext(now)
    }

    /**
     * Sends the stored drawer time as a yyyy-MM-dd HH:mm:ss "date" to users/gnb/drawer; a body
     * without a data object leaves every subject untouched.
     */
    fun syncBadgeFromServer() {
        val drawerShownTime = PreferencesHelper.getDrawerShownTime()
        val dateStr = DateUtil.convertDateToString("yyyy-MM-dd HH:mm:ss", drawerShownTime ) ?: ""
        val params = HashMap<String, Any>()
        params["date"] = dateStr

        val call = DataRequestService.api().getUrl("users/gnb/drawer", params)

        NetworkManager.request(call, successHandler = {
            val data = it.body()?.toDataJsonObject() ?: return@request

            MainBadgeHelper.drawerShownTime.onNext(drawerShownTime) // 갱신


            fun checkUpdated(updated: Boolean?, current: Date, drawerShownTime:Date, subject: BehaviorSubject<Date>) {
                // When updated, 12:00:00.000 becomes 12:00:00.100, so the emitted time orders
                // after the drawer time just emitted.
                subject.onNext(if (updated == true) Date(drawerShownTime.time + 100) else current ) // 서버의 시간 보다 0.1초 더 간주.
            }


            data.getOrNull("updated_scraped")?.asBoolean.let {
                // A plain let, not ?.let, so this runs even when the lookup yields null; a null
                // flag emits the stored time.
                checkUpdated(it, PreferencesHelper.getScrapLatestActionTime(), drawerShownTime, scrapActionLatestTime)
            }

            data.getOrNull("updated_asked")?.asBoolean.let {
                checkUpdated(it, PreferencesHelper.getAskedLatestActionTime(), drawerShownTime, askedActionLatestTime)
            }

            data.getOrNull("updated_my_coupon")?.asBoolean.let {
                checkUpdated(it, PreferencesHelper.getMyCouponLatestActionTime(), drawerShownTime, myCouponActionLatestTime)
            }

            data.getOrNull("updated_point")?.asBoolean.let {
                // A missing flag counts as false, so the tooltip is persisted and emitted as
                // false.
                PreferencesHelper.setAcquirePointTooltipShown(it ?: false)
                MainBadgeHelper.acquirePointTooltip.onNext( it ?: false )

                checkUpdated(it, PreferencesHelper.getUpdatedPointLatestActionTime(), drawerShownTime, updatedPointActionLatestTime)
            }
        })
    }

    /**
     * Same flow as syncBadgeFromServer against users/gnb/drawer/point; it updates only the drawer
     * and point subjects and leaves the tooltip flag alone.
     */
    fun syncPointBadgeFromServer() {
        val drawerShownTime = PreferencesHelper.getDrawerShownTime()
        val dateStr = DateUtil.convertDateToString("yyyy-MM-dd HH:mm:ss", drawerShownTime ) ?: ""
        val params = HashMap<String, Any>()
        params["date"] = dateStr

        val call = DataRequestService.api().getUrl("users/gnb/drawer/point", params)

        NetworkManager.request(call, successHandler = {
            val data = it.body()?.toDataJsonObject() ?: return@request

            MainBadgeHelper.drawerShownTime.onNext(drawerShownTime) // 갱신


            fun checkUpdated(updated: Boolean?, current: Date, drawerShownTime:Date, subject: BehaviorSubject<Date>) {
                subject.onNext(if (updated == true) Date(drawerShownTime.time + 100) else current ) // 서버의 시간 보다 0.1초 더 간주.
            }


            data.getOrNull("updated_point")?.asBoolean.let {
                checkUpdated(it, PreferencesHelper.getUpdatedPointLatestActionTime(), drawerShownTime, updatedPointActionLatestTime)
            }
        })
    }
}
