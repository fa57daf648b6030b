/*
 * Wraps AppPreferences with typed reads and writes for UI flags, counters, timestamps and a set of
 * succeeded-mission ids, each stored under a fixed string from Key. Most flag getters default to
 * false, and their setters write true. Timestamps are stored as epoch milliseconds and returned as
 * Date. Most action-time getters fall back to the drawer shown time, which is seeded from
 * ServerClock on its first read and then saved, so a read can also write. The app-payment tooltip
 * counter is kept per user by adding the session uid to its key, and its two methods do nothing
 * when no usable uid exists.
 */
package com.ixverel.beautyplastic.utils

import app.core2.AppPreferences
import com.ixverel.beautyplastic.helper.SessionHelper
import java.util.Date

@Suppress("MemberVisibilityCanBePrivate", "unused")
object PreferencesHelper {
  /**
   * Each string is the preference key itself, so changing one leaves values saved under the old
   * string unread. IS_SHOWN_SUCCEEDED_MISSION_POPUP holds a string set of mission ids, not a
   * boolean. COUNT_APP_PAYMENT_TOOLTIP is only used as a prefix for per-user keys.
   */
  enum class Key(val key: String) {
    IS_APP_OPENED_BEFORE("App.isAppOpenedBefore"),
    IS_SHOWN_ATT_PAGE("ATTPage.isShown"),
    NEVER_SHOW_SIDE_EFFECT_COVER("isNeverShowSideEffectCover"),
    SHOWN_MARKETING_PUSH_POPUP("shownMarketingPushPopup"),
    NEVER_SHOW_SECRET_COMMENT_NOTICE_POPUP("isNeverShowSecretCommentNoticePopup"),
    TOOLTIP_IS_SHOWN_REVIEW_DETAIL("ToolTip.isShownReviewDetail"),

    IS_SHOWN_PREPAYMENT_EVENT_SIDE_EFFECT_GUIDE_POPUP("PrepaymentEvent.isShownSideEffectGuidePopupV2"),
    PREV_USED_PAYMENT_PG("PreviousUsed.Payment.PG"),
    PREPAYMENT_QNA_PUSH_POPUP_COUNT("PrepaymentEvent.QNAPushPopupCount"),
    IS_SHOW_GO_PREPAYMENT_EVENT_TOOLTIP("Tooltip.isShowGoPrepaymentEvent"),

    IS_SHOWN_APP_SERVICE_TAB_BADGE("MainTab.isShownAppServiceTabBadge"),
    IS_SHOWN_OTHER_TAB_GUIDE_TOOLTIP_IN_EVENT("Tooltip.isShownOtherTabGuideTooltipInEvent"),

    IS_SHOWN_DRAWER_NAVIGATION_MENU_TOOLTIP("MainTab.Tooltip.isShownDrawerNavigationMenu"),
    IS_SHOWN_ACQUIRE_POINT_TOOLTIP("MainTab.Tooltip.isShownAcquirePoint"),

    DRAWER_SHOWN_TIME("DrawerNavigation.shownTime"),
    INTEGRATED_SCRAP_SHOWN_TIME("IntegratedScrap.shownTime"),
    SCRAP_LATEST_ACTION_TIME("Action.scrapLatestTime"),
    ASKED_LATEST_ACTION_TIME("Action.askedLatestTime"),
    MY_COUPON_LATEST_ACTION_TIME("Action.myCouponLatestTime"),
    DISCOUNT_VOUCHER_LATEST_ACTION_TIME("Action.discountVoucherLatestTime"),
    UPDATED_POINT_LATEST_ACTION_TIME("Action.updatedPointLatestTime"),
    POST_LATEST_ACTION_TIME("Action.postLatestTime"),

    NEW_MISSION("newMission"),
    IS_SHOWN_SUCCEEDED_MISSION_POPUP("Mission.isShownSucceededMissionPopup"),

    COUNT_HASHTAG_CAMPAIGN_TOOLTIP("WriteTalk.Tooltip.CountHashTagCampaignTooltip"),
    COUNT_APP_PAYMENT_TOOLTIP("WriteReview.Tooltip.CountAppPayment"),

    IS_SHOWN_HACKLE_136_TAB_BADGE("home.hackle_136_tab_badge_shown"),

    TOOLTIP_IS_SHOWN_SEARCH_DOCTOR_DETAIL("ToolTip.isShownSearchDoctorDetail")
  }

  /**
   * Default for the integer counters read through it, so a count that was never stored reads as
   * zero.
   */
  private const val defaultCount = 0

  /**
   * Returns the per-user counter key, or null when the session uid is null, blank or the literal
   * text "null". For example, uid 42 gives WriteReview.Tooltip.CountAppPayment.42, so each account
   * keeps its own count.
   */
  private fun buildCountKey(): String? {
    return SessionHelper.getUid()
      ?.takeUnless(String::isBlank)
      ?.takeUnless { it == "null" }
      ?.let { Key.COUNT_APP_PAYMENT_TOOLTIP.key + "." + it }
  }

  fun isAcquirePointTooltipShown() = AppPreferences.getBoolean(Key.IS_SHOWN_ACQUIRE_POINT_TOOLTIP.key, false)
  fun isDrawerNavigationMenuTooltipShown() = AppPreferences.getBoolean(Key.IS_SHOWN_DRAWER_NAVIGATION_MENU_TOOLTIP.key, false)
  /**
   * Unlike the other flags, this one defaults to true, so the tooltip shows until
   * hideGoPrepaymentEventTooltip stores false.
   */
  fun isGoPrepaymentEventTooltipEnabled() = AppPreferences.getBoolean(Key.IS_SHOW_GO_PREPAYMENT_EVENT_TOOLTIP.key, true)
  fun isAppServiceTabBadgeShown() = AppPreferences.getBoolean(Key.IS_SHOWN_APP_SERVICE_TAB_BADGE.key, false)
  fun isAttPageShown() = AppPreferences.getBoolean(Key.IS_SHOWN_ATT_PAGE.key, false)
  /**
   * Counts of 0, 1 and 2 give true, and 3 or more give false. Without a usable uid it returns
   * false, so a missing session is treated like a used-up count.
   */
  fun isCountBelowThreshold(): Boolean = buildCountKey()?.let { key ->
    AppPreferences.getInt(key, defaultCount) < 3
  } ?: false
  /**
   * Checks only whether the key exists, not its value, so any stored value ends the first launch.
   * setAppOpenedBefore is the method that writes it.
   */
  fun isFirstLaunch() = !AppPreferences.hasDefaultKey(Key.IS_APP_OPENED_BEFORE.key)
  fun isHackle136TabBadgeShown() = AppPreferences.getBoolean(Key.IS_SHOWN_HACKLE_136_TAB_BADGE.key, false)
  /**
   * Tests membership in the stored id set. addSucceededMission adds to the same set, and
   * clearTooltips and removeSucceededMissions shrink it.
   */
  fun isMissionPopupShown(missionId: String) = AppPreferences.containsInStringSet(Key.IS_SHOWN_SUCCEEDED_MISSION_POPUP.key, missionId)
  fun isNeverShowSecretCommentNoticePopup(): Boolean = AppPreferences.getBoolean(Key.NEVER_SHOW_SECRET_COMMENT_NOTICE_POPUP.key, false)
  fun isNeverShowSideEffectCover(): Boolean = AppPreferences.getBoolean(Key.NEVER_SHOW_SIDE_EFFECT_COVER.key, false)
  fun isOtherTabGuideTooltipInEventShown() = AppPreferences.getBoolean(Key.IS_SHOWN_OTHER_TAB_GUIDE_TOOLTIP_IN_EVENT.key, false)
  fun isPrepaymentEventSideEffectGuidePopupShown(): Boolean = AppPreferences.getBoolean(Key.IS_SHOWN_PREPAYMENT_EVENT_SIDE_EFFECT_GUIDE_POPUP.key, false)
  fun isReviewDetailTooltipShown() = AppPreferences.getBoolean(Key.TOOLTIP_IS_SHOWN_REVIEW_DETAIL.key, false)
  fun isShownMarketingPushPopup() = AppPreferences.getBoolean(Key.SHOWN_MARKETING_PUSH_POPUP.key, false)

  fun addSucceededMission(missionId: String) {
    AppPreferences.addToStringSet(Key.IS_SHOWN_SUCCEEDED_MISSION_POPUP.key, missionId)
  }
  /**
   * Removes only two tooltip flags, the whole succeeded-mission set and the new-mission string.
   * All other tooltip and popup flags keep their values.
   */
  fun clearTooltips() {
    AppPreferences.remove(Key.IS_SHOWN_OTHER_TAB_GUIDE_TOOLTIP_IN_EVENT.key)
    AppPreferences.remove(Key.IS_SHOWN_ACQUIRE_POINT_TOOLTIP.key)
    AppPreferences.remove(Key.IS_SHOWN_SUCCEEDED_MISSION_POPUP.key)
    AppPreferences.remove(Key.NEW_MISSION.key)
  }
  // Keeps only the stored mission ids that are also in idList
  fun removeSucceededMissions(idList: List<String>) {
    val failShownSucceededMissions: Set<String?>? = AppPreferences.getStringSet2(Key.IS_SHOWN_SUCCEEDED_MISSION_POPUP.key)
    // When no set is stored, nothing is written, so the key stays absent instead of becoming an
    // empty set.
    if (failShownSucceededMissions == null) return
    // The result is built from idList, so its duplicates collapse. For example, stored {a, b} with
    // idList [b, c, b] stores {b}, and an idList sharing no ids with the stored set stores an
    // empty set.
    AppPreferences.putStringSet(
      key = Key.IS_SHOWN_SUCCEEDED_MISSION_POPUP.key,
      value = idList.filter { failShownSucceededMissions.contains(it) }.toHashSet()
    )
  }
  fun setAcquirePointTooltipShown(acquire: Boolean) = AppPreferences.putBoolean(Key.IS_SHOWN_ACQUIRE_POINT_TOOLTIP.key, acquire)
  fun setAppOpenedBefore() = AppPreferences.putBoolean(Key.IS_APP_OPENED_BEFORE.key, true)
  fun setAskedLatestActionTime(time: Date) = AppPreferences.putLong(Key.ASKED_LATEST_ACTION_TIME.key, time.time)
  fun setAttPageShown() = AppPreferences.putBoolean(Key.IS_SHOWN_ATT_PAGE.key, true)
  fun setAppServiceTabBadgeShown() = AppPreferences.putBoolean(Key.IS_SHOWN_APP_SERVICE_TAB_BADGE.key, true)
  fun setHashtagCampaignTooltipCount(count: Int) = AppPreferences.putInt(Key.COUNT_HASHTAG_CAMPAIGN_TOOLTIP.key, count)
  fun hideGoPrepaymentEventTooltip() = AppPreferences.putBoolean(Key.IS_SHOW_GO_PREPAYMENT_EVENT_TOOLTIP.key, false)
  fun setDiscountVoucherLatestActionTime(time: Date) = AppPreferences.putLong(Key.DISCOUNT_VOUCHER_LATEST_ACTION_TIME.key, time.time)
  fun setDrawerNavigationMenuTooltipShown() = AppPreferences.putBoolean(Key.IS_SHOWN_DRAWER_NAVIGATION_MENU_TOOLTIP.key, true)
  fun setDrawerShownTime(time: Date) = AppPreferences.putLong(Key.DRAWER_SHOWN_TIME.key, time.time)
  fun setIntegratedScrapShownTime(time: Date) = AppPreferences.putLong(Key.INTEGRATED_SCRAP_SHOWN_TIME.key, time.time)
  fun setMyCouponLatestActionTime(time: Date) = AppPreferences.putLong(Key.MY_COUPON_LATEST_ACTION_TIME.key, time.time)
  fun setNeverShowSecretCommentNoticePopup() = AppPreferences.putBoolean(Key.NEVER_SHOW_SECRET_COMMENT_NOTICE_POPUP.key, true)
  fun setNeverShowSideEffectCover() = AppPreferences.putBoolean(Key.NEVER_SHOW_SIDE_EFFECT_COVER.key, true)
  fun setNewMission(mission: String) = AppPreferences.putString(Key.NEW_MISSION.key, mission)
  fun setOtherTabGuideTooltipInEventShown() = AppPreferences.putBoolean(Key.IS_SHOWN_OTHER_TAB_GUIDE_TOOLTIP_IN_EVENT.key, true)
  fun setPostLatestActionTime(time: Date) = AppPreferences.putLong(Key.POST_LATEST_ACTION_TIME.key, time.time)
  fun setPrepaymentEventSideEffectGuidePopupShown() = AppPreferences.putBoolean(Key.IS_SHOWN_PREPAYMENT_EVENT_SIDE_EFFECT_GUIDE_POPUP.key, true)
  fun setPrepaymentQnaPushPopupCount(count: Int) = AppPreferences.putInt(Key.PREPAYMENT_QNA_PUSH_POPUP_COUNT.key, count)
  fun setPrevUsedPaymentPg(paymentPG: String) = AppPreferences.putString(Key.PREV_USED_PAYMENT_PG.key, paymentPG)
  fun setShownToolTipInSearchDoctorDetail() = AppPreferences.putBoolean(Key.TOOLTIP_IS_SHOWN_SEARCH_DOCTOR_DETAIL.key, true)
  fun setReviewDetailTooltipShown() = AppPreferences.putBoolean(Key.TOOLTIP_IS_SHOWN_REVIEW_DETAIL.key, true)
  fun setHackle136TabBadgeShown() = AppPreferences.putBoolean(Key.IS_SHOWN_HACKLE_136_TAB_BADGE.key, true)
  fun setMarketingPushPopupShown() = AppPreferences.putBoolean(Key.SHOWN_MARKETING_PUSH_POPUP.key, true)
  fun setScrapLatestActionTime(time: Date) = AppPreferences.putLong(Key.SCRAP_LATEST_ACTION_TIME.key, time.time)
  fun setUpdatedPointLatestActionTime(time: Date) = AppPreferences.putLong(Key.UPDATED_POINT_LATEST_ACTION_TIME.key, time.time)

  /**
   * The fallback argument getDrawerShownTime() is evaluated before the lookup. So every call may
   * seed DRAWER_SHOWN_TIME, even when an asked time is already stored.
   */
  fun getAskedLatestActionTime(): Date = AppPreferences.getLong(Key.ASKED_LATEST_ACTION_TIME.key, getDrawerShownTime().time).let { Date(it) }
  /**
   * Long.MIN_VALUE marks an unset time. The first read stores the current ServerClock time and
   * returns it, so later reads agree. A stored value equal to Long.MIN_VALUE would also be
   * reseeded.
   */
  fun getDrawerShownTime(): Date = AppPreferences.getLong(Key.DRAWER_SHOWN_TIME.key, Long.MIN_VALUE).let {
    if (it == Long.MIN_VALUE) {
      Date(ServerClock.currentTime.time).also {
        setDrawerShownTime(it)
      }
    } else {
      Date(it)
    }
  }
  /**
   * JvmName keeps these accessors from clashing on the JVM with getDrawerShownTime and
   * setDrawerShownTime, which would otherwise have the same signatures. The same applies to
   * newMission below.
   */
  var drawerShownTime: Date
    @JvmName("drawerShownTimeValue") get() = getDrawerShownTime()
    @JvmName("setDrawerShownTimeValue") set(value) { setDrawerShownTime(value) }
  var newMission: String
    @JvmName("newMissionValue") get() = getNewMission()
    @JvmName("setNewMissionValue") set(value) { setNewMission(value) }
  var hashTagTooltipCount: Int
    get() = getHashtagCampaignTooltipCount()
    set(value) { setHashtagCampaignTooltipCount(value) }
  fun getHashtagCampaignTooltipCount(): Int = AppPreferences.getInt(Key.COUNT_HASHTAG_CAMPAIGN_TOOLTIP.key, defaultCount)
  fun getDiscountVoucherLatestActionTime(): Date = AppPreferences.getLong(Key.DISCOUNT_VOUCHER_LATEST_ACTION_TIME.key, getDrawerShownTime().time).let { Date(it) }
  /**
   * Seeds itself from ServerClock on its first read, the same way getDrawerShownTime does, but
   * under its own key.
   */
  fun getIntegratedScrapShownTime(): Date = AppPreferences.getLong(Key.INTEGRATED_SCRAP_SHOWN_TIME.key, Long.MIN_VALUE).let {
    if (it == Long.MIN_VALUE) {
      Date(ServerClock.currentTime.time).also { date -> setIntegratedScrapShownTime(date) }
    } else {
      Date(it)
    }
  }
  fun getMyCouponLatestActionTime(): Date = AppPreferences.getLong(Key.MY_COUPON_LATEST_ACTION_TIME.key, getDrawerShownTime().time).let { Date(it) }
  fun getNewMission(): String = AppPreferences.getStringValue(Key.NEW_MISSION.key, "")
  fun getPostLatestActionTime(): Date = AppPreferences.getLong(Key.POST_LATEST_ACTION_TIME.key, getDrawerShownTime().time).let { Date(it) }
  fun getPrepaymentQnaPushPopupCount(): Int = AppPreferences.getInt(Key.PREPAYMENT_QNA_PUSH_POPUP_COUNT.key, 0)
  /**
   * Falls back to the literal DEFAULT when no payment PG has been saved.
   */
  fun getPrevUsedPaymentPg(): String = AppPreferences.getStringValue(Key.PREV_USED_PAYMENT_PG.key, "DEFAULT")
  /**
   * The stored Sendbird session key; empty when none has been stored.
   */
  fun getSendbirdEKey(): String = AppPreferences.getStringValue("Sendbird.eKey", "")
  /**
   * isIntegrated only chooses the fallback used when no scrap time is stored: the integrated-scrap
   * shown time or the drawer shown time. Only the chosen getter runs, and it may seed its own key.
   */
  fun getScrapLatestActionTime(isIntegrated: Boolean = false): Date = AppPreferences.getLong(
    Key.SCRAP_LATEST_ACTION_TIME.key,
    if (isIntegrated) getIntegratedScrapShownTime().time else getDrawerShownTime().time
  ).let { Date(it) }
  fun getUpdatedPointLatestActionTime(): Date = AppPreferences.getLong(Key.UPDATED_POINT_LATEST_ACTION_TIME.key, getDrawerShownTime().time).let { Date(it) }
  /**
   * Reads the count, adds one and writes it back. For example, a stored 2 becomes 3, after which
   * isCountBelowThreshold returns false. Without a usable uid it returns Unit and writes nothing.
   */
  fun incrementCountApp(): Unit = buildCountKey()?.let { key ->
    AppPreferences.putInt(key, AppPreferences.getInt(key, defaultCount) + 1)
  } ?: Unit

  /**
   * True once the marketing push agreement was sent to the server ("push_noti_status", which
   * MainActivity stores when users/update succeeds).
   */
  fun isMarketingPushAgreed() = AppPreferences.getBoolean("push_noti_status", false)
}
