/*
 * Turns app actions into analytics and ad-attribution events and sends each one to Firebase
 * Analytics, Amplitude, Facebook App Events, Adjust or the Kakao ad tracker, often to several at
 * once. Each public method picks an event name, gathers parameters from its arguments or from
 * model objects, and passes them to one of four small builders: AnalyticsSender fills a Bundle for
 * Firebase, AmplitudeSender a JSONObject, FaceBookSender a Bundle for AppEventsLogger, and
 * AdJustSender an AdjustEvent. Kakao events are built and sent inline. A builder is made per
 * event, its chained setters add parameters, and nothing is logged until send or purchase is
 * called. User-level data goes through setUserProperty and clearUserProperty instead of through
 * events.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.kakao.ad.common.json.CompleteRegistration
import com.kakao.ad.common.json.Product
import com.kakao.ad.common.json.Purchase
import com.kakao.ad.common.json.ViewContent
import com.kakao.ad.tracker.KakaoAdTracker
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.utils.DateUtil

import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import java.util.Locale

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields of its own; every method creates new sender objects, so one event's parameters
 * never carry over into another.
 */
class EventTracker {
    /**
     * Each constant's type string is read from string resources through Global.appContext when the
     * enum class is first initialized. Global.appContext must therefore be set before any
     * ContentType is touched, and the strings stay as they were resolved at that moment.
     */
    enum class ContentType(val type: String) {
        REVIEW(Global.appContext.getString(R.string.fa_event_review)),
        TALK(Global.appContext.getString(R.string.fa_event_talk)),
        COMMENT(Global.appContext.getString(R.string.fa_event_comment)),
        EVENT(Global.appContext.getString(R.string.fa_event_event)),
        DOCTOR(Global.appContext.getString(R.string.fa_event_doctor)),
        HOSPITAL(Global.appContext.getString(R.string.fa_event_hospital)),
        ONE_MIN_DOCTOR(Global.appContext.getString(R.string.fa_event_one_min_doctor)),
        INFO(Global.appContext.getString(R.string.fa_event_info));

        companion object {
            /**
             * Maps a model to the constant whose type string labels it. Review, Talk, Event,
             * SearchDoctor and OneDoctor are covered; null and any model of none of these types
             * give null. COMMENT, HOSPITAL and INFO are never returned here.
             */
            @JvmStatic
            fun getContentType(model: Model?): ContentType? = when (model) {
                is Review -> REVIEW
                is Talk -> TALK
                is com.ixverel.beautyplastic.model.content.event.Event -> EVENT
                is SearchDoctor -> DOCTOR
                is OneDoctor -> ONE_MIN_DOCTOR
                else -> null
            }
        }
    }

    /*
    * Common Parameter을 제외하고
    * 발생할 수 있는 모든 이벤트를 나열해 놓는 곳입니다.
    * */

    /** Firebase 커스텀 이벤트 */
    fun sendEvent(eventName: String) {
        // Logs a Firebase event with the given name and an empty parameter bundle; no other
        // service receives it.
        AnalyticsSender(eventName).send()
    }

    /**
     * Writes the same user attributes twice: as Firebase user properties as soon as each is known,
     * and as Amplitude properties collected in one Identify that is sent only on the last line. A
     * throw before that line leaves Amplitude without any of this call's values, while Firebase
     * keeps those already written.
     */
    fun setUserProperty(user: User) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(Global.appContext)
        val eventProperties = Identify()

        // The same user id serves as the Firebase user id and as the Amplitude "Uid" property.
        mFirebaseAnalytics.setUserId(user.id)
        eventProperties["Uid"] = user.id

        // Gender codes 1 and 2 map to Male and Female. Any other code writes neither property, so
        // nothing overwrites a gender set by an earlier call.
        if (user.gender == 1) {
            mFirebaseAnalytics.setUserProperty("gender", "Male")
            eventProperties["Gender"] = "Male"
        } else if (user.gender == 2) {
            mFirebaseAnalytics.setUserProperty("gender", "Female")
            eventProperties["Gender"] = "Female"
        }

        if (user.birth != null) {
            // Age is the current calendar year minus the birth year plus one, so someone born 30
            // years before the current year gets 31. birth must parse as an integer, and this step
            // sits outside the try below, so a non-numeric value throws out of the method.
            val age = Calendar.getInstance()[Calendar.YEAR] - user.birth!!.toInt() + 1
            mFirebaseAnalytics.setUserProperty("age", age.toString())

            // Integer division truncates to the decade: 31 / 10 * 10 = 30, and 39 also gives 30.
            val ageGroup = age / 10 * 10
            mFirebaseAnalytics.setUserProperty("age_group", ageGroup.toString())

            eventProperties["Age"] = age
            eventProperties["Age Group"] = ageGroup
        }

        // retim is parsed as a full "yyyy-MM-dd HH:mm:ss" timestamp and reduced to a day string
        // ("yyyy-MM-dd") and a month string ("yyyy-MM").
        if (user.retim != null) {
            // A failure here drops only the two sign-up properties; the pass, level and Identify
            // steps after the block still run.
            try {
                val date = DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", user.retim!!)
                val signUpDate = DateUtil.convertDateToString("yyyy-MM-dd", date)
                val signUpMonth = DateUtil.convertDateToString("yyyy-MM", date)

                mFirebaseAnalytics.setUserProperty("sign_up_date", signUpDate)
                mFirebaseAnalytics.setUserProperty("sign_up_month", signUpMonth)
                eventProperties["Sign Up Date"] = signUpDate
                eventProperties["Sign Up Month"] = signUpMonth
            } catch (e: Exception) {
                // 가입일 형식이 맞지 않으면 무시
            }
        }

        // pass and babi_level are written on every call, converted to strings for Firebase and
        // left unconverted for Amplitude.
        mFirebaseAnalytics.setUserProperty("pass", user.verified.toString())
        eventProperties["Pass"] = user.verified
        mFirebaseAnalytics.setUserProperty("babi_level", user.level.toString())
        eventProperties["Babi Level"] = user.level
        Amplitude.getInstance().identify(eventProperties)
    }

    fun sendLaunch() {
        AnalyticsSender("launch").stringParam("launch", "launch").send()
        FaceBookSender("launch").send()
    }

    fun sendLogin() {
        AnalyticsSender("login").send()

        FaceBookSender("login").send()

        AdJustSender("2pdcmz").send()
    }

    fun sendSignUpPageView() {
        AmplitudeSender("sign up page view").send()
    }

    /**
     * Sends to five services. Adjust gets a gender-specific token, Firebase and Facebook get the
     * login type and gender word, Kakao gets a tagged registration, and Amplitude gets a plain
     * event.
     */
    fun sendSignUp(type: SessionHelper.LoginType?, gender: Int) {
        // Stays empty for any gender code other than 1 or 2. In that case no Adjust event is sent
        // and the Kakao tag below becomes "aos_".
        var genderParam = ""
        // A null login type returns before any service is called, so nothing at all is logged.
        if (type == null) return
        when (gender) {
            1 -> {
                genderParam = "male"
                AdJustSender("7vl8u3").send()
            }
            2 -> {
                genderParam = "female"
                AdJustSender("gzb5wu").send()
            }
        }

        // Firebase and Facebook receive the login type's value as content type and the gender word
        // as content; for example, gender 2 gives content "female".
        AnalyticsSender("sign_up").contentType(type.value).content(genderParam).send()
        FaceBookSender("fb_mobile_complete_registration").contentType(type.value).content(genderParam).send()

        // Kakao receives only the tag, such as "aos_male" for gender 1.
        val registration = CompleteRegistration().apply {
            tag = "aos_${genderParam}"
        }
        KakaoAdTracker.getInstance().sendEvent(registration)

        // The Amplitude sign-up event is sent for every gender code, including unknown ones.
        AmplitudeSender("complete sign up").send()
    }

    fun sendPlayDoctorDetailVideo() {
        AnalyticsSender("select_content").contentType("doctor_profile_detail_video").send()
    }

    fun sendEnterDoctorDetail() {
        AnalyticsSender("select_content").contentType("doctor_profile_detail").send()
    }

    fun sendSelectHospitalInDoctorDetail() {
        AnalyticsSender("select_content").contentType("doctor_profile_detail_hospital").send()
    }

    fun sendSelectReviewInDoctorDetail() {
        AnalyticsSender("select_content").contentType("doctor_profile_detail_review").send()
    }

    fun sendLikeDoctorDetail() {
        AnalyticsSender("select_content").contentType("mypage_scrap_doctor").send()
    }

    fun sendLogout() {
        AmplitudeSender("log out").send()
    }

    /**
     * A null reason list is sent as an empty array, so the Amplitude event always carries
     * "reason_number". For example, listOf(2, 5) arrives as [2,5].
     */
    fun sendLeave(reasonNumber: List<Int>? = null) {
        AnalyticsSender("leave").send()
        AdJustSender("22jl8x").send()
        AmplitudeSender("sign out").updateParam(reasonNumber ?: ArrayList<Int>(), "reason_number").send()
    }

    /**
     * activity is asserted non-null, so a null Activity throws NullPointerException before
     * anything is logged. Otherwise the name is attached to that Activity's current screen.
     */
    fun setScreenName(activity: Activity?, screenName: String?) {
        FirebaseAnalytics.getInstance(Global.appContext).setCurrentScreen(activity!!, screenName, null)
    }

    /**
     * Makes the same Firebase call as the two-argument overload, with the same non-null
     * requirement on activity.
     */
    fun setScreenName(activity: Activity?, fragment: Fragment?, screenName: String?) {
        FirebaseAnalytics.getInstance(Global.appContext).setCurrentScreen(activity!!, screenName, null)
    }

    fun setOneDoctorDetailActivity(activity: Activity?) {
        setScreenName(activity, "OneDoctorDetailActivity")
    }

    fun setOneDoctorDetailActivityFull(activity: Activity?) {
        setScreenName(activity, "onemin_detail_fullscreen")
    }


    fun sendSelectDoctorTab() {
        AnalyticsSender("select_content").contentType("doctor_tab_view").send()
    }

    fun sendSelectDoctorFilter() {
        AnalyticsSender("select_content").contentType("doctor_filter_select").send()
    }

    /**
     * The filter goes into ITEM_ID. A null filter is stored as a null string entry, not skipped.
     */
    fun sendSelectDoctorFilterResult(filter: String?) {
        AnalyticsSender("select_content").contentType("doctor_filter_result").itemId(filter).send()
    }

    fun sendSelectHospitalTab() {
        AnalyticsSender("select_content").contentType("doctor_tab_hospital_view").send()
    }

    fun sendRecentEvent() {
        AmplitudeSender("view recent event").send()
    }

    fun sendTalkReply() {
        AmplitudeSender("create talk reply comment").send()
    }

    fun sendTalkComment() {
        AmplitudeSender("create talk comment").send()
    }

    fun sendReviewReply() {
        AmplitudeSender("create review reply comment").send()
    }

    fun sendReviewComment() {
        AmplitudeSender("create review comment").send()
    }

    /**
     * Optional Event fields are added only when non-null, so missing data leaves its key out
     * instead of sending null. discount_ratio and the three revenue keys are always present.
     */
    fun sendEventApply(event: com.ixverel.beautyplastic.model.content.event.Event, price: Double = 0.0) {
        val params: MutableMap<String, Any?> = HashMap()
        if (event.id != null) params["eid"] = event.id!!
        if (event.hospitalName != null) params["hosp_name"] = event.hospitalName!!
        if (event.name != null) params["event_name"] = event.name!!
        if (event.region != null) params["location"] = event.region!!
        if (event.categoryName != null) params["category"] = event.categoryName!!
        // price and discount_price are converted with toInt before sending.
        if (event.price != null) params["price"] = event.price!!.toInt()
        if (event.discountPrice != null) params["discount_price"] = event.discountPrice!!.toInt()
        params["discount_ratio"] = event.getDiscountRate()
        // The backslash keeps "$" literal instead of starting a string template, so the keys are
        // "$price", "$quantity" and "$revenue". Quantity is fixed at 1, so revenue equals price;
        // with the default 0.0, both are 0.0.
        params["\$price"] = price
        params["\$quantity"] = 1
        params["\$revenue"] = price
        AmplitudeSender("apply surgery event").updateParam(params).send()
    }

    /**
     * Sends the same Event property set as sendEventApply, without the three revenue keys.
     */
    fun sendEventDetail(event: com.ixverel.beautyplastic.model.content.event.Event) {
        val params: MutableMap<String, Any?> = HashMap()
        if (event.id != null) params["eid"] = event.id!!
        if (event.hospitalName != null) params["hosp_name"] = event.hospitalName!!
        if (event.name != null) params["event_name"] = event.name!!
        if (event.region != null) params["location"] = event.region!!
        if (event.categoryName != null) params["category"] = event.categoryName!!
        if (event.price != null) params["price"] = event.price!!.toInt()
        if (event.discountPrice != null) params["discount_price"] = event.discountPrice!!.toInt()
        params["discount_ratio"] = event.getDiscountRate()
        AmplitudeSender("view event detail").updateParam(params).send()
    }

    /**
     * The four counts are added on every call; id and category only when non-null.
     */
    fun sendTalkDetail(talk: Talk) {
        val params: MutableMap<String, Any?> = HashMap()
        if (talk.id != null) params["pid"] = talk.id!!
        if (talk.categoryName != null) params["category"] = talk.categoryName!!
        params["view_count"] = talk.viewCount
        params["scrap_count"] = talk.scrapCount
        params["like_count"] = talk.likeCount
        params["comment_count"] = talk.commentCount
        AmplitudeSender("view talk detail").updateParam(params).send()
    }

    /**
     * hid and hosp_name come from the review's own hospital and did from its doctor.
     * sendReviewScrap sends the same set under another event name.
     */
    fun sendReviewDetail(review: Review) {
        val params: MutableMap<String, Any?> = HashMap()
        if (review.id != null) params["pid"] = review.id!!
        if (review.getSearchDoctor() != null && review.getSearchDoctor()!!.id != null) params["did"] = review.getSearchDoctor()!!.id!!
        if (review.getHospital() != null && review.getHospital()!!.id != null) params["hid"] = review.getHospital()!!.id!!
        if (review.getHospital() != null && review.getHospital()!!.name != null) params["hosp_name"] = review.getHospital()!!.name!!
        // location comes from the doctor's hospital, not from review.getHospital(), which supplies hid
        // and hosp_name. A review without a doctor therefore has no location.
        if (review.getSearchDoctor() != null && review.getSearchDoctor()!!.hospital != null && review.getSearchDoctor()!!.hospital!!.region != null) params["location"] = review.getSearchDoctor()!!.hospital!!.region!!
        // The review price goes under "review_price" here, while sendCreateReview sends the same
        // field as "price".
        if (review.price != null) params["review_price"] = review.price!!
        // categories is passed as it is; if it is a List, AmplitudeSender turns it into a JSON
        // array.
        if (review.categories != null) params["category"] = review.categories!!
        params["view_count"] = review.viewCount
        params["scrap_count"] = review.scrapCount
        params["like_count"] = review.likeCount
        params["comment_count"] = review.commentCount
        AmplitudeSender("view review detail").updateParam(params).send()
    }

    fun sendOneMinHome() {
        AnalyticsSender("home_onemin").send()
    }

    /**
     * A null category name sets the content type entry to null instead of leaving it out.
     */
    fun sendOneMinHomeCategory(categoryName: String?) {
        AnalyticsSender("home_onemin_category").contentType(categoryName).send()
    }

    fun sendOneMinShare(shareType: String?) {
        AnalyticsSender("onemin_share").itemId(shareType).send()
    }

    fun sendOneMinSelectRelated(videoTitle: String?) {
        AnalyticsSender("onemin_related_detail_view").contentType(videoTitle).send()
    }

    fun sendOneMinSelectHome(videoTitle: String?) {
        AnalyticsSender("select_home_onemin").contentType(videoTitle).send()
    }

    fun sendOneMinSelectOther(videoTitle: String?) {
        AnalyticsSender("select_other_onemin").contentType(videoTitle).send()
    }

    fun sendOneMinSearch(query: String?) {
        AnalyticsSender("onemin_searching").stringParam("search_term", query).send()
    }

    fun sendOneminToDoctor() {
        AnalyticsSender("onemin_to_doc").send()
    }

    fun sendDoctorToOnemin() {
        AnalyticsSender("doc_to_onemin").send()
    }

    /**
     * Only gender codes 1 and 2 produce the Adjust event and the gender-specific Firebase event.
     * The Amplitude "complete pass" event is sent for every code.
     */
    fun sendPassVerify(gender: Int) {
        when (gender) {
            1 -> {
                AdJustSender("xilsnn").send()
                AnalyticsSender("complete_pass_m").send()
            }
            2 -> {
                AdJustSender("2luk70").send()
                AnalyticsSender("complete_pass_w").send()
            }
        }
        AmplitudeSender("complete pass").send()
    }

    fun sendStartPass() {
        AnalyticsSender("start_pass").send()
        AmplitudeSender("start pass button click").send()
    }

    fun sendViewPassPopup() {
        AnalyticsSender("view_pass_popup").send()
        AmplitudeSender("start pass page view").send()
    }

    fun sendFunnelHomeTabView() {
        AnalyticsSender("funnel_home_tab_view").send()
    }

    fun sendFunnelHospitalTabView() {
        AnalyticsSender("funnel_hospital_tab_view").send()
    }

    fun sendFunnelEventTabView() {
        AnalyticsSender("funnel_event_tab_view").send()
    }

    fun sendFunnelTalkEngagement() {
        AnalyticsSender("funnel_talk_engagement").send()
    }

    fun sendFunnelReviewEngagement() {
        AnalyticsSender("funnel_review_engagement").send()
    }

    fun sendFunnelBabiStudioEngagement() {
        AnalyticsSender("funnel_babistudio_engagement").send()
    }

    fun sendFunnelHomeBanner() {
        AnalyticsSender("funnel_home_banner").send()
    }

    fun sendFunnelHomeSmallBanner() {
        AnalyticsSender("funnel_home_smallbanner").send()
    }

    fun sendFunnelReviewReceivingInfo() {
        AnalyticsSender("funnel_review_receiving_info").send()
    }

    fun sendFunnelReviewPopular() {
        AnalyticsSender("funnel_review_popular").send()
    }

    fun sendFunnelReviewRecent() {
        AnalyticsSender("funnel_review_recent").send()
    }

    fun sendFunnelReviewBest() {
        AnalyticsSender("funnel_review_best").send()
    }

    fun sendFunnelEventAsk() {
        AnalyticsSender("funnel_event_ask").send()
    }

    fun sendFunnelEventFirstCategory() {
        AnalyticsSender("funnel_event_first_category").send()
    }

    fun sendFunnelEventSecondCategory() {
        AnalyticsSender("funnel_event_second_category").send()
    }

    fun sendFunnelEventAskView() {
        AnalyticsSender("funnel_event_ask_view").send()
    }

    fun sendFunnelEventSortFilter() {
        AnalyticsSender("funnel_event_sort_filter").send()
    }

    fun sendFunnelEventSelect() {
        AnalyticsSender("funnel_event_select").send()
    }

    fun sendFunnelEventSelectOther() {
        AnalyticsSender("funnel_event_select_other").send()
    }

    fun sendFunnelEventRegionFilter() {
        AnalyticsSender("funnel_event_region_filter").send()
    }

    fun sendFunnelRecentViewEvent() {
        AnalyticsSender("funnel_recent_view_event").send()
    }

    fun sendFunnelSearching() {
        AnalyticsSender("funnel_searching").send()
    }

    fun sendFunnelMypageScrapPost() {
        AnalyticsSender("funnel_mypage_scrap_post").send()
    }

    fun sendFunnelMypageScrapEvent() {
        AnalyticsSender("funnel_mypage_scrap_event").send()
    }

    fun sendFunnelMypageScrapHospital() {
        AnalyticsSender("funnel_mypage_scrap_hospital").send()
    }

    fun sendHometabOnemin() {
        AnalyticsSender("hometab_onemin").send()
    }

    fun scrollTop() {
        AnalyticsSender("scrollTop").send()
    }

    /**
     * Estimate checks and requests also send an Adjust event, but sendEstimateTry does not.
     */
    fun sendEstimateCheck(part: String?) {
        AnalyticsSender("select_content").contentType("estimate_check").itemId(part).send()

        AdJustSender("qhpqg2").send()
    }

    fun sendEstimateTry(part: String?) {
        AnalyticsSender("select_content").contentType("estimate_try").itemId(part).send()
    }

    fun sendEstimateRequest(part: String?) {
        AnalyticsSender("select_content").contentType("estimate_request").itemId(part).send()

        AdJustSender("ro0zpf").send()
    }

    /**
     * The revenue is first logged as a Facebook purchase in KRW. That purchase uses an empty event
     * name, which purchase never reads. A separate Facebook event then carries the consult id. For
     * example, revenue 50000 is logged as a purchase of 50000.0.
     */
    fun sendEstimateApply(id: String?, revenue: Int, part: String?) {
        AnalyticsSender("select_content").contentType("estimate_apply").itemId(part).send()

        FaceBookSender().purchase(revenue.toDouble())
        FaceBookSender("consult_request_end").contentId(id).send()

        AdJustSender("k6xv99").send()
    }

    fun sendEstimateApplyStart() {
        AnalyticsSender("consult_request_start").send()
        FaceBookSender("consult_request_start").send()
    }

    fun sendEventPurchaseStart() {
        AnalyticsSender("event_request_start").send()
        FaceBookSender("event_request_start").send()
    }

    /**
     * Sends the Firebase side through sendLike with the "event" prefix, then logs a Facebook
     * add-to-cart whose content is a one-item JSON array. For example, unitPrice 15000 gives
     * [{"quantity":1,"item_price":15000}].
     */
    fun sendEventLike(id: String?, category: String?, unitPrice: Int) {
        sendLike("event", id, category)

        FaceBookSender("fb_mobile_add_to_cart").currencyCode("KRW").contentType("product").contentId(id).content("[{\"quantity\":1,\"item_price\":$unitPrice}]").send()
    }

    /**
     * unitPrice is nullable, and the string template renders a null value as the literal null,
     * giving "item_price":null in the Facebook content.
     */
    fun sendEventView(id: String?, category: String?, unitPrice: Int?) {
        // Logs two Firebase events: view_event with item id and category, and select_content with
        // content type "event_view".
        AnalyticsSender("view_event").itemId(id).itemCategory(category).send()
        AnalyticsSender("select_content").contentType("event_view").contentId(id).send()

        // Kakao gets only the tag and the content id, with no price.
        KakaoAdTracker.getInstance().sendEvent(
            ViewContent().apply {
                tag = "aos"
                content_id = id
            }
        )

        FaceBookSender("fb_mobile_content_view").currencyCode("KRW").contentType("product").contentId(id)
            .content("[{\"quantity\":1,\"item_price\":$unitPrice}]")
            .send()
    }

    @JvmOverloads
    fun sendEventPurchase(id: String, category: String?, refId: String, price: Int, isModel: Boolean = false) {
        // refId is prefixed to form the advertiser reference; for example, refId "7" becomes
        // "ask-7".
        val value = "ask-$refId"

        // The price is written twice, as Doubles: through revenue, which stores it under the PRICE
        // parameter, and under VALUE.
        AnalyticsSender("ecommerce_purchase")
            .contentId(id)
            .contentType(category)
            .revenue(price.toDouble())
            .value(price.toDouble())
            .currencyCode("KRW")
            .stringParam("advertiser_ref_id", value)
            .apply{
                // stringParam returns the same builder, so its result can be ignored inside apply;
                // "source" still lands in the bundle that send uses.
                if(isModel) stringParam("source", "model")
            }
            .send()

        // The content string is built by concatenation, so id 12 and price 5000 yield {"id":12,
        // "quantity":1 , "item_price":5000}. purchase then logs it with a KRW amount.
        FaceBookSender()
            .contentType("product")
            .content("{\"id\":" + id + ", \"quantity\":1 , \"item_price\":" + price + "}")
            .purchase(price.toDouble())

        // Adjust receives the price as revenue, always in KRW.
        AdJustSender("op78dt")
            .revenue(price.toDouble())
            .send()

        // Kakao receives a single-product purchase. The product name is the category, the quantity
        // is 1, and both the unit price and the total price equal price.
        val purchase = Purchase()
        purchase.tag = "aos"
        val product = Product()
        product.name = category
        product.quantity = 1
        product.price = price.toDouble()
        purchase.setProducts(arrayListOf(product))
        // Currency.getInstance(Locale.KOREA) resolves to KRW, the currency sent to the other
        // services.
        purchase.currency = Currency.getInstance(Locale.KOREA)
        purchase.total_price = price.toDouble()
        purchase.total_quantity = 1
        KakaoAdTracker.getInstance().sendEvent(purchase)
    }

    fun sendDoctorEventPurchase(id: String, doctorName: String, price: Float) {
        // The doctor label combines name and id; for example, name "A" and id "42" give "A(42)".
        // It serves as the product identity for every service below.
        val doctor = doctorName + "(" + id + ")"

        AnalyticsSender("ecommerce_purchase")
            .revenue(price.toDouble())
            .value(price.toDouble())
            .stringParam("doctor", doctor)
            .currencyCode("KRW")
            .send()

        // Here the label is quoted in the JSON content, and the Float price prints with a decimal,
        // so 30000f gives {"id":"A(42)", "quantity":1 , "item_price":30000.0}.
        FaceBookSender()
            .contentType("product")
            .content("{\"id\":\"" + doctor + "\", \"quantity\":1 , \"item_price\":" + price + "}")
            .purchase(price.toDouble())

        AdJustSender("hqvy0t").revenue(price.toDouble()).send()

        val purchase = Purchase()
        purchase.tag = "aos"
        val product = Product()
        product.name = doctor
        product.quantity = 1
        product.price = price.toDouble()
        purchase.setProducts(arrayListOf(product))
        purchase.currency = Currency.getInstance(Locale.KOREA)
        purchase.total_price = price.toDouble()
        purchase.total_quantity = 1
        KakaoAdTracker.getInstance().sendEvent(purchase)
    }

    /**
     * Firebase gets an ecommerce_purchase with item id "event_call" and the unit price under
     * PRICE. Facebook gets a one-item KRW purchase of the same amount.
     */
    fun sendEventCall(id: String?, category: String?, unitPrice: Int) {
        AnalyticsSender("ecommerce_purchase").contentId(id).contentType(category).itemId("event_call").
        revenue(unitPrice.toDouble()).currencyCode("KRW").send()

        FaceBookSender().contentId(id).contentType("product").numItem(1).purchase(unitPrice.toDouble())
    }

    fun sendSearch(query: String?) {
        AnalyticsSender("search").stringParam("search_term", query).send()
    }

    fun comment(contentType: ContentType) {
        AnalyticsSender("comment").contentType(contentType.type).send()
    }

    fun like(contentType: ContentType) {
        AnalyticsSender("like").contentType(contentType.type).send()
    }

    fun unlike(contentType: ContentType) {
        AnalyticsSender("unlike").contentType(contentType.type).send()
    }

    /**
     * Reports the action a tap is about to perform, read from the current flag: a model already
     * liked logs unlike, and one not liked logs like. It must run before the model's flag is
     * toggled; called afterwards, it logs the opposite action.
     */
    fun sendLikeEvent(model: Model?) {
        // SideEffect is counted as REVIEW, and its null flag counts as not liked. Event's flag is
        // asserted non-null. Null, and any model of none of the listed types, logs nothing.
        when (model) {
            is Review -> if (model.isLiked) unlike(ContentType.REVIEW) else like(ContentType.REVIEW)
            is SideEffect -> if (model.isLiked == true) unlike(ContentType.REVIEW) else like(ContentType.REVIEW)
            is Talk -> if (model.isLiked) unlike(ContentType.TALK) else like(ContentType.TALK)
            is Comment -> if (model.isLiked) unlike(ContentType.COMMENT) else like(ContentType.COMMENT)
            is Event -> if (model.isLiked!!) unlike(ContentType.EVENT) else like(ContentType.EVENT)
            is SearchDoctor -> {
                // A doctor whose liked flag is null logs nothing.
                val liked = model.isLiked
                if (liked != null) {
                    if (liked) unlike(ContentType.DOCTOR) else like(ContentType.DOCTOR)
                }
            }
            is Hospital -> if (model.isLiked) unlike(ContentType.HOSPITAL) else like(ContentType.HOSPITAL)
        }
    }

    fun scrap(contentType: ContentType) {
        AnalyticsSender("scrap").contentType(contentType.type).send()
    }

    fun unscrap(contentType: ContentType) {
        AnalyticsSender("unscrap").contentType(contentType.type).send()
    }

    /**
     * Follows the same rule as sendLikeEvent: it reads the flag before it is toggled, so a scraped
     * model logs unscrap. Only Review, Talk and OneDoctor are handled; anything else logs nothing.
     */
    fun sendScrapEvent(model: Model?) {
        when (model) {
            is Review -> if (model.isScraped) unscrap(ContentType.REVIEW) else scrap(ContentType.REVIEW)
            is Talk -> if (model.isScraped) unscrap(ContentType.TALK) else scrap(ContentType.TALK)
            is OneDoctor -> {
                // A video whose scraped flag is null logs nothing.
                val scraped = model.isScraped
                if (scraped != null) {
                    if (scraped) unscrap(ContentType.ONE_MIN_DOCTOR) else scrap(ContentType.ONE_MIN_DOCTOR)
                }
            }
        }
    }

    fun filter(contentType: ContentType) {
        AnalyticsSender("filter").contentType(contentType.type).send()
    }

    fun sort(contentType: ContentType) {
        AnalyticsSender("sort").contentType(contentType.type).send()
    }

    fun reply(contentType: ContentType) {
        AnalyticsSender("reply").contentType(contentType.type).send()
    }

    fun share(contentType: ContentType) {
        AnalyticsSender("share").contentType(contentType.type).send()
    }

    fun expandCategory(contentType: ContentType) {
        AnalyticsSender("expand_category").contentType(contentType.type).send()
    }

    fun sendShareDoctor(type: String?) {
        AnalyticsSender("share").contentType(type).send()
    }

    fun star(contentType: ContentType) {
        AnalyticsSender("star").contentType(contentType.type).send()
    }

    fun slang(word: String?) {
        AnalyticsSender("slang").value(word).send()
    }

    fun commentScrollUp() {
        AnalyticsSender("comment_scroll_up").send()
    }

    fun commentScrollDown() {
        AnalyticsSender("comment_scroll_down").send()
    }

    fun info() {
        AnalyticsSender("info").send()
    }

    fun oneminQuestion(from: String?) {
        AnalyticsSender("onemin_question").contentType(from).send()
    }

    fun backContentHomeview() {
        AnalyticsSender("back_content_homeview").send()
    }

    fun hospitalYoutubePlay() {
        AnalyticsSender("hospital_youtube_play").send()
    }

    fun reviewWritingSave() {
        AnalyticsSender("review_writing_save").send()
    }

    fun reviewWritingOut() {
        AnalyticsSender("review_writing_out").send()
    }

    /**
     * "O" marks a positive action and "X" a negative one, sent as the content type. The three
     * store review methods below use the same encoding.
     */
    fun sendAlertCustomReview(isPositiveAction: Boolean) {
        val action = if (isPositiveAction) "O" else "X"
        AnalyticsSender("alert_custom_review").contentType(action).send()
    }

    fun sendStoreReviewRequestPositive(isPositiveAction: Boolean) {
        val action = if (isPositiveAction) "O" else "X"
        AnalyticsSender("store_review_request_positive").contentType(action).send()
    }

    fun sendStoreReviewRequestNegative(isPositiveAction: Boolean) {
        val action = if (isPositiveAction) "O" else "X"
        AnalyticsSender("store_review_request_negative").contentType(action).send()
    }

    fun sendStoreReviewRequest(isPositiveAction: Boolean) {
        val action = if (isPositiveAction) "O" else "X"
        AnalyticsSender("store_review_request").contentType(action).send()
    }

    fun sendHospitalView(id: String?) {
        AnalyticsSender("select_content").contentId(id).contentType("hospital_view").send()
    }

    /**
     * The content type is the prefix plus "_engagement" (for example, "event" gives
     * "event_engagement"), and the item id names the action. sendScrap, sendSubscribe, sendReport
     * and sendComment differ from this method only in that item id.
     */
    fun sendLike(event: String, id: String?, category: String?) {
        AnalyticsSender("select_content")
            .contentId(id)
            .contentType("${event}_engagement")
            .itemId("like")
            .send()
    }

    fun sendScrap(event: String, id: String?, category: String?) {
        AnalyticsSender("select_content")
            .contentId(id)
            .contentType("${event}_engagement")
            .itemId("scrap")
            .send()
    }

    fun sendSubscribe(event: String, id: String?, category: String?) {
        AnalyticsSender("select_content")
            .contentId(id)
            .contentType("${event}_engagement")
            .itemId("subscribe")
            .send()
    }

    fun sendReport(event: String, id: String?, category: String?) {
        AnalyticsSender("select_content")
            .contentId(id)
            .contentType("${event}_engagement")
            .itemId("report")
            .send()
    }

    fun sendComment(event: String, id: String?) {
        AnalyticsSender("select_content")
            .contentId(id)
            .contentType("${event}_engagement")
            .itemId("comment")
            .send()
    }

    fun sendTalkView(id: String?, category: String?) {
        AnalyticsSender("select_content").contentId(id).contentType("talk_view").itemId(category).send()
    }

    fun sendTalkWrite(id: String?, category: String?) {
        AnalyticsSender("select_content").contentId(id).contentType("talk_write").itemId(category).send()
    }

    /**
     * Review view and write events use "surgery_" content types with the fixed item id "review";
     * the filter goes into ITEM_CATEGORY.
     */
    fun sendReviewView(id: String?, filter: String?) {
        AnalyticsSender("select_content").contentId(id).contentType("surgery_view").itemId("review").itemCategory(filter).send()
    }

    fun sendReviewWrite(id: String?, filter: String?) {
        AnalyticsSender("select_content").contentId(id).contentType("surgery_write").itemId("review").itemCategory(filter).send()
    }

    fun sendReviewSort(sort: String?) {
        AnalyticsSender("select_content").contentType("surgery_sort").itemId(sort).send()
    }

    fun sendReviewFilter(filter: String?) {
        AnalyticsSender("select_content").contentType("surgery_filter").itemId(filter).send()
    }

    /**
     * The given bundle is logged as it is. A null eventName throws at send; a null bundle is
     * handed on to Firebase.
     */
    fun sendDeepLink(eventName: String?, params: Bundle?) {
        AnalyticsSender(eventName, params).send()
    }

    /** Amplitude를 통한 이벤트 트래킹 */
    fun sendMain() {
        AmplitudeSender("view main page").send()
    }

    fun sendViewDoctorMainList() {
        AmplitudeSender("view doctor main list").send()
    }

    fun sendViewHospitalMainList() {
        AmplitudeSender("view hospital main list").send()
    }

    fun sendMainHomeTab() {
        AmplitudeSender("view home main list").send()
    }

    fun sendMainTalkTab() {
        AmplitudeSender("view talk main list").send()
    }

    fun sendMainReviewTab() {
        AmplitudeSender("view review main list").send()
    }

    fun sendMainEventTab() {
        AmplitudeSender("view event main list").send()
    }

    fun sendMainDocHospTab() {
        AmplitudeSender("view doc/hosp main list").send()
    }

    fun sendMyPage() {
        AmplitudeSender("view my page").send()
    }

    /**
     * action is appended to "mypage_"; for example, "setting" becomes "mypage_setting".
     */
    fun sendMypageAction(action: String) {
        AnalyticsSender("select_content").contentType("mypage_" + action).send()
    }

    fun sendMypageInvite(channel: String?) {
        AnalyticsSender("invite").contentType(channel).send()
    }

    fun sendMypageSubscribe(channel: String?) {
        AnalyticsSender("select_content").contentType("mypage_subscribe").itemId(channel).send()
    }

    /**
     * Both lists become JSON arrays under "oid" and "recent keyword"; empty lists are sent as [].
     */
    fun sendSearchBarClick(oid: List<String>, recentKeyword: List<String>) {
        AmplitudeSender("search bar click").updateParam(oid, "oid").updateParam(recentKeyword, "recent keyword").send()
    }

    fun sendLoginClick(type: String) {
        AmplitudeSender("login click").updateParam(type, "type").send()
    }

    fun sendOneMinEvaluation() {
        AnalyticsSender("onemin_evaluation").send()
    }

    /**
     * Sends an Identify built with clearAll to Amplitude only. The Firebase user id and the
     * properties written by setUserProperty are not touched.
     */
    fun clearUserProperty() {
        Amplitude.getInstance().identify(Identify().clearAll())
    }

    /*
    * Event 트래킹을 위한 값을 Custom Wrapper Class를 활용하여 세팅합니다
    * Common Parameter의 사용이 필요하지 않은 이벤트에 대하여 해당 Class 사용 가능합니다
    * */

    // Amplitude
    class AmplitudeSender(private val eventName: String) {
        /**
         * Accumulates the properties of one Amplitude event. Each put replaces any earlier value
         * under the same key.
         */
        private val params = JSONObject()

        private fun putParam(key: String, value: Any?) {
            // Lists are wrapped in JSONArray so they arrive as arrays; for example, listOf("a",
            // "b") becomes ["a","b"]. Other values go to JSONObject.put unchanged.
            if (value is List<*>) {
                params.put(key, JSONArray(value))
            } else {
                // With org.json, putting a null value removes the key, so null entries in a map
                // passed to updateParam are left out instead of being sent as null.
                params.put(key, value)
            }
        }

        /**
         * Copies every entry, and later entries or calls overwrite keys set earlier.
         */
        fun updateParam(params: Map<String, Any?>): AmplitudeSender {
            for ((key, value) in params) {
                putParam(key, value)
            }
            return this
        }

        /**
         * Takes the value before the key, the reverse of the map form's key-value order. Swapping
         * the arguments would send the key string as a value.
         */
        fun updateParam(value: Any, key: String): AmplitudeSender {
            putParam(key, value)
            return this
        }

        /**
         * Sends the accumulated properties under eventName. Calling it again logs a second,
         * identical event.
         */
        fun send() {
            Amplitude.getInstance().logEvent(eventName, params)
        }
    }

    /**
     * Inner class, so it can only be created through an EventTracker instance such as shared.
     * bundle defaults to a fresh Bundle; passing null explicitly makes every setter throw through
     * its non-null assertion.
     */
    inner class AnalyticsSender @JvmOverloads constructor(var eventName: String?, var bundle: Bundle? = Bundle()) {
        fun content(content: String?): AnalyticsSender {
            // Each setter overwrites any earlier value for its key. A null argument is stored as a
            // null string entry instead of being skipped.
            bundle!!.putString(FirebaseAnalytics.Param.CONTENT, content)
            return this
        }

        fun contentId(cId: String?): AnalyticsSender {
            // Uses the literal key "content_Id" instead of a FirebaseAnalytics.Param constant, so
            // the parameter arrives with that exact spelling.
            bundle!!.putString("content_Id", cId)
            return this
        }

        fun contentType(cType: String?): AnalyticsSender {
            bundle!!.putString(FirebaseAnalytics.Param.CONTENT_TYPE, cType)
            return this
        }

        fun currencyCode(c: String?): AnalyticsSender {
            bundle!!.putString(FirebaseAnalytics.Param.CURRENCY, c)
            return this
        }

        fun itemCategory(category: String?): AnalyticsSender {
            bundle!!.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            return this
        }

        fun itemId(id: String?): AnalyticsSender {
            bundle!!.putString(FirebaseAnalytics.Param.ITEM_ID, id)
            return this
        }

        fun quantity(q: Int): AnalyticsSender {
            bundle!!.putInt(FirebaseAnalytics.Param.QUANTITY, q)
            return this
        }

        fun revenue(rev: Double): AnalyticsSender {
            // The amount is stored under PRICE. Callers that also want VALUE call value(Double) as
            // well, as sendEventPurchase does.
            bundle!!.putDouble(FirebaseAnalytics.Param.PRICE, rev)
            return this
        }

        /**
         * eventName is asserted non-null only here, so a null name throws at send time, not at
         * construction.
         */
        fun send() {
            FirebaseAnalytics.getInstance(Global.appContext).logEvent(eventName!!, bundle)
        }

        fun stringParam(key: String?, value: String?): AnalyticsSender {
            bundle!!.putString(key, value)
            return this
        }

        /**
         * Both value overloads write the same VALUE key, one as a String and one as a Double;
         * whichever runs last wins.
         */
        fun value(value: String?): AnalyticsSender {
            bundle!!.putString(FirebaseAnalytics.Param.VALUE, value)
            return this
        }

        fun value(value: Double): AnalyticsSender {
            bundle!!.putDouble(FirebaseAnalytics.Param.VALUE, value)
            return this
        }
    }

    // FaceBook
    class FaceBookSender {
        /**
         * Holds the name and parameters for one Facebook App Events call. The name defaults to
         * empty, which is enough for purchase, since purchase never reads it.
         */
        var eventName: String = ""
        val bundle = Bundle()
        /**
         * When true, send and purchase add the session's user id. Every FaceBookSender created in
         * this file keeps the default, true.
         */
        var hasUserId = true

        constructor(eventName: String, hasUserId: Boolean) {
            this.eventName = eventName
            this.hasUserId = hasUserId
        }

        @JvmOverloads
        constructor(eventName: String = "") {
            this.eventName = eventName
        }

        fun content(c: String?): FaceBookSender {
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, c)
            return this
        }

        fun contentId(cId: String?): FaceBookSender {
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, cId)
            return this
        }

        fun contentType(cType: String?): FaceBookSender {
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, cType)
            return this
        }

        fun currencyCode(c: String?): FaceBookSender {
            bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, c)
            return this
        }

        fun numItem(num: Int): FaceBookSender {
            bundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, num)
            return this
        }

        fun purchase(price: Double) {
            // user_id is added only when SessionHelper.getUid() is neither null nor empty, since
            // TextUtils.isEmpty treats both alike.
            if (hasUserId) {
                val userId = SessionHelper.getUid()
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putString("user_id", userId)
                }
            }
            // A new AppEventsLogger is made per call. The amount goes through BigDecimal.valueOf,
            // so 5000.0 stays 5000.0. The currency argument is always KRW, whatever currency code
            // the bundle holds.
            AppEventsLogger.newLogger(Global.appContext).logPurchase(BigDecimal.valueOf(price), Currency.getInstance("KRW"), bundle)
        }

        /**
         * Adds the user id the same way as purchase, then logs a named event with the bundle;
         * unlike purchase, it carries no amount.
         */
        fun send() {
            if (hasUserId) {
                val userId = SessionHelper.getUid()
                if (!TextUtils.isEmpty(userId)) {
                    bundle.putString("user_id", userId)
                }
            }
            AppEventsLogger.newLogger(Global.appContext).logEvent(eventName, bundle)
        }
    }

    // Adjust
    inner class AdJustSender(eventName: String?) {
        /**
         * Assigned in the init block from the constructor's token. Property declarations and init
         * blocks run in declaration order, so revenue and send always see it set.
         */
        var adjustEvent: AdjustEvent

        fun revenue(revenue: Double): AdJustSender {
            // Revenue is always attached in KRW.
            adjustEvent.setRevenue(revenue, "KRW")
            return this
        }

        fun send() {
            Adjust.trackEvent(adjustEvent)
        }

        init {
            adjustEvent = AdjustEvent(eventName)
        }
    }

    /**
     * The three counts are sent on every call; hid, hosp_name and location only when present.
     */
    fun sendHospitalScrap(hospital: Hospital) {
        val params: MutableMap<String, Any?> = HashMap()
        if (hospital.id != null) params["hid"] = hospital.id!!
        if (hospital.name != null) params["hosp_name"] = hospital.name!!
        if (hospital.region != null) params["location"] = hospital.region!!
        params["review_count"] = hospital.reviewCount
        params["event_count"] = hospital.eventCount
        params["view_count"] = hospital.viewCount
        AmplitudeSender("scrap hospital").updateParam(params).send()
    }

    /**
     * Sends the same property set as sendReviewDetail under "scrap review", with location taken
     * from the doctor's hospital.
     */
    fun sendReviewScrap(review: Review) {
        val params: MutableMap<String, Any?> = HashMap()
        if (review.id != null) params["pid"] = review.id!!
        if (review.getSearchDoctor() != null && review.getSearchDoctor()!!.id != null) params["did"] = review.getSearchDoctor()!!.id!!
        if (review.getHospital() != null && review.getHospital()!!.id != null) params["hid"] = review.getHospital()!!.id!!
        if (review.getHospital() != null && review.getHospital()!!.name != null) params["hosp_name"] = review.getHospital()!!.name!!
        if (review.getSearchDoctor() != null && review.getSearchDoctor()!!.hospital != null && review.getSearchDoctor()!!.hospital!!.region != null) params["location"] = review.getSearchDoctor()!!.hospital!!.region!!
        if (review.price != null) params["review_price"] = review.price!!
        if (review.categories != null) params["category"] = review.categories!!
        params["view_count"] = review.viewCount
        params["scrap_count"] = review.scrapCount
        params["like_count"] = review.likeCount
        params["comment_count"] = review.commentCount
        AmplitudeSender("scrap review").updateParam(params).send()
    }

    /**
     * Sends only the category, so a talk without one produces an event with no properties.
     */
    fun sendTalkScrap(talk: Talk) {
        val params: MutableMap<String, Any?> = HashMap()
        if (talk.categoryName != null) params["category"] = talk.categoryName!!
        AmplitudeSender("scrap talk").updateParam(params).send()
    }

    /**
     * Every hospital-related property comes from the doctor attached to the video. A video without
     * a doctor therefore sends none of did, hid, hosp_name or location.
     */
    fun sendOneDoctorDetail(oneDoctor: OneDoctor) {
        val params: MutableMap<String, Any?> = HashMap()
        if (oneDoctor.id != null) params["oid"] = oneDoctor.id!!
        if (oneDoctor.searchDoctor != null && oneDoctor.searchDoctor!!.id != null) params["did"] = oneDoctor.searchDoctor!!.id!!
        if (oneDoctor.searchDoctor != null && oneDoctor.searchDoctor!!.hospital != null && oneDoctor.searchDoctor!!.hospital!!.id != null) params["hid"] = oneDoctor.searchDoctor!!.hospital!!.id!!
        if (oneDoctor.searchDoctor != null && oneDoctor.searchDoctor!!.hospital != null && oneDoctor.searchDoctor!!.hospital!!.name != null) params["hosp_name"] = oneDoctor.searchDoctor!!.hospital!!.name!!
        if (oneDoctor.searchDoctor != null && oneDoctor.searchDoctor!!.hospital != null && oneDoctor.searchDoctor!!.hospital!!.region != null) params["location"] = oneDoctor.searchDoctor!!.hospital!!.region!!
        // views is converted with toInt before sending.
        if (oneDoctor.views != null) params["view_count"] = oneDoctor.views!!.toInt()
        // An empty category name is treated like a missing one and left out.
        if (oneDoctor.categoryName != null && oneDoctor.categoryName!!.isNotEmpty()) params["category"] = oneDoctor.categoryName!!
        AmplitudeSender("view onemin detail").updateParam(params).send()
    }

    fun sendDoctorDetail(searchDoctor: SearchDoctor) {
        val params: MutableMap<String, Any?> = HashMap()
        if (searchDoctor.id != null) params["did"] = searchDoctor.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.id != null) params["hid"] = searchDoctor.hospital!!.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.name != null) params["hosp_name"] = searchDoctor.hospital!!.name!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.region != null) params["location"] = searchDoctor.hospital!!.region!!
        if (searchDoctor.subject != null) params["category"] = searchDoctor.subject!!
        // The value is put without an assertion once the null check passes, so whatever isAsk
        // holds is sent.
        if (searchDoctor.isAsk != null) params["ask_doctor"] = searchDoctor.isAsk
        // The career in months is rounded down to whole years; 30 gives 2.
        if (searchDoctor.getCareerMonths() != null) params["career"] = (searchDoctor.getCareerMonths()!!.toInt() / 12)
        // specialist is true only for a non-null, non-empty specialties list.
        params["specialist"] = !(searchDoctor.specialties == null || searchDoctor.specialties!!.isEmpty())
        // A missing count is sent as 0.
        params["view_count"] = searchDoctor.viewCount
        params["review_count"] = searchDoctor.reviewCount
        params["onemin_count"] = searchDoctor.videoCount
        AmplitudeSender("view doctor detail").updateParam(params).send()
    }

    /**
     * Sends the same properties as sendDoctorDetail, minus location and ask_doctor, under "scrap
     * doctor".
     */
    fun sendDoctorScrap(searchDoctor: SearchDoctor) {
        val params: MutableMap<String, Any?> = HashMap()
        if (searchDoctor.id != null) params["did"] = searchDoctor.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.id != null) params["hid"] = searchDoctor.hospital!!.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.name != null) params["hosp_name"] = searchDoctor.hospital!!.name!!
        if (searchDoctor.subject != null) params["category"] = searchDoctor.subject!!
        if (searchDoctor.getCareerMonths() != null) params["career"] = (searchDoctor.getCareerMonths()!!.toInt() / 12)
        params["specialist"] = !(searchDoctor.specialties == null || searchDoctor.specialties!!.isEmpty())
        params["view_count"] = searchDoctor.viewCount
        params["review_count"] = searchDoctor.reviewCount
        params["onemin_count"] = searchDoctor.videoCount
        AmplitudeSender("scrap doctor").updateParam(params).send()
    }

    /**
     * Sends the same Event property set as sendEventDetail under "scrap event".
     */
    fun sendEventScrap(event: com.ixverel.beautyplastic.model.content.event.Event) {
        val params: MutableMap<String, Any?> = HashMap()
        if (event.id != null) params["eid"] = event.id!!
        if (event.hospitalName != null) params["hosp_name"] = event.hospitalName!!
        if (event.name != null) params["event_name"] = event.name!!
        if (event.region != null) params["location"] = event.region!!
        if (event.categoryName != null) params["category"] = event.categoryName!!
        if (event.price != null) params["price"] = event.price!!.toInt()
        if (event.discountPrice != null) params["discount_price"] = event.discountPrice!!.toInt()
        params["discount_ratio"] = event.getDiscountRate()
        AmplitudeSender("scrap event").updateParam(params).send()
    }

    fun sendGetReward(rewardType: String) {
    }

    /**
     * Sends the hospital scrap properties plus doctor_count, and ask_doctor when isAsk is
     * non-null, under "view hospital detail".
     */
    fun sendHospitalDetail(hospital: Hospital) {
        val params: MutableMap<String, Any?> = HashMap()
        if (hospital.id != null) params["hid"] = hospital.id!!
        if (hospital.name != null) params["hosp_name"] = hospital.name!!
        if (hospital.region != null) params["location"] = hospital.region!!
        if (hospital.isAsk != null) params["ask_doctor"] = hospital.isAsk
        params["review_count"] = hospital.reviewCount
        params["event_count"] = hospital.eventCount
        params["doctor_count"] = hospital.doctorCount
        params["view_count"] = hospital.viewCount
        AmplitudeSender("view hospital detail").updateParam(params).send()
    }

    /**
     * Shares its event name with the Hospital overload below. This one adds did and omits
     * location, so Amplitude receives both shapes under one name.
     */
    fun sendHospitalMapButtonClick(doctor: SearchDoctor) {
        val params: MutableMap<String, Any?> = HashMap()
        if (doctor.id != null) params["did"] = doctor.id!!
        if (doctor.hospital != null && doctor.hospital!!.id != null) params["hid"] = doctor.hospital!!.id!!
        if (doctor.hospital != null && doctor.hospital!!.name != null) params["hosp_name"] = doctor.hospital!!.name!!
        AmplitudeSender("hospital map button click").updateParam(params).send()
    }

    /**
     * The keyword is put before the map entries, so an entry named "keyword" in params replaces
     * the keyword argument.
     */
    fun sendSearchContent(keyword: String, params: Map<String, Any?>) {
        AmplitudeSender("search for content").updateParam(keyword, "keyword").updateParam(params).send()
    }

    fun sendChattingRoom() {
        AmplitudeSender("view chatting room").send()
    }

    fun sendCreateChatting() {
        AmplitudeSender("create chatting").send()
    }

    fun sendApplyExitPopup(answer: String) {
        AmplitudeSender("apply exit pop up").updateParam(answer, "answer").send()
    }

    fun sendApplyContinueDeletePopup(answer: String) {
        AmplitudeSender("apply continue delete pop up").updateParam(answer, "answer").send()
    }

    /**
     * price has a default but is followed by a required list, so Kotlin callers that leave out
     * price must pass selectedDoctorSubject by name.
     */
    fun sendDoctorEventApply(searchDoctor: SearchDoctor, price: Double = 0.0, selectedDoctorSubject: List<String>) {
        val params: MutableMap<String, Any?> = HashMap()
        if (searchDoctor.id != null) params["did"] = searchDoctor.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.id != null) params["hid"] = searchDoctor.hospital!!.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.name != null) params["hosp_name"] = searchDoctor.hospital!!.name!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.region != null) params["location"] = searchDoctor.hospital!!.region!!
        params["\$price"] = price
        params["\$quantity"] = 1
        params["\$revenue"] = price
        // The subject list becomes a JSON array; an empty list is still sent as [].
        params["user_select_category"] = selectedDoctorSubject
        AmplitudeSender("apply doctor event").updateParam(params).send()
    }

    fun sendApplyDoctorEventButtonClick(searchDoctor: SearchDoctor) {
        val params: MutableMap<String, Any?> = HashMap()
        if (searchDoctor.id != null) params["did"] = searchDoctor.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.id != null) params["hid"] = searchDoctor.hospital!!.id!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.name != null) params["hosp_name"] = searchDoctor.hospital!!.name!!
        if (searchDoctor.hospital != null && searchDoctor.hospital!!.region != null) params["location"] = searchDoctor.hospital!!.region!!
        AmplitudeSender("apply doctor event button click").updateParam(params).send()
    }

    fun sendEmailSignUpPageView() {
        AmplitudeSender("email sign up page view").send()
    }

    /**
     * Sends hid, hosp_name and location straight from the hospital, under the same event name as
     * the doctor overload above.
     */
    fun sendHospitalMapButtonClick(hospital: Hospital) {
        val params: MutableMap<String, Any?> = HashMap()
        if (hospital.id != null) params["hid"] = hospital.id!!
        if (hospital.name != null) params["hosp_name"] = hospital.name!!
        if (hospital.region != null) params["location"] = hospital.region!!
        AmplitudeSender("hospital map button click").updateParam(params).send()
    }

    fun sendCreateReviewButtonClick() {
        AmplitudeSender("create review button click").send()
    }

    fun sendCreateTalkButtonClick() {
        AmplitudeSender("create talk button click").send()
    }

    fun sendCreateReviewCommentButtonClick() {
        AmplitudeSender("create review comment button click").send()
    }

    fun sendCreateTalkCommentButtonClick() {
        AmplitudeSender("create talk comment button click").send()
    }

    /**
     * Unlike the review detail and scrap events, this one sends no did or hid; location still
     * comes from the doctor's hospital.
     */
    fun sendLikeReviewButtonClick(review: Review) {
        val params: MutableMap<String, Any?> = HashMap()
        if (review.id != null) params["pid"] = review.id!!
        if (review.getHospital() != null && review.getHospital()!!.name != null) params["hosp_name"] = review.getHospital()!!.name!!
        if (review.getSearchDoctor() != null && review.getSearchDoctor()!!.hospital != null && review.getSearchDoctor()!!.hospital!!.region != null) params["location"] = review.getSearchDoctor()!!.hospital!!.region!!
        if (review.price != null) params["review_price"] = review.price!!
        if (review.categories != null) params["category"] = review.categories!!
        params["view_count"] = review.viewCount
        params["scrap_count"] = review.scrapCount
        params["like_count"] = review.likeCount
        params["comment_count"] = review.commentCount
        AmplitudeSender("like review button click").updateParam(params).send()
    }

    fun sendCreateReview(review: Review, implant: Boolean?, rating: Int?) {
        val params: MutableMap<String, Any?> = HashMap()
        if (review.id != null) params["pid"] = review.id!!
        if (review.getSearchDoctor() != null && review.getSearchDoctor()!!.id != null) params["did"] = review.getSearchDoctor()!!.id!!
        if (review.getHospital() != null && review.getHospital()!!.id != null) params["hid"] = review.getHospital()!!.id!!
        if (review.getHospital() != null && review.getHospital()!!.name != null) params["hosp_name"] = review.getHospital()!!.name!!
        // Unlike the review detail and scrap events, location here comes from review.getHospital().
        if (review.getHospital() != null && review.getHospital()!!.region != null) params["location"] = review.getHospital()!!.region!!
        if (review.price != null) params["price"] = review.price!!
        if (review.categories != null) params["category"] = review.categories!!
        // surgery_date is left out when surgeryTime is empty, as well as when it is null.
        if (review.surgeryTime != null && review.surgeryTime!!.isNotEmpty()) params["surgery_date"] = review.surgeryTime!!
        // image_count is the number of grid items. A null list leaves the key out, while an empty
        // list sends 0.
        if (review.images != null && review.images!!.imageGridItemList != null) params["image_count"] = review.images!!.imageGridItemList?.size!!
        if (implant != null) params["implant"] = implant
        // Ratings of 0 or below are treated as not given and left out.
        if (rating != null && rating > 0) params["rating"] = rating
        AmplitudeSender("create review").updateParam(params).send()
    }

    fun sendCreateSideEffect(sideEffect: SideEffect) {
        val params: MutableMap<String, Any?> = HashMap()
        // categories is sent as an array only when non-empty; otherwise the event carries no
        // properties. sendSideEffectDetail applies the same rule.
        if (sideEffect.categories.isNotEmpty()) {
            params["category"] = sideEffect.categories
        }
        AmplitudeSender("create side effect review").updateParam(params).send()
    }

    fun sendCreateSideEffectReviewButtonClick() {
        AmplitudeSender("create side effect review button click").send()
    }

    /**
     * category is added only when present; id is put without a non-null assertion once checked.
     */
    fun sendCreateTalk(talk: Talk) {
        val params: MutableMap<String, Any?> = HashMap()
        if (talk.id != null) params["pid"] = talk.id
        if (talk.categoryName != null) params["category"] = talk.categoryName!!
        AmplitudeSender("create talk").updateParam(params).send()
    }

    /**
     * Sends the same Event property set as sendEventDetail, under the button-click event name.
     */
    fun sendSurgeryEventApplyButtonClick(event: com.ixverel.beautyplastic.model.content.event.Event) {
        val params: MutableMap<String, Any?> = HashMap()
        if (event.id != null) params["eid"] = event.id
        if (event.hospitalName != null) params["hosp_name"] = event.hospitalName
        if (event.name != null) params["event_name"] = event.name
        if (event.region != null) params["location"] = event.region
        if (event.categoryName != null) params["category"] = event.categoryName
        if (event.price != null) params["price"] = event.price!!.toInt()
        if (event.discountPrice != null) params["discount_price"] = event.discountPrice!!.toInt()
        params["discount_ratio"] = event.getDiscountRate()
        AmplitudeSender("surgery event apply button click").updateParam(params).send()
    }

    fun sendRecommendationContentImpression(type: String) {
        AmplitudeSender("recommend content impression").updateParam(type, "type").send()
    }

    fun sendHomeContentImpression(type: String) {
        AmplitudeSender("home content impression").updateParam(type, "type").send()
    }

    fun sendHomeMainBannerClick(bannerId: String?, order: Int) {
        // A null or empty banner id logs nothing.
        if (bannerId == null || bannerId.isEmpty()) return
        // order is sent as a string beside banner_id; for example, 3 becomes "3".
        AmplitudeSender("home main banner click").updateParam(bannerId, "banner_id").updateParam(order.toString(), "order").send()
    }

    fun sendSurgeryEventPopupClick(answer: String) {
        AmplitudeSender("surgery event pop up click").updateParam(answer, "answer").send()
    }

    fun sendSideEffectDetail(sideEffect: SideEffect) {
        val params: MutableMap<String, Any?> = HashMap()
        if (sideEffect.categories.isNotEmpty()) {
            params["category"] = sideEffect.categories
        }
        AmplitudeSender("view side effect review detail").updateParam(params).send()
    }

    companion object {
        @JvmField
        val shared = EventTracker()
    }
}
