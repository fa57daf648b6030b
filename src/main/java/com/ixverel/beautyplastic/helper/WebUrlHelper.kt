/*
 * Builds the web page addresses the app opens by turning relative paths into full URLs with the
 * toHomepageURL and toWebURL extensions. Fixed pages are stored as properties, computed once when
 * the object is first used, while hospitalDetail and searchRecommend build a new URL on each call
 * from their arguments.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.toHomepageURL
import com.ixverel.beautyplastic.extension.toWebURL
import java.util.Locale

object WebUrlHelper {

    val talkQnaTab: String = "talk/qna/list".toHomepageURL()

    val reviewAgreementSensitive: String = "policy/review".toHomepageURL()

    val eventAskReaderTab: String = "event_ask_memo/reader/list.html".toWebURL()

    val ixdeRio: String = "babi_queen.html".toWebURL()

    val surgeryTip: String = "surgery_tip.html".toWebURL()

    /**
     * The URL ends in an empty weekNo parameter, so callers append the week value to this string.
     */
    val ixdeRioResult: String = "babi_queen/history_detail.html?toggle_navigation=hide&weekNo=".toWebURL()


    /**
     * hid goes into the query string unencoded, and a null hid becomes the literal text "null".
     */
    fun hospitalDetail(hid: String?): String {
        return "hospital.html?hid=$hid&notInPritalixDetail=false&no_layout_limit=true&toggle_navigation=hide".toWebURL()
    }

    val hospitalsMap: String = "map.html?toggle_navigation=hide".toWebURL()

    fun searchRecommend(appType: AppServiceType.Type): String {
        // Locale.ROOT lowercases the enum name the same way on every device, so a Turkish locale
        // cannot turn "I" into a dotless "ı".
        val service = appType.name.lowercase(Locale.ROOT)
        return "search.html?service=$service".toWebURL()
    }

    val policyLeave: String = "policy/leave".toHomepageURL()

    val policyTerms: String = "policy/terms".toHomepageURL()

    val policyPrivacy: String = "policy/privacy".toHomepageURL()

    val policyLocation: String = "policy/location".toHomepageURL()

    val policyPrivacyCollect: String = "policy/join/privacy_collect".toHomepageURL()

    val policyPrivacyOffer: String = "policy/join/privacy_offer".toHomepageURL()

    val policyEventNoti: String = "policy/event_noti".toHomepageURL()

    val noticeList: String = "notice/list".toHomepageURL()
}
