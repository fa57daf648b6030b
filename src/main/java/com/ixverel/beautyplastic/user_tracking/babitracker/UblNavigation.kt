/*
 * Lists the app's screens as navigation values for logs. Each constant carries a fixed dotted
 * path, returned by getInitialJson, plus an optional JSON string of parameters held in json. Enum
 * constants are single instances, so json is state shared by every caller of that constant, and
 * setNavigationMap, withParams and withParam change it in place and return the same constant for
 * chaining. setNavigationMap and withParams replace the parameters with a Gson-encoded map, while
 * withParam merges one key into the existing JSON. snapshot instead puts the path and a given map
 * into a separate ExtraData and leaves json alone.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

import com.ixverel.beautyplastic.utils.GsonUtils
import logging.ExtraData
import org.json.JSONObject

enum class UblNavigation(private val path: String) : ExtraData {
    /**
     * The string argument is the path that is logged and that UblNavigationMapper matches on.
     * Renaming a constant leaves what is logged unchanged, but editing a string changes both.
     */
    SPLASH("splash"),
    LOGIN("login.main"),
    JOIN("login.join"),
    EMAIL_LOGIN("login.email_login"),
    SECTION_SETTING("onboarding.section_setting"),
    MAIN_HOME("main.home"),
    MAIN_SERVICE("main.service"),
    MAIN_SERVICE_EVENT("main.service.event"),
    MAIN_SERVICE_DOCTOR("main.service.doctor"),
    MAIN_SERVICE_HOSPITAL("main.service.hospital"),
    MAIN_SERVICE_EXHIBITION("main.service.exhibition"),
    MAIN_SERVICE_REVIEW("main.service.review.procedure"),
    MAIN_SERVICE_EVENT_ASK_MEMO("main.service.review.ask_event"),
    MAIN_SERVICE_SIDE_EFFECT("main.service.review.sideeffect"),
    MAIN_SERVICE_RANKING("main.service.treatments.ranking"),
    MAIN_COMMUNITY("main.community"),
    REALTIME_TALK("main.community.real_time_talks"),
    MAIN_SAVED("main.saved"),
    MAIN_MYBABITALK("main.mybabitalk"),
    MAIN_MYBABITALK_POINT("main.mybabitalk.point"),
    SURGERY("main.home.surgery"),
    SURGERY_BODYPARTS_HOME("main.home.surgery.category"),
    SURGERY_BODYPARTS_LIST("main.home.surgery.category.list"),
    SURGERY_PROCEDURE_REVIEW("main.review.surgery.procedure"),
    SURGERY_SIDE_EFFECT_REVIEW("main.review.surgery.sideeffect"),
    SURGERY_ASK_EVENT_REVIEW("main.review.surgery.ask_event"),
    SURGERY_EVENT("main.event.surgery"),
    SURGERY_EVENT_DETAIL("main.event.surgery.detail"),
    SURGERY_EVENT_EXHIBITION("main.event.crm_exhibition.surgery"),
    SURGERY_DOCTOR("main.doctor_hospital.surgery.doctor"),
    SURGERY_DOCTOR_DETAIL("main.doctor_hospital.surgery.doctor.detail"),
    SURGERY_HOSPITAL("main.doctor_hospital.surgery.hospital"),
    SURGERY_HOSPITAL_DETAIL("main.doctor_hospital.surgery.hospital.detail"),
    TREATMENTS("main.home.treatments"),
    TREATMENTS_BODYPARTS_HOME("main.home.treatments.category"),
    TREATMENTS_BODYPARTS_LIST("main.home.treatments.category.list"),
    TREATMENTS_PROCEDURE_REVIEW("main.review.treatments.procedure"),
    TREATMENTS_ASK_REVIEW("main.review.treatments.ask_event"),
    TREATMENTS_EVENT("main.event.treatments"),
    TREATMENTS_EVENT_DETAIL("main.event.treatments.detail"),
    TREATMENTS_EVENT_EXHIBITION("main.event.crm_exhibition.treatments"),
    TREATMENTS_DOCTOR("main.doctor_hospital.treatments.doctor"),
    TREATMENTS_DOCTOR_DETAIL("main.doctor_hospital.treatments.doctor.detail"),
    TREATMENTS_HOSPITAL("main.doctor_hospital.treatments.hospital"),
    TREATMENTS_HOSPITAL_DETAIL("main.doctor_hospital.treatments.hospital.detail"),
    ALL_EVENT("main.event.all"),
    MY_REGION("main.home.region"),
    MAIN_EVENT_LOCATION("main.event.location"),
    PROMOTION_LIST("discount_event"),
    PROMOTION_DETAIL("discount_event.detail"),
    TALK("main.community.talk"),
    TALK_LIST("community.talk.list"),
    ASK_EVENT("ask_event"),
    MY_COUPON_AVAILABLE("my_page.my_coupon.available"),
    MY_COUPON_COMPLETED("my_page.my_coupon.complete"),
    MY_COUPON_EXPIRED("my_page.my_coupon.expired"),
    DOCTOR_QNA("doctor_qna"),
    MAIN_DRAWER_MENU("main.drawer_menu"),
    REVIEW_PROCEDURE_DETAIL("review.procedure.detail"),
    REVIEW_PROCEDURE_WRITE("review.procedure.write"),
    REVIEW_PROCEDURE_SIMILAR("review.procedure.similar"),
    REVIEW_SIDE_EFFECT_DETAIL("review.sideeffect.detail"),
    REVIEW_SIDE_EFFECT_WRITE("review.sideeffect.write"),
    ASK_EVENT_DETAIL("review.ask_event.detail"),
    ASK_EVENT_WRITE("review.ask_event.write"),
    EVENT_DETAIL("event.detail"),
    EVENT_RECOMMEND_LIKE("event.recommend.like"),
    EVENT_REVIEW_LIST("event.review.list"),
    EVENT_RECENT("event.recent"),
    EVENT_SCRAP_RECOMMEND("event.scrap.recommend"),
    EVENT_REQUEST("event.request"),
    EVENT_REQUEST_COMPLETE("event.request_complete"),
    EVENT_PAYMENT("event.payment"),
    EVENT_PAYMENT_COMPLETE("event.payment_complete"),
    MAIN_PREPAYMENT_EVENT("main.event.prepayment"),
    MAIN_PREPAYMENT_EVENT_DETAIL("main.event.prepayment.detail"),
    PREPAYMENT_EVENT_DETAIL("prepayment_event.detail"),
    PREPAYMENT("prepayment_event.payment"),
    PREPAYMENT_COMPLETE("prepayment_event.payment_complete"),
    ONSITE_PAYMENT_COMPLETE("onsite_payment.complete"),
    RESERVATION_DETAIL("reservation.detail"),
    RESERVATION_COMPLETE("reservation_complete"),
    MY_PAGE_RESERVATION("my_page.reservation"),
    MAKE_RESERVATION("make.reservation"),
    SCHEME("scheme"),
    SCHEME_KEYWORD_TALK("related_posts.list"),
    SCHEME_HASHTAG_TALK("hashtag_posts.list"),
    DOCTOR_DETAIL("doctor.detail"),
    DOCTOR_REQUEST("doctor.request"),
    DOCTOR_REQUEST_COMPLETE("doctor.request_complete"),
    HOSPITAL_DETAIL("hospital.detail"),
    HOSPITAL_REQUEST("hospital.request"),
    HOSPITAL_REQUEST_COMPLETE("hospital.request_complete"),
    HOSPITAL_TALK_CHAT("hospital.talk.chat"),
    HOSPITAL_TALK_JOIN("hospital.talk.join"),
    HOSPITAL_TALK_QUESTION("hospital.talk.question"),
    TALK_DETAIL("talk.detail"),
    TALK_WRITE("talk.write"),
    SEARCH("search"),
    SEARCH_BRIDGE("search.bridge"),
    SEARCH_AUTO_COMPLETE("search.autocomplete"),
    SEARCH_RESULT("search.result"),
    ALARM_BENEFIT("alarm.benefit"),
    ALARM_NEWS("alarm.news"),
    ALARM_NOTE("alarm.note"),
    ALARM_ACTIVITY("alarm.activity"),
    ALARM_REALTIME_TALK("alarm.realtime_talk"),
    MY_PAGE("my_page"),
    PROFILE_EDIT("my_page.profile_edit"),
    RESET_PASSWORD("my_page.profile_edit.password"),
    MY_COUPON_DETAIL("my_page.my_coupon.detail"),
    MY_REVIEW("my_page.my_list.review"),
    MY_TALK("my_page.my_list.talk"),
    MY_COMMENT("my_page.my_list.comment"),
    MY_PREPAYMENT("my_page.my_prepayment_event"),
    MY_PREPAYMENT_DETAIL("my_page.my_prepayment_event.detail"),
    MY_PREPAYMENT_REFUND("my_page.my_prepayment_event.refund"),
    MY_PREPAYMENT_REFUND_COMPLETE("my_page.my_prepayment_event.refund_complete"),
    MY_CONSULTING("my_page.consulting"),
    MY_SCRAP("my_page.saved.event"),
    HOMEPAGES("my_page.homepages"),
    SETTING("my_page.setting"),
    UNREGISTER("my_page.setting.leave"),
    UNREGISTER_SURVEY("my_page.setting.leave_survey"),
    USER_REVIEW("user.review"),
    USER_TALK("user.talk"),
    USER_COMMENT("user.comment"),
    WRITE_NOTE("note"),
    HOT_RISING("hot_rising"),
    VISIT_PAYMENT("prepayment_event.visit_payment.request"),
    VISIT_PAYMENT_COMPLETE("prepayment_event.visit_payment.complete"),
    PREPAYMENT_EVENT_REVIEW("prepayment_event.review.detail"),
    PREPAYMENT_EVENT_REVIEWS("prepayment_event.review.list"),
    SKINCARE_START("skincare.start"),
    SKINCARE_CAPTURE("skincare.capture"),
    SKINCARE_RESULT("skincare.result"),
    PRICE_COMPARISON_DETAIL("price_comparison.detail"),
    COMPARED_EVENT("compared.event"),
    KAKAO_REQUEST("event.kakao.request"),
    KAKAO_REQUEST_DOCTOR("doctor.kakao.request"),
    KAKAO_REQUEST_HOSPITAL("hospital.kakao.request"),
    ONBOARDING_REGION_SETTING("onboarding.region_setting"),
    ONBOARDING_STEP_ONE("onboarding.step.one"),
    ONBOARDING_STEP_TWO("onboarding.step.two"),
    ONBOARDING_SUCCESS("onboarding.success"),
    PREPAYMENT_EVENT_RANKING_LIST("prepayment_event.ranking.list"),
    PREPAYMENT_EVENT_RANKING_DETAIL("prepayment_event.ranking.detail"),
    MY_PAGE_MISSION("my_page.mission"),
    PREPAYMENT_EVENT_USE_COMPLETE("prepayment_event.use_complete"),
    SESSION_WEB_VIEW("session_webview"),
    LAUNCHER_KAKAO_DETAIL("launcher.kakao.detail"),
    LAUNCHER_FIRST_VISIT_DETAIL("launcher.event_first_visit_price.detail"),
    MARKETING_PUSH_ON("marketing.push.on"),
    MARKETING_PROMOTION_APPLY("marketing.promotion.apply"),
    MARKETING_AGREEMENT("marketing.agreement"),
    COMMENT_DETAIL("comment.detail"),
    ALL_IN_ONE_BANNER_DETAIL("ad.promotion.list"),
    FACE_SCAN_START("facescan.start"),
    FACE_SCAN_UPLOAD("facescan.upload"),
    FACE_SCAN_RESULT("facescan.result"),
    FACE_SCAN_CAMERA("facescan.camera"),
    ONE_MINUTE_DOCTOR("1minute.doctor"),
    WRITE_REVIEW_RATING_STAR("procedure_review_write_star_rating"),
    WRITE_REVIEW_STEP_ONE("procedure_review_write_step_one"),
    WRITE_REVIEW_STEP_TWO("procedure_review_write_step_two"),
    WRITE_REVIEW_STEP_THREE("procedure_review_write_step_three"),
    WRITE_REVIEW_STEP_FOUR("procedure_review_write_step_four"),
    WRITE_REVIEW_BEAUTY_CONCERNS("procedure_review_write_beauty_concerns"),
    WRITE_REVIEW_PART("procedure_review_write_part"),
    WRITE_REVIEW_DOCTOR("procedure_review_write_doctor"),
    WRITE_REVIEW_DONE("procedure_review_write_done"),
    NONE("none");


    override fun getInitialJson(): String = path
    /**
     * The property would otherwise compile to getJson()/setJson(String) methods with the same JVM
     * signatures as the overrides below; renaming its accessors to jsonValue avoids that clash.
     */
    @get:JvmName("jsonValue")
    @set:JvmName("jsonValue")
    var json: String? = null

    override fun getJson(): String? = json

    /**
     * Stores the string unparsed, so if it isn't a JSON object, a later withParam leaves it
     * unchanged.
     */
    override fun setJson(json: String) {
        this.json = json
    }
    /**
     * Replaces any earlier parameters instead of merging them, then returns this same shared
     * constant.
     */
    override fun setNavigationMap(navigationSubMap: Map<String, Any?>): UblNavigation {
        this.json = GsonUtils.plainGson.toJson(navigationSubMap)
        return this
    }

    /**
     * Adds one key to the current parameters, e.g. json {"id":3} with withParam("tab", "review")
     * becomes {"id":3,"tab":"review"}.
     */
    fun withParam(key: String, value: Any?): UblNavigation {
        val currentJson = json
        // With no parameters yet, it starts a one-entry map through setNavigationMap, so the value
        // is Gson-encoded.
        if (currentJson == null) {
            return setNavigationMap(mapOf(key to value))
        }
        // A stored string that isn't a JSON object, such as "[1,2]", makes JSONObject throw; json
        // then keeps its old value and the call does nothing.
        try {
            val jsonObject = JSONObject(currentJson)
            // An existing key is overwritten, and a null value removes the key instead of storing
            // JSON null. A NaN or infinite double throws, leaving json unchanged. Values other
            // than strings, numbers, booleans and org.json objects are written as their toString
            // text, not Gson-encoded as on the null path above.
            jsonObject.put(key, value)
            json = jsonObject.toString()
        } catch (e: Exception) {
            // No-op
        }
        return this@UblNavigation
    }

    /**
     * Builds the ExtraData from the path and the given map only, both turned into strings, so the
     * result doesn't follow later changes to json. A null map gives a snapshot with no parameter
     * JSON.
     */
    fun snapshot(navigationSubMap: Map<*, *>? = null): ExtraData {
        return ExtraData.Snapshot(getInitialJson(), navigationSubMap?.let {
                GsonUtils.plainGson.toJson(it)
            })
    }

    /** The screens' name for setNavigationMap: the entry with these parameters. */
    fun withParams(params: Map<*, *>): UblNavigation =
        setNavigationMap(params.entries.associate { (key, value) -> key.toString() to value })
}
