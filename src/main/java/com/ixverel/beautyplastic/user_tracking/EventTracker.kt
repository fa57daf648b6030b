/*
 * Funnels the app's many named tracking calls into one dispatch routine, and hands a smaller set
 * to the legacy tracker instead. Session state lives in file-level variables, not in instances:
 * the current screen, the promotion id and tab name stamped onto dispatched events, and a queue
 * that holds Amplitude events until init. dispatch splits each call's arguments into at most one
 * navigation and a property map. It writes the navigation to UBL at once, then sends or queues the
 * Amplitude event. Because the state is file-level, every EventTracker instance, the companion
 * included, reads and writes the same values.
 */
package com.ixverel.beautyplastic.user_tracking

import android.content.Context
import android.net.Uri
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.pritalix.android.data.user_tracking.babitracker.CreateReviewTrackingData
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge
import logging.ExtraData
import org.json.JSONObject
import com.ixverel.beautyplastic.helper.EventTracker as LegacyEventTracker
import com.pritalix.android.data.user_tracking.babitracker.UblNavigation as ReviewUblNavigation

/**
 * The older tracker in helper/. Calls it knows, with arguments of its types, go to it, so they keep
 * its Firebase, Facebook, Adjust and Kakao events.
 */
private val legacy by lazy { LegacyEventTracker() }

/** The screen the user is on, as last reported by a page view. Every tracker instance shares it. */
private var currentExtraData: ExtraData? = null
/**
 * While set, dispatch writes it as promotion_id into every event's properties, replacing a
 * same-named argument of the call. setPromotionId(null) or clear() stops it. Calls routed to the
 * legacy tracker, sendAmplitudeEvent and sendBrazeEvent never receive it from this file.
 */
private var promotionId: Int? = null
/**
 * Added as tab_name through getOrPut, so it applies only when the call left no non-null tab_name
 * of its own. With tabName set to "home", sendClickCategoryAreaAd(tabName = "event") keeps
 * "event", while sendClickCategoryAreaAd() records "home".
 */
private var tabName: String? = null

/** Amplitude events wait here until [EventTracker.init] or [EventTracker.sendPendingEvents]. */
private var started = false
/**
 * Each entry pairs an event name with the property map dispatch built, promotion_id and tab_name
 * already applied. Changing those values later does not reach events already queued. Entries are
 * appended only while started is false, and clear() empties the list without sending.
 */
private val pendingEvents = mutableListOf<Pair<String, Map<String, Any>>>()

/**
 * The app's event tracker. Each call becomes an Amplitude event named after the call (without its
 * send/log/track prefix), with the non-null arguments as properties. A call that carries a screen
 * navigation is also written to the UBL log, under the category its name implies; a page view also
 * makes that navigation the current one.
 *
 * The companion object is a tracker too, so EventTracker.x(), EventTracker.shared.x(),
 * EventTracker.instance.x() and EventTracker().x() all reach the same members, and the Hilt
 * module hands the companion out as the [EventTrackerBridge].
 */
open class EventTracker : EventTrackerBridge {

    // Each entry wraps one legacy content type. comment, filter, reply, share and sort pass the
    // wrapped value to the legacy tracker and never reach dispatch.
    enum class ContentType(val legacy: LegacyEventTracker.ContentType) {
        REVIEW(LegacyEventTracker.ContentType.REVIEW),
        TALK(LegacyEventTracker.ContentType.TALK),
        COMMENT(LegacyEventTracker.ContentType.COMMENT),
        EVENT(LegacyEventTracker.ContentType.EVENT),
        DOCTOR(LegacyEventTracker.ContentType.DOCTOR),
        HOSPITAL(LegacyEventTracker.ContentType.HOSPITAL),
        ONE_MIN_DOCTOR(LegacyEventTracker.ContentType.ONE_MIN_DOCTOR),
        INFO(LegacyEventTracker.ContentType.INFO);

        /**
         * Read from the wrapped legacy value, so this string always matches what the legacy
         * tracker uses for the same entry.
         */
        val type: String get() = legacy.type

        companion object {
            /**
             * Lets the legacy tracker classify the model, then returns the entry that wraps that
             * result. When the legacy lookup gives null, so does this. A legacy type that no entry
             * wraps makes entries.first throw NoSuchElementException.
             */
            @JvmStatic
            fun getContentType(model: Model?): ContentType? =
                LegacyEventTracker.ContentType.getContentType(model)?.let { type -> entries.first { it.legacy == type } }

            /**
             * Returns the same result as getContentType under a second name.
             */
            fun fromModel(model: Model?): ContentType? = getContentType(model)
        }
    }

    /** Home ad banners open a deep link of one of these hosts with a single id segment. */
    enum class TestingAdvertiseType(val host: String) {
        /**
         * of() compares only the URI host with these strings, exactly and case-sensitively. The id
         * segment of the link is not checked there.
         */
        EVENT("events"),
        PREPAYMENT_EVENT("prepayment_events"),
        HOSPITAL("hospitals"),
        DOCTOR("doctors");

        companion object {
            /**
             * A null URI, a null host or an unlisted host yields null. A link whose host is
             * "hospitals" yields HOSPITAL whatever its path holds.
             */
            fun of(uri: Uri?): TestingAdvertiseType? = entries.firstOrNull { it.host == uri?.host }
        }
    }

    /** EventTracker.screen(navigation) reports a page view; screen.current() reads the current one. */
    inner class Screen {
        /**
         * Invoking the screen property runs trackNavigation. The navigation becomes the current
         * one only if it is an ExtraData or a ReviewUblNavigation; any other value is recorded as
         * the page_view event's navigation property.
         */
        operator fun invoke(navigation: Any?) = trackNavigation(navigation)

        /**
         * Reads the file-level current screen, so a Screen taken from any tracker instance returns
         * the same value.
         */
        fun current(): ExtraData? = currentExtraData
    }

    // shared and instance return the companion, while tracker, events, visitPayment and
    // navigationHolder return the receiver. All state is file-level, so each path reaches the same
    // queue, current screen and stamps.
    val shared: EventTracker get() = Companion
    val instance: EventTracker get() = Companion
    val tracker: EventTracker get() = this
    val events: EventTracker get() = this
    val visitPayment: EventTracker get() = this
    val navigationHolder: EventTracker get() = this
    // Builds a new Screen on every read. Screen keeps no state of its own, so the extra objects
    // change nothing.
    val screen: Screen get() = Screen()

    // The context argument is not used. started is set before the flush, so events dispatched from
    // then on go straight to Amplitude instead of joining the queue being drained. Calling init
    // again only flushes again.
    fun init(context: Context) {
        started = true
        sendPendingEvents()
    }

    fun sendPendingEvents() {
        // Copies the queue and clears it before sending, so the loop walks a snapshot. Called
        // without init, it sends what is queued but leaves started false, so later events queue
        // again.
        val events = pendingEvents.toList()
        pendingEvents.clear()
        // Queued events go out in the order they were dispatched, each under its own name and with
        // the properties captured when it was dispatched.
        events.forEach { (name, properties) -> AmplitudeSender(name).updateParam(properties).send() }
    }

    /** Forgets the session's screen, promotion, tab and waiting events, as on logout. */
    fun clear() {
        resetNavigation()
        promotionId = null
        tabName = null
        pendingEvents.clear()
    }

    // Forgets only the current screen; the promotion id, tab name and queued events stay.
    fun resetNavigation() {
        currentExtraData = null
    }

    // page_view maps to UblCategory.PAGE_VIEW, so a navigation given here becomes the current one.
    // If extra is also an ExtraData, the navigation argument wins by coming first. extra is then
    // neither logged to UBL nor kept as a property.
    fun trackNavigation(navigation: Any?, extra: Any? = null) = dispatch("page_view", "navigation" to navigation, "extra" to extra)

    // currentNavigation, getNavigation, currentPage and defaultExtraData return the same
    // file-level value. It is the navigation of the last PAGE_VIEW dispatch since start or the
    // last reset, or null.
    fun currentNavigation(): ExtraData? = currentExtraData

    fun getNavigation(): ExtraData? = currentExtraData

    fun currentPage(): ExtraData? = currentExtraData

    fun defaultExtraData(): ExtraData? = currentExtraData

    // The current navigation's initial JSON, or null when no screen has been recorded.
    fun currentCodePath(): String? = currentExtraData?.getInitialJson()

    // Takes effect for every later dispatch on every tracker instance, until it is set to null or
    // clear() runs.
    fun setPromotionId(id: Int?) {
        promotionId = id
    }

    fun setTabName(name: String?) {
        tabName = name
    }

    // Passed to the legacy tracker only; no Amplitude event is dispatched here.
    fun setUserProperties(user: User) = legacy.setUserProperty(user)

    // Makes two reports: the legacy login event, then a login_attribution event whose user_id is
    // the user's id. A null id leaves that property out, because dispatch drops null values.
    fun sendLoginAttribution(user: User) {
        legacy.sendLogin()
        dispatch("login_attribution", "user_id" to user.id)
    }

    // Only a String reaches the legacy tracker. Any other value, null included, becomes an event
    // named event. A null name leaves no property, an enum is recorded by its name and a Model by
    // its id.
    fun sendEvent(eventName: Any?) {
        if (eventName is String) legacy.sendEvent(eventName) else dispatch("event", "name" to eventName)
    }

    // The event name ubl_page_view contains page_view. So this override also makes the navigation,
    // snapshotted from navigation and navigationSub, the current screen.
    override fun sendUblPageViewEvent(ublNavigation: ReviewUblNavigation, extra: String?) =
        dispatch("ubl_page_view", "navigation" to ublNavigation, "extra" to extra)

    // ubl_create contains create, so the UBL category is CREATE. Null object fields are left out
    // of both the UBL extra JSON and the Amplitude properties.
    override fun sendUblCreateEvent(ublNavigation: ReviewUblNavigation, objectType: String?, objectId: String?, extra: String?) =
        dispatch("ubl_create", "navigation" to ublNavigation, "object_type" to objectType, "object_id" to objectId, "extra" to extra)

    // ubl_impression matches impression, so UBL receives it as IMPRESSION.
    override fun sendUblImpressionEvent(ublNavigation: ReviewUblNavigation, extra: String?) =
        dispatch("ubl_impression", "navigation" to ublNavigation, "extra" to extra)

    // ubl_click matches none of the listed words, so UBL receives it as CLICK, the fallback.
    override fun sendUblClickEvent(ublNavigation: ReviewUblNavigation, objectSection: String?, objectType: String?, objectId: String?, extra: String?) =
        dispatch("ubl_click", "navigation" to ublNavigation, "object_section" to objectSection, "object_type" to objectType, "object_id" to objectId, "extra" to extra)

    // CreateReviewTrackingData holds no navigation, so this reaches Amplitude only, as
    // create_review, with each null field omitted.
    override fun sendCreateReview(data: CreateReviewTrackingData) = dispatch(
        "create_review",
        "review_id" to data.reviewId, "event_id" to data.eventId, "doctor_id" to data.doctorId,
        "hospital_id" to data.hospitalId, "hospital_name" to data.hospitalName, "price" to data.price,
        "surgery_date" to data.surgeryDate, "image_count" to data.imageCount,
        "worry_small_category" to data.worrySmallCategory, "main_category" to data.mainCategory,
        "mid_category" to data.midCategory, "rating" to data.rating, "location" to data.location,
        "type" to data.type, "is_photo" to data.isPhoto, "review_count" to data.reviewCount,
        "is_event_payment_review" to data.isEventPaymentReview, "coupon_book_id" to data.couponBookId,
        "coupon_book_name" to data.couponBookName,
    )

    /** A scheme reads "event" or "event?key=value&key=value". */
    override fun sendBrazeEvent(scheme: String) {
        // Splits at the first '?'. "open?x=1&y=2" passes "open" and "x=1&y=2"; with no '?', the
        // parameter string is empty. The parameter text goes to BrazeSender unparsed.
        BrazeSender.sendWebBrazeEvent(scheme.substringBefore('?'), scheme.substringAfter('?', ""))
    }

    /** A scheme reads "event" or "event?key=value&key=value". */
    override fun sendAmplitudeEvent(scheme: String) {
        // "view?a=1&b=&c" gives a="1", b="" and c="c", because substringAfter returns the whole
        // piece when it has no '='. Empty pieces from "&&" are skipped and a later duplicate key
        // replaces an earlier one. "a=b=c" keeps "b=c" as the value, and every value stays a
        // string.
        val params = scheme.substringAfter('?', "").split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        // Sent at once under the scheme's own name. Unlike dispatch, this bypasses the pre-init
        // queue, adds no promotion_id or tab_name, and writes nothing to UBL.
        AmplitudeSender(scheme.substringBefore('?')).updateParam(params).send()
    }

    /**
     * Sends one event to Amplitude and, when an argument is a navigation, to the UBL log. The UBL
     * category follows the event name; a page view becomes the current navigation.
     */
    protected fun dispatch(eventName: String, vararg params: Pair<String, Any?>) {
        // Takes the first argument, in parameter order, that is an ExtraData or a
        // ReviewUblNavigation. A second navigation-like argument is lost, since the loop below
        // skips it as a property too.
        val navigation = params.firstNotNullOfOrNull { toExtraData(it.second) }
        val properties = LinkedHashMap<String, Any>()
        // Keeps each argument that is not navigation-like and whose converted value is non-null,
        // in argument order. When two arguments share a key, as region_id does in
        // sendMainEventTab, the later one's value is kept if it is non-null.
        params.forEach { (key, value) ->
            if (toExtraData(value) == null) propertyValue(value)?.let { properties[key] = it }
        }
        // Applied after the arguments, so the global promotion id overwrites a same-named
        // argument. getOrPut on the next line does the opposite: a call's own tab_name wins.
        promotionId?.let { properties["promotion_id"] = it }
        tabName?.let { name -> properties.getOrPut("tab_name") { name } }

        // Without a navigation argument nothing goes to UBL, but the Amplitude event below is
        // built either way. Calls with no arguments therefore never reach UBL.
        if (navigation != null) {
            val category = ublCategory(eventName)
            // The only place the current screen is set. A navigation counts only when the event
            // name maps to PAGE_VIEW, as page_view, screen_view, page_entry or set_screen_name do.
            if (category == UblCategory.PAGE_VIEW) currentExtraData = navigation
            // UBL is written immediately, even before init. Its extra is the same property map as
            // JSON: trackClick(navigation, id = "7") gives {"id":"7"}, plus any stamps. It is null
            // when no properties remain.
            UblTracker.send(
                navigation = navigation,
                category = category,
                extra = if (properties.isEmpty()) null else JSONObject(properties as Map<*, *>).toString(),
            )
        }

        // Before init, the finished map is queued with its name and is not rebuilt later.
        if (started) {
            AmplitudeSender(eventName).updateParam(properties).send()
        } else {
            pendingEvents += eventName to properties
        }
    }

    // A ReviewUblNavigation is copied into a new ExtraData.Snapshot of its navigation and
    // navigationSub. Any other type, null included, is not treated as a navigation.
    private fun toExtraData(value: Any?): ExtraData? = when (value) {
        is ExtraData -> value
        is ReviewUblNavigation -> ExtraData.Snapshot(value.navigation, value.navigationSub)
        else -> null
    }

    // Substring tests run in a fixed order and the first hit wins. "payment_page_view" is
    // PAGE_VIEW, not PAYMENT, and "scrap_click" is SCRAP. "prepayment_review_option_filter_select"
    // is FILTER, because filter is tested before payment. "click_alert_pop_up" misses "popup" and
    // falls through to CLICK. Renaming an event can therefore change its UBL category.
    private fun ublCategory(eventName: String): UblCategory = when {
        listOf("page_view", "screen_view", "page_entry", "navigation", "screen").any { it in eventName } -> UblCategory.PAGE_VIEW
        "impression" in eventName -> UblCategory.IMPRESSION
        "scrap" in eventName -> UblCategory.SCRAP
        "like" in eventName -> UblCategory.LIKE
        "filter" in eventName -> UblCategory.FILTER
        "create" in eventName || "write" in eventName -> UblCategory.CREATE
        "payment" in eventName || "purchase" in eventName -> UblCategory.PAYMENT
        "popup" in eventName -> UblCategory.POPUP
        "apply" in eventName -> UblCategory.APPLY
        else -> UblCategory.CLICK
    }

    private fun propertyValue(value: Any?): Any? = when (value) {
        // Null and lambdas produce no property. Enums become their name, a Model its id, and
        // collections and arrays lists of their converted non-null elements. A Map becomes a
        // JSONObject with string keys, and anything else its toString(). So logLikeClick(review)
        // records only the review's id, and a null id drops the property.
        null, is Function<*> -> null
        is String, is Number, is Boolean -> value
        is Enum<*> -> value.name
        is Model -> value.id
        is Collection<*> -> value.mapNotNull(::propertyValue)
        is Array<*> -> value.mapNotNull(::propertyValue)
        is Map<*, *> -> JSONObject(value.entries.associate { it.key.toString() to propertyValue(it.value) })
        else -> value.toString()
    }

    // click, logClick and trackClick all send an event named click with different property keys,
    // so reports merge them. Only click and trackClick declare a navigation parameter, and a
    // navigation there logs as CLICK.
    fun click(navigation: Any? = null, type: String? = null, label: Any? = null) = dispatch("click", "navigation" to navigation, "type" to type, "label" to label)

    // Has no arguments, so the event carries only promotion_id and tab_name when those are set.
    fun clickDoctorDetailHospitalInfoButton() = dispatch("click_doctor_detail_hospital_info_button")

    // Goes only to the legacy tracker, with the wrapped content type; filter, reply, share and
    // sort do the same.
    fun comment(contentType: ContentType) = legacy.comment(contentType.legacy)

    // Legacy only. Like every legacy-routed call, it ignores started, and this file adds no
    // promotion_id or tab_name to it.
    fun commentScrollUp() = legacy.commentScrollUp()

    // event, logEvent, trackEvent and non-String sendEvent calls all share the event name event,
    // each with its own keys.
    fun event(title: Any? = null) = dispatch("event", "title" to title)

    fun filter(contentType: ContentType) = legacy.filter(contentType.legacy)

    // A null selected leaves the key out rather than recording false.
    fun logAiAnswerFeedback(selected: Boolean? = null, answerId: Any? = null) = dispatch("ai_answer_feedback", "selected" to selected, "answer_id" to answerId)

    fun logAiAnswerOpen() = dispatch("ai_answer_open")

    fun logAiButtonClick() = dispatch("ai_button_click")

    // first and second are stored under those literal keys.
    fun logAiEventItemClick(first: Any? = null, second: Any? = null) = dispatch("ai_event_item_click", "first" to first, "second" to second)

    fun logAiRelatedSearch(keyword: Any? = null) = dispatch("ai_related_search", "keyword" to keyword)

    fun logAiSummaryImpression(value1: Any? = null) = dispatch("ai_summary_impression", "value1" to value1)

    fun logAiTagClick(name: Any? = null) = dispatch("ai_tag_click", "name" to name)

    // category_click matches none of the category words, so a navigation passed here logs as
    // CLICK. boardCategory1 is a String? and is omitted when null.
    fun logCategoryClick(navigation: Any? = null, eventNameParam: Any? = null, eventPositionParam: Any? = null, serviceTargetParam: Any? = null, boardCategory1: String? = null, couponLabel: Any? = null) = dispatch("category_click", "navigation" to navigation, "event_name_param" to eventNameParam, "event_position_param" to eventPositionParam, "service_target_param" to serviceTargetParam, "board_category1" to boardCategory1, "coupon_label" to couponLabel)

    fun logCategoryView(serviceType: Any? = null, name: Any? = null) = dispatch("category_view", "service_type" to serviceType, "name" to name)

    // A String title is kept as it is.
    fun logChangeLocalSortTopTab(title: Any? = null) = dispatch("change_local_sort_top_tab", "title" to title)

    fun logChangeOptionClick() = dispatch("change_option_click")

    fun logCheckoutStart() = dispatch("checkout_start")

    fun logClick(url: Any? = null, section: Any? = null, objectType: String? = null, objectName: String? = null, eventFrom: Any? = null, pageModule: String? = null, pageId: Any? = null) = dispatch("click", "url" to url, "section" to section, "object_type" to objectType, "object_name" to objectName, "event_from" to eventFrom, "page_module" to pageModule, "page_id" to pageId)

    fun logClickHomeButton() = dispatch("click_home_button")

    fun logCommentAdded(type: String? = null, id: Any? = null) = dispatch("comment_added", "type" to type, "id" to id)

    fun logDoctorClick() = dispatch("doctor_click")

    fun logDoctorVideoPlay() = dispatch("doctor_video_play")

    // A Bundle passed as bundle is neither a Map nor a Collection, so it is recorded by its
    // toString(), not as separate keys.
    fun logEvent(fa_en: Any? = null, bundle: Any? = null, value3: Any? = null, label: Any? = null) = dispatch("event", "fa_en" to fa_en, "bundle" to bundle, "value3" to value3, "label" to label)

    fun logEventCategoryClick(sectionTitle: Any? = null, name: Any? = null) = dispatch("event_category_click", "section_title" to sectionTitle, "name" to name)

    fun logEventClick(eventIdText: Any? = null) = dispatch("event_click", "event_id_text" to eventIdText)

    fun logEventFilterClick(label: Any? = null) = dispatch("event_filter_click", "label" to label)

    // Each of the optional arguments has its own key, and only non-null ones appear, so callers
    // may pass just the filters that apply.
    fun logEventSubListView(serviceType: Any? = null, category: Any? = null, pageCategory: Any? = null, isPepay: Any? = null, seen: Any? = null, sort: Any? = null, locations: Any? = null, issue: Any? = null, price: Any? = null, special: Any? = null, kakao: Any? = null, payment: Any? = null, title: Any? = null, region: Any? = null, region1: Any? = null) = dispatch("event_sub_list_view", "service_type" to serviceType, "category" to category, "page_category" to pageCategory, "is_pepay" to isPepay, "seen" to seen, "sort" to sort, "locations" to locations, "issue" to issue, "price" to price, "special" to special, "kakao" to kakao, "payment" to payment, "title" to title, "region" to region, "region1" to region1)

    // filter_view maps to FILTER if an argument is a navigation. List arguments such as
    // locationFilterValues are recorded as lists of their converted elements.
    fun logFilterView(serviceType: Any? = null, mainCategoryImp: Any? = null, midCategoryImp: Any? = null, subCategoryImp: Any? = null, tagCategoryImp: Any? = null, exhibitionFilterValues: Any? = null, applyApppayment: Any? = null, orderFilterValue: Any? = null, locationFilterValues: Any? = null, problemFilterValues: Any? = null, referrer: Any? = null, region: Any? = null, regionId: Any? = null, isMainLocation: Any? = null) = dispatch("filter_view", "service_type" to serviceType, "main_category_imp" to mainCategoryImp, "mid_category_imp" to midCategoryImp, "sub_category_imp" to subCategoryImp, "tag_category_imp" to tagCategoryImp, "exhibition_filter_values" to exhibitionFilterValues, "apply_apppayment" to applyApppayment, "order_filter_value" to orderFilterValue, "location_filter_values" to locationFilterValues, "problem_filter_values" to problemFilterValues, "referrer" to referrer, "region" to region, "region_id" to regionId, "is_main_location" to isMainLocation)

    fun logFilteredWord(word: Any? = null) = dispatch("filtered_word", "word" to word)

    // Dispatched before init, like trackAppLaunch or trackSessionOpen, this waits in the queue
    // until init or sendPendingEvents.
    fun logFirstOpen() = dispatch("first_open")

    fun logForYouScreenView(id: Any? = null) = dispatch("for_you_screen_view", "id" to id)

    fun logGoToFirstComment() = dispatch("go_to_first_comment")

    // logHospitalClick and trackHospitalClick share the name hospital_click, but with id and
    // position versus reservation_id and hospital_id keys.
    fun logHospitalClick(id: Any? = null, position: Any? = null) = dispatch("hospital_click", "id" to id, "position" to position)

    fun logHospitalPopularEventClick(eventId: Any? = null, position: Any? = null) = dispatch("hospital_popular_event_click", "event_id" to eventId, "position" to position)

    // sendHospitalView also dispatches hospital_view for non-String ids, keyed id instead of
    // hospital.
    fun logHospitalView(hospital: Any? = null) = dispatch("hospital_view", "hospital" to hospital)

    // logImpression and trackImpression send identical impression events and UBL IMPRESSION
    // entries. sendImpression uses the same name with an impression_scheme key.
    fun logImpression(navigation: Any? = null, value2: Any? = null) = dispatch("impression", "navigation" to navigation, "value2" to value2)

    // inquiry_click keys the id as ask_id here; trackInquiryClick sends the same name with
    // payment_id.
    fun logInquiryClick(askId: Any? = null) = dispatch("inquiry_click", "ask_id" to askId)

    fun logKakaoAskEvent(id: Any? = null, eventName: Any? = null, region: Any? = null, eventId: Any? = null, price: Any? = null) = dispatch("kakao_ask_event", "id" to id, "event_name" to eventName, "region" to region, "event_id" to eventId, "price" to price)

    fun logKakaoAskHospital(hospital: Any? = null, price: Any? = null, selectedDoctorSubject: Any? = null, reviewCount: Any? = null) = dispatch("kakao_ask_hospital", "hospital" to hospital, "price" to price, "selected_doctor_subject" to selectedDoctorSubject, "review_count" to reviewCount)

    // A Model is recorded by its id only; trackLikeClick sends the same like_click event. like
    // maps to UBL LIKE when a navigation is passed.
    fun logLikeClick(model: Any? = null) = dispatch("like_click", "model" to model)

    // login_click is also what sendLoginClick(null) dispatches, with no label.
    fun logLoginClick(label: String? = null) = dispatch("login_click", "label" to label)

    fun logLoginSheetClick(label: String? = null) = dispatch("login_sheet_click", "label" to label)

    fun logMarketingPushPopupClick(value1: Any? = null) = dispatch("marketing_push_popup_click", "value1" to value1)

    fun logMarketingPushPopupShown() = dispatch("marketing_push_popup_shown")

    fun logNewReviewComment() = dispatch("new_review_comment")

    fun logOneDoctorShare(label: String? = null) = dispatch("one_doctor_share", "label" to label)

    fun logOneDoctorView(value1: Any? = null) = dispatch("one_doctor_view", "value1" to value1)

    fun logOnsitePaymentResult(hospitalName: Any? = null, region: Any? = null, prepaymentDiscount: Any? = null, discountVoucherId: Any? = null) = dispatch("onsite_payment_result", "hospital_name" to hospitalName, "region" to region, "prepayment_discount" to prepaymentDiscount, "discount_voucher_id" to discountVoucherId)

    fun logOptionClick(optionName: Any? = null) = dispatch("option_click", "option_name" to optionName)

    // page_view: a navigation passed here becomes the current one, as with trackNavigation and
    // trackPageView.
    fun logPageView(navigation: Any? = null) = dispatch("page_view", "navigation" to navigation)

    fun logPaymentPageView(value1: Any? = null) = dispatch("payment_page_view", "value1" to value1)

    fun logPaymentResultPrimaryButtonClick(paymentId: Any? = null) = dispatch("payment_result_primary_button_click", "payment_id" to paymentId)

    fun logPaymentResultSecondaryButtonClick(paymentId: Any? = null) = dispatch("payment_result_secondary_button_click", "payment_id" to paymentId)

    fun logPrepaymentPurchaseClick() = dispatch("prepayment_purchase_click")

    // prepayment_result contains payment, so a navigation-typed argument would be logged as
    // PAYMENT. Model arguments such as payment or prepaymentEvent are reduced to their ids.
    fun logPrepaymentResult(result: Any? = null, payment: Any? = null, prepaymentEvent: Any? = null, discountVoucherId: Any? = null, value5: Any? = null) = dispatch("prepayment_result", "result" to result, "payment" to payment, "prepayment_event" to prepaymentEvent, "discount_voucher_id" to discountVoucherId, "value5" to value5)

    fun logPurchaseStart(event: Any? = null) = dispatch("purchase_start", "event" to event)

    fun logRankingCategoryClick(name: Any? = null) = dispatch("ranking_category_click", "name" to name)

    fun logRankingServiceTabClick(value1: Any? = null) = dispatch("ranking_service_tab_click", "value1" to value1)

    fun logRecentCategoryClick(name: Any? = null) = dispatch("recent_category_click", "name" to name)

    fun logRecentEventsClick() = dispatch("recent_events_click")

    fun logRecommendationDetailClick(type: Any? = null, position: Any? = null, title: Any? = null) = dispatch("recommendation_detail_click", "type" to type, "position" to position, "title" to title)

    fun logRecommendationEmptyClick(type: Any? = null, label: Any? = null) = dispatch("recommendation_empty_click", "type" to type, "label" to label)

    fun logRecommendationItemClick(type: Any? = null, eventId: Any? = null, position: Any? = null, title: Any? = null) = dispatch("recommendation_item_click", "type" to type, "event_id" to eventId, "position" to position, "title" to title)

    fun logRecommendationMoreClick(type: Any? = null) = dispatch("recommendation_more_click", "type" to type)

    fun logRecommendationTabClick(type: Any? = null, value2: Any? = null) = dispatch("recommendation_tab_click", "type" to type, "value2" to value2)

    fun logRecommendationView(type: Any? = null, title: Any? = null) = dispatch("recommendation_view", "type" to type, "title" to title)

    fun logRelatedOneDoctorView(title: Any? = null) = dispatch("related_one_doctor_view", "title" to title)

    // A list of times is recorded element by element: values that are not strings, numbers,
    // booleans, enums or models go through toString(), and null elements are dropped.
    fun logReservationCreated(reservationTimes: Any? = null) = dispatch("reservation_created", "reservation_times" to reservationTimes)

    fun logReservationDetailClick(askId: Any? = null) = dispatch("reservation_detail_click", "ask_id" to askId)

    fun logReservationEventClick(askId: Any? = null, eventId: Any? = null) = dispatch("reservation_event_click", "ask_id" to askId, "event_id" to eventId)

    fun logReservationEventDetailClick(askId: Any? = null, eventId: Any? = null) = dispatch("reservation_event_detail_click", "ask_id" to askId, "event_id" to eventId)

    fun logReviewSquareClick(id: Any? = null) = dispatch("review_square_click", "id" to id)

    // review_view matches none of the PAGE_VIEW words. A navigation passed here logs as CLICK and
    // does not change the current screen.
    fun logReviewView(currentReview: Any? = null) = dispatch("review_view", "current_review" to currentReview)

    fun logScore() = dispatch("score")

    // logScrap, trackScrap and the fallback of sendScrap all send an event named scrap, with
    // different keys.
    fun logScrap(review: Any? = null) = dispatch("scrap", "review" to review)

    fun logScrapClick(model: Any? = null) = dispatch("scrap_click", "model" to model)

    // screen_view maps to PAGE_VIEW, so this also sets the current screen when navigation is an
    // ExtraData or a ReviewUblNavigation.
    fun logScreenView(navigation: Any? = null) = dispatch("screen_view", "navigation" to navigation)

    fun logSearchResult(query: Any? = null, value2: Any? = null) = dispatch("search_result", "query" to query, "value2" to value2)

    fun logSectionClick(title: Any? = null, label: String? = null, value3: Any? = null, tag: Any? = null) = dispatch("section_click", "title" to title, "label" to label, "value3" to value3, "tag" to tag)

    // Every argument is stored under its own key. A Map passed as metaCarouselInfo becomes a
    // JSONObject property.
    fun logSectionItemClick(title: Any? = null, metaEventTag: Any? = null, id: Any? = null, metaCarouselInfo: Any? = null, objectIndex: Any? = null, value6: Any? = null, value7: Any? = null, nonStandardApiValue: Any? = null, adScore: Any? = null) = dispatch("section_item_click", "title" to title, "meta_event_tag" to metaEventTag, "id" to id, "meta_carousel_info" to metaCarouselInfo, "object_index" to objectIndex, "value6" to value6, "value7" to value7, "non_standard_api_value" to nonStandardApiValue, "ad_score" to adScore)

    fun logSectionMoreClick(sectionTitle: Any? = null) = dispatch("section_more_click", "section_title" to sectionTitle)

    fun logShare(label: String? = null) = dispatch("share", "label" to label)

    fun logStudioPageSelected() = dispatch("studio_page_selected")

    // notify_content_view_change matches none of the PAGE_VIEW words. Its navigation is logged as
    // CLICK and the current screen stays as it was.
    fun notifyContentViewChange(ublNavigation: Any? = null, eventCategory: Any? = null, eventId: Any? = null) = dispatch("notify_content_view_change", "ubl_navigation" to ublNavigation, "event_category" to eventCategory, "event_id" to eventId)

    fun recordDoctor(value1: Any? = null) = dispatch("record_doctor", "value1" to value1)

    fun recordDoctorView(searchDoctor: Any? = null) = dispatch("record_doctor_view", "search_doctor" to searchDoctor)

    // Legacy only, with the wrapped content type.
    fun reply(contentType: ContentType) = legacy.reply(contentType.legacy)

    fun reviewWritingOut() = legacy.reviewWritingOut()

    fun reviewWritingSave() = legacy.reviewWritingSave()

    // Only a non-null answer reaches the legacy tracker. A null answer dispatches
    // apply_continue_delete_popup with no answer key.
    fun sendApplyContinueDeletePopup(answer: String? = null) {
        if (answer is String) legacy.sendApplyContinueDeletePopup(answer) else dispatch("apply_continue_delete_popup", "answer" to answer)
    }

    // A SearchDoctor goes to the legacy tracker. Anything else, null included, dispatches
    // apply_doctor_event_button_click, with a Model argument reduced to its id.
    fun sendApplyDoctorEventButtonClick(searchDoctor: Any? = null) {
        if (searchDoctor is SearchDoctor) legacy.sendApplyDoctorEventButtonClick(searchDoctor) else dispatch("apply_doctor_event_button_click", "search_doctor" to searchDoctor)
    }

    // label, productCategory and oldFilter are String?; a null one is simply omitted.
    fun sendAskDoctorFilterButtonSelect(isAsking: Any? = null, label: String? = null, isOn: Any? = null, productCategory: String? = null, isSelected: Any? = null, oldFilter: String? = null) = dispatch("ask_doctor_filter_button_select", "is_asking" to isAsking, "label" to label, "is_on" to isOn, "product_category" to productCategory, "is_selected" to isSelected, "old_filter" to oldFilter)

    fun sendCallActionButtonClick(text: Any? = null) = dispatch("call_action_button_click", "text" to text)

    fun sendCallOutGatewayClick(data: Any? = null) = dispatch("call_out_gateway_click", "data" to data)

    fun sendCallOutGatewayImpression(model: Any? = null) = dispatch("call_out_gateway_impression", "model" to model)

    fun sendClickAlertPopUp(value1: Any? = null) = dispatch("click_alert_pop_up", "value1" to value1)

    // This call's tab_name, when non-null, is kept over the global tab name, because dispatch adds
    // the global one with getOrPut.
    fun sendClickCategoryAreaAd(location: String? = null, category: Any? = null, hospitalName: Any? = null, contentId: Any? = null, tabName: Any? = null) = dispatch("click_category_area_ad", "location" to location, "category" to category, "hospital_name" to hospitalName, "content_id" to contentId, "tab_name" to tabName)

    fun sendClickCategoryHomeEvent(model: Any? = null, serviceType: Any? = null) = dispatch("click_category_home_event", "model" to model, "service_type" to serviceType)

    fun sendClickCategoryHospitalAd(category: Any? = null, hospitalName: Any? = null) = dispatch("click_category_hospital_ad", "category" to category, "hospital_name" to hospitalName)

    fun sendClickCategoryMainAd(category: Any? = null, hospitalName: Any? = null) = dispatch("click_category_main_ad", "category" to category, "hospital_name" to hospitalName)

    // Every non-null argument becomes its own property. A call with no arguments carries only the
    // global stamps.
    fun sendClickCategoryRaking(value1: Any? = null, title: Any? = null, label: String? = null, name: Any? = null, type: Any? = null, ranking: Any? = null, serviceType: Any? = null, id: Any? = null, itemName: Any? = null, mainCategoryName: String? = null, selectedCategoryName: Any? = null, section: String? = null, rankLabel: Any? = null, category: Any? = null, parentName: Any? = null, mainName: Any? = null, subName: Any? = null, buttonName: String? = null) = dispatch("click_category_raking", "value1" to value1, "title" to title, "label" to label, "name" to name, "type" to type, "ranking" to ranking, "service_type" to serviceType, "id" to id, "item_name" to itemName, "main_category_name" to mainCategoryName, "selected_category_name" to selectedCategoryName, "section" to section, "rank_label" to rankLabel, "category" to category, "parent_name" to parentName, "main_name" to mainName, "sub_name" to subName, "button_name" to buttonName)

    fun sendClickCategoryRakingMidCategory(name: Any? = null, value2: Any? = null) = dispatch("click_category_raking_mid_category", "name" to name, "value2" to value2)

    fun sendClickCategoryRakingSubCategory(categoryRanking: Any? = null, region: Any? = null, subCategoryName: Any? = null, serviceType: Any? = null, categoryId: Any? = null, title: Any? = null, subCategoryTitle: Any? = null, id: Any? = null, mainCategoryName: Any? = null, selectedCategoryName: Any? = null, parentName: Any? = null, subName: Any? = null, type: Any? = null) = dispatch("click_category_raking_sub_category", "category_ranking" to categoryRanking, "region" to region, "sub_category_name" to subCategoryName, "service_type" to serviceType, "category_id" to categoryId, "title" to title, "sub_category_title" to subCategoryTitle, "id" to id, "main_category_name" to mainCategoryName, "selected_category_name" to selectedCategoryName, "parent_name" to parentName, "sub_name" to subName, "type" to type)

    fun sendClickCategoryRow(name: Any? = null, text: Any? = null) = dispatch("click_category_row", "name" to name, "text" to text)

    // position and value1 keep numeric types when passed as numbers.
    fun sendClickCategoryShortcut(value1: Any? = null, name: Any? = null, beautyServiceType: Any? = null, categoryName: Any? = null, position: Any? = null) = dispatch("click_category_shortcut", "value1" to value1, "name" to name, "beauty_service_type" to beautyServiceType, "category_name" to categoryName, "position" to position)

    fun sendClickCounselReview() = dispatch("click_counsel_review")

    fun sendClickCounselReviewCard() = dispatch("click_counsel_review_card")

    fun sendClickCounselScrap() = dispatch("click_counsel_scrap")

    fun sendClickDisplayAdDetailEvent(value1: Any? = null) = dispatch("click_display_ad_detail_event", "value1" to value1)

    fun sendClickDisplayAdTab(text: Any? = null) = dispatch("click_display_ad_tab", "text" to text)

    fun sendClickDoctorAd(id: Any? = null) = dispatch("click_doctor_ad", "id" to id)

    fun sendClickDoctorQnaAskFloatingButton() = dispatch("click_doctor_qna_ask_floating_button")

    fun sendClickDoctorQnaListFloatingButton() = dispatch("click_doctor_qna_list_floating_button")

    // These drawer calls take no arguments. Each event carries only promotion_id and tab_name when
    // those are set.
    fun sendClickDrawerAppliedShortcut() = dispatch("click_drawer_applied_shortcut")

    fun sendClickDrawerMainCategory(name: Any? = null) = dispatch("click_drawer_main_category", "name" to name)

    fun sendClickDrawerMenu() = dispatch("click_drawer_menu")

    fun sendClickDrawerMidCategory(name: Any? = null) = dispatch("click_drawer_mid_category", "name" to name)

    fun sendClickDrawerPrepaymentShortcut() = dispatch("click_drawer_prepayment_shortcut")

    fun sendClickDrawerSavedShortcut() = dispatch("click_drawer_saved_shortcut")

    // tab_title is its own key and does not touch the global tab_name stamp.
    fun sendClickDrawerTopCategory(tabTitle: Any? = null) = dispatch("click_drawer_top_category", "tab_title" to tabTitle)

    fun sendClickDrawerUsingPoints() = dispatch("click_drawer_using_points")

    fun sendClickEmptyKeywordButton() = dispatch("click_empty_keyword_button")

    // click_event falls back to CLICK in UBL; label and type are String? and are omitted when
    // null.
    fun sendClickEvent(value1: Any? = null, label: String? = null, type: String? = null, title: Any? = null) = dispatch("click_event", "value1" to value1, "label" to label, "type" to type, "title" to title)

    fun sendClickEventAd(eventId: Any? = null, value2: Any? = null, appServiceType: Any? = null, eventIndex: Any? = null, service: Any? = null) = dispatch("click_event_ad", "event_id" to eventId, "value2" to value2, "app_service_type" to appServiceType, "event_index" to eventIndex, "service" to service)

    fun sendClickEventDetailButton(label: Any? = null) = dispatch("click_event_detail_button", "label" to label)

    fun sendClickEventDetailRecommended(event: Any? = null, index: Any? = null) = dispatch("click_event_detail_recommended", "event" to event, "index" to index)

    fun sendClickEventOptionUnfold() = dispatch("click_event_option_unfold")

    fun sendClickEventRankingCategory(name: Any? = null) = dispatch("click_event_ranking_category", "name" to name)

    fun sendClickEventTreatmentOption() = dispatch("click_event_treatment_option")

    fun sendClickHighlightBanner(serviceType: Any? = null, name: Any? = null, label: String? = null, categoryRanking: Any? = null, bannerName: String? = null) = dispatch("click_highlight_banner", "service_type" to serviceType, "name" to name, "label" to label, "category_ranking" to categoryRanking, "banner_name" to bannerName)

    fun sendClickHomeDiscountVoucher(serviceType: Any? = null) = dispatch("click_home_discount_voucher", "service_type" to serviceType)

    fun sendClickHomeEvent(data: Any? = null, serviceType: Any? = null) = dispatch("click_home_event", "data" to data, "service_type" to serviceType)

    fun sendClickHomeMainAd(value1: Any? = null, value2: Any? = null, value3: Any? = null) = dispatch("click_home_main_ad", "value1" to value1, "value2" to value2, "value3" to value3)

    // An enum value such as a TestingAdvertiseType is recorded by its name, for example HOSPITAL.
    fun sendClickHomeMainBannerAd(testingAdvertiseType: Any? = null, value2: Any? = null) = dispatch("click_home_main_banner_ad", "testing_advertise_type" to testingAdvertiseType, "value2" to value2)

    fun sendClickHomeMiddleAd(ad: Any? = null, position: Any? = null, value3: Any? = null) = dispatch("click_home_middle_ad", "ad" to ad, "position" to position, "value3" to value3)

    fun sendClickHomeRanking(data: Any? = null, serviceType: Any? = null) = dispatch("click_home_ranking", "data" to data, "service_type" to serviceType)

    fun sendClickHospitalAd(id: Any? = null) = dispatch("click_hospital_ad", "id" to id)

    // Six optional arguments, four of them String?; each is omitted when null.
    fun sendClickHospitalMapButton(label: String? = null, name: Any? = null, productCategory: String? = null, title: Any? = null, pageToUse: String? = null, hospitalType: Any? = null) = dispatch("click_hospital_map_button", "label" to label, "name" to name, "product_category" to productCategory, "title" to title, "page_to_use" to pageToUse, "hospital_type" to hospitalType)

    fun sendClickHospitalReservationCall() = dispatch("click_hospital_reservation_call")

    fun sendClickHospitalTreatmentOption() = dispatch("click_hospital_treatment_option")

    fun sendClickHotRisingListCategoryLauncher(serviceType: Any? = null, contentType: Any? = null, categoryName: Any? = null) = dispatch("click_hot_rising_list_category_launcher", "service_type" to serviceType, "content_type" to contentType, "category_name" to categoryName)

    // clicked_item_index keeps a numeric index as a number.
    fun sendClickHotRisingListItem(serviceType: Any? = null, contentType: Any? = null, name: Any? = null, value4: Any? = null, clickedItemIndex: Any? = null, value6: Any? = null) = dispatch("click_hot_rising_list_item", "service_type" to serviceType, "content_type" to contentType, "name" to name, "value4" to value4, "clicked_item_index" to clickedItemIndex, "value6" to value6)

    fun sendClickHotRisingListItemMoreButton(serviceType: Any? = null, contentType: Any? = null, name: Any? = null, value4: Any? = null) = dispatch("click_hot_rising_list_item_more_button", "service_type" to serviceType, "content_type" to contentType, "name" to name, "value4" to value4)

    fun sendClickMyLocationBanner(id: Any? = null, value2: Any? = null) = dispatch("click_my_location_banner", "id" to id, "value2" to value2)

    fun sendClickPointDetailTab(label: String? = null) = dispatch("click_point_detail_tab", "label" to label)

    fun sendClickPrepaymentButton(label: Any? = null) = dispatch("click_prepayment_button", "label" to label)

    fun sendClickPromotionLauncher(name: Any? = null) = dispatch("click_promotion_launcher", "name" to name)

    // value1 and value3 are stored under those literal keys; a Model in id is recorded by its id.
    fun sendClickPromotionList(value1: Any? = null, id: Any? = null, value3: Any? = null, serviceType: Any? = null, promoListId: Any? = null, sender: Any? = null) = dispatch("click_promotion_list", "value1" to value1, "id" to id, "value3" to value3, "service_type" to serviceType, "promo_list_id" to promoListId, "sender" to sender)

    fun sendClickPromotionListAreaButton(id: Any? = null, index: Any? = null, tags: Any? = null, label: String? = null) = dispatch("click_promotion_list_area_button", "id" to id, "index" to index, "tags" to tags, "label" to label)

    fun sendClickRankedEvent(rank: Any? = null) = dispatch("click_ranked_event", "rank" to rank)

    fun sendClickRecommendBottomSheet(trackingEventId: Any? = null) = dispatch("click_recommend_bottom_sheet", "tracking_event_id" to trackingEventId)

    fun sendClickRecommendEvent(trackingEventId: Any? = null, id: Any? = null) = dispatch("click_recommend_event", "tracking_event_id" to trackingEventId, "id" to id)

    fun sendClickRegionEventMoreList(label: String? = null, label2: String? = null) = dispatch("click_region_event_more_list", "label" to label, "label2" to label2)

    fun sendClickReviewImage(data: Any? = null) = dispatch("click_review_image", "data" to data)

    fun sendClickSubCategoryRaking(title: Any? = null, name: Any? = null, type: String? = null) = dispatch("click_sub_category_raking", "title" to title, "name" to name, "type" to type)

    // complete_onsite_payment contains payment, so a navigation-typed argument would be logged as
    // PAYMENT.
    fun sendCompleteOnsitePayment(value1: Any? = null, value2: Any? = null, value3: Any? = null, discountVoucherId: Any? = null) = dispatch("complete_onsite_payment", "value1" to value1, "value2" to value2, "value3" to value3, "discount_voucher_id" to discountVoucherId)

    // A Model passed as paymentDetail or event is recorded by its id. A null discount voucher id
    // leaves that key out.
    fun sendCompletePayment(resultMessage: Any? = null, paymentDetail: Any? = null, event: Any? = null, discountVoucherId: Any? = null, applyDiscountPoint: Any? = null) = dispatch("complete_payment", "result_message" to resultMessage, "payment_detail" to paymentDetail, "event" to event, "discount_voucher_id" to discountVoucherId, "apply_discount_point" to applyDiscountPoint)

    fun sendCreateCounselReviewButtonClick() = dispatch("create_counsel_review_button_click")

    fun sendCreateCounselReviewComment() = dispatch("create_counsel_review_comment")

    fun sendCreateLiveChat() = dispatch("create_live_chat")

    // Legacy only, as are the other create-button calls that follow. None of them waits for init.
    fun sendCreateReviewButtonClick() = legacy.sendCreateReviewButtonClick()

    fun sendCreateReviewCommentButtonClick() = legacy.sendCreateReviewCommentButtonClick()

    fun sendCreateSideEffectReviewButtonClick() = legacy.sendCreateSideEffectReviewButtonClick()

    // create_talk maps to CREATE if an argument is a navigation; a Model talk is recorded by its
    // id.
    fun sendCreateTalk(talk: Any? = null, consultingType: Any? = null, qnaCategory: Any? = null) = dispatch("create_talk", "talk" to talk, "consulting_type" to consultingType, "qna_category" to qnaCategory)

    fun sendCreateTalkButtonClick() = legacy.sendCreateTalkButtonClick()

    fun sendCreateTalkCommentButtonClick() = legacy.sendCreateTalkCommentButtonClick()

    fun sendDoctorBeautyConcernPopupClick() = dispatch("doctor_beauty_concern_popup_click")

    // A SearchDoctor goes to the legacy doctor-detail report; any other value dispatches
    // doctor_detail.
    fun sendDoctorDetail(searchDoctor: Any? = null) {
        if (searchDoctor is SearchDoctor) legacy.sendDoctorDetail(searchDoctor) else dispatch("doctor_detail", "search_doctor" to searchDoctor)
    }

    fun sendDoctorFilterButtonSelect(value1: Any? = null, value2: Any? = null, value3: Any? = null) = dispatch("doctor_filter_button_select", "value1" to value1, "value2" to value2, "value3" to value3)

    fun sendDoctorScrap(searchDoctor: Any? = null) {
        // A SearchDoctor goes to legacy; otherwise doctor_scrap is dispatched, which maps to SCRAP
        // when a navigation is passed.
        if (searchDoctor is SearchDoctor) legacy.sendDoctorScrap(searchDoctor) else dispatch("doctor_scrap", "search_doctor" to searchDoctor)
    }

    fun sendDoctorToOnemin() = legacy.sendDoctorToOnemin()

    fun sendEmailSignUpPageView() = legacy.sendEmailSignUpPageView()

    // event_apply contains apply, so a navigation-typed argument here logs as APPLY.
    fun sendEventApply(event: Any? = null, price: Any? = null, value3: Any? = null) = dispatch("event_apply", "event" to event, "price" to price, "value3" to value3)

    fun sendEventDetail(event: Any? = null) {
        // Only an Event reaches the legacy tracker. Any other value, null included, dispatches
        // event_detail, the name trackEventDetail also uses.
        if (event is Event) legacy.sendEventDetail(event) else dispatch("event_detail", "event" to event)
    }

    fun sendEventLike(id: Any? = null, category: String? = null, unitPrice: Any? = null) {
        // id passes when it is null or a String, and category always passes, so routing turns on
        // unitPrice. sendEventLike("12", "eye", 30000) goes to legacy. A null unitPrice or a Long
        // dispatches event_like, a name shared with trackEventLike.
        if (id is String? && category is String? && unitPrice is Int) legacy.sendEventLike(id, category, unitPrice) else dispatch("event_like", "id" to id, "category" to category, "unit_price" to unitPrice)
    }

    fun sendEventMainCategoryFilterSelect(serviceType: Any? = null, name: Any? = null) = dispatch("event_main_category_filter_select", "service_type" to serviceType, "name" to name)

    fun sendEventPurchase(id: Any? = null, category: Any? = null, refId: Any? = null, price: Any? = null, isModel: Boolean? = null) {
        // The legacy path needs a non-null String id and refId, a category that is null or a
        // String, and an Int price; there a null isModel becomes false. Any mismatch, such as a
        // null id, dispatches event_purchase with whatever is non-null.
        if (id is String && category is String? && refId is String && price is Int) legacy.sendEventPurchase(id, category, refId, price, isModel as? Boolean ?: false) else dispatch("event_purchase", "id" to id, "category" to category, "ref_id" to refId, "price" to price, "is_model" to isModel)
    }

    fun sendEventRecommendListClick(model: Any? = null, element: Any? = null) = dispatch("event_recommend_list_click", "model" to model, "element" to element)

    fun sendEventScrap(event: Any? = null) {
        // An Event goes to the legacy scrap report; otherwise event_scrap maps to SCRAP if the
        // argument is a navigation.
        if (event is Event) legacy.sendEventScrap(event) else dispatch("event_scrap", "event" to event)
    }

    // A Map property becomes a JSONObject value under the single key property, not separate keys.
    fun sendEventWithCommonProperties(property: Any? = null) = dispatch("event_with_common_properties", "property" to property)

    fun sendExhibitionEventList() = dispatch("exhibition_event_list")

    // A Model talk is recorded by its id.
    fun sendExitButtonClick(talk: Any? = null) = dispatch("exit_button_click", "talk" to talk)

    // The legacy funnel calls from here through sendFunnelTalkEngagement take no arguments and
    // never reach dispatch.
    fun sendFunnelEventSelect() = legacy.sendFunnelEventSelect()

    fun sendFunnelHomeBanner() = legacy.sendFunnelHomeBanner()

    fun sendFunnelHomeSmallBanner() = legacy.sendFunnelHomeSmallBanner()

    fun sendFunnelMypageScrapEvent() = legacy.sendFunnelMypageScrapEvent()

    fun sendFunnelMypageScrapHospital() = legacy.sendFunnelMypageScrapHospital()

    fun sendFunnelRecentViewEvent() = legacy.sendFunnelRecentViewEvent()

    fun sendFunnelReviewEngagement() = legacy.sendFunnelReviewEngagement()

    fun sendFunnelTalkEngagement() = legacy.sendFunnelTalkEngagement()

    // id/position and banner_id/banner_position are separate keys. Only the pairs the caller fills
    // are recorded.
    fun sendHomeMainBannerClick(id: Any? = null, position: Any? = null, value3: Any? = null, bannerId: Any? = null, bannerPosition: Any? = null, serviceType: Any? = null) = dispatch("home_main_banner_click", "id" to id, "position" to position, "value3" to value3, "banner_id" to bannerId, "banner_position" to bannerPosition, "service_type" to serviceType)

    fun sendHomeMiddleAdImpression(ad: Any? = null, value2: Any? = null) = dispatch("home_middle_ad_impression", "ad" to ad, "value2" to value2)

    fun sendHospitalDetail(hospital: Any? = null) {
        // A Hospital goes to legacy; otherwise hospital_detail is dispatched.
        if (hospital is Hospital) legacy.sendHospitalDetail(hospital) else dispatch("hospital_detail", "hospital" to hospital)
    }

    fun sendHospitalDetailPageTab(tabPosition: Any? = null, hospitalName: Any? = null) = dispatch("hospital_detail_page_tab", "tab_position" to tabPosition, "hospital_name" to hospitalName)

    fun sendHospitalLiveChatCoverButtonClick() = dispatch("hospital_live_chat_cover_button_click")

    fun sendHospitalScrap(hospital: Any? = null) {
        // A Hospital goes to legacy; otherwise hospital_scrap is dispatched, which maps to SCRAP
        // when a navigation is passed.
        if (hospital is Hospital) legacy.sendHospitalScrap(hospital) else dispatch("hospital_scrap", "hospital" to hospital)
    }

    fun sendHospitalView(id: Any? = null) {
        // Null or a String goes to legacy.sendHospitalView. Only a non-String such as an Int
        // dispatches hospital_view, which logHospitalView also uses.
        if (id is String?) legacy.sendHospitalView(id) else dispatch("hospital_view", "id" to id)
    }

    fun sendImageUnfoldClick(label: String? = null) = dispatch("image_unfold_click", "label" to label)

    fun sendImpression(impressionScheme: Any? = null) = dispatch("impression", "impression_scheme" to impressionScheme)

    fun sendIxdeRioReviewTapCallOutButtonClick(text: Any? = null) = dispatch("ixde_rio_review_tap_call_out_button_click", "text" to text)

    fun sendJoinLiveChat(id: Any? = null, rateScore: Any? = null, infoType: Any? = null) = dispatch("join_live_chat", "id" to id, "rate_score" to rateScore, "info_type" to infoType)

    // launcher_icon_click falls back to CLICK in UBL. label is the only String? argument; the
    // others accept any type.
    fun sendLauncherIconClick(title: Any? = null, index: Any? = null, value3: Any? = null, label: String? = null, value5: Any? = null, tabTitle: Any? = null, currentServiceType: Any? = null) = dispatch("launcher_icon_click", "title" to title, "index" to index, "value3" to value3, "label" to label, "value5" to value5, "tab_title" to tabTitle, "current_service_type" to currentServiceType)

    // tab_name here overrides the global tab name when non-null.
    fun sendLauncherRegionClick(tabName: String? = null, tabFilter: Any? = null, order: Any? = null, regionName: String? = null) = dispatch("launcher_region_click", "tab_name" to tabName, "tab_filter" to tabFilter, "order" to order, "region_name" to regionName)

    fun sendLike(event: String? = null, id: Any? = null, category: Any? = null) {
        // event must be a non-null String, and id and category must each be null or a String.
        // Otherwise, as with an id of 12 or a null event, like is dispatched, which trackLike also
        // uses.
        if (event is String && id is String? && category is String?) legacy.sendLike(event, id, category) else dispatch("like", "event" to event, "id" to id, "category" to category)
    }

    fun sendLikeDoctorDetail() = legacy.sendLikeDoctorDetail()

    fun sendLikeEvent(model: Any? = null, id: Any? = null, type: String? = null, type2: String? = null) = dispatch("like_event", "model" to model, "id" to id, "type" to type, "type2" to type2)

    fun sendLoginClick(type: String? = null) {
        // A non-null type goes to legacy. Null dispatches a bare login_click, the name
        // logLoginClick uses with a label.
        if (type is String) legacy.sendLoginClick(type) else dispatch("login_click", "type" to type)
    }

    fun sendMailSignUpInputCancel() = dispatch("mail_sign_up_input_cancel")

    fun sendMainDocHospTab(value1: Any? = null, type: Any? = null) = dispatch("main_doc_hosp_tab", "value1" to value1, "type" to type)

    // regionId and region_Id both map to region_id. The later region_Id replaces regionId when
    // non-null; otherwise regionId's value stays. tab_name here wins over the global tab name.
    fun sendMainEventTab(serviceType: Any? = null, currentCategory: Any? = null, exhibitionsFilter: Any? = null, value4: Any? = null, sort: Any? = null, hiddenSearch: Any? = null, beautyProblem: Any? = null, categoryName: Any? = null, regionName: Any? = null, locationV2: Any? = null, service: Any? = null, category: Any? = null, exhibitions: Any? = null, sorting: Any? = null, locations: Any? = null, beautyProblems: Any? = null, surgeryType: Any? = null, surgeryRegionName: Any? = null, regionId: Any? = null, sortFilter: Any? = null, regionFilter: Any? = null, serviceFilter: Any? = null, tabName: Any? = null, region: Any? = null, region_Id: Any? = null, exhibition: Any? = null, myRegionTitle: Any? = null, filterLocations: Any? = null, eventType: Any? = null, order: Any? = null, bodyParts: Any? = null, type: Any? = null, defaultLocation: Any? = null, defaultCity: Any? = null) = dispatch("main_event_tab", "service_type" to serviceType, "current_category" to currentCategory, "exhibitions_filter" to exhibitionsFilter, "value4" to value4, "sort" to sort, "hidden_search" to hiddenSearch, "beauty_problem" to beautyProblem, "category_name" to categoryName, "region_name" to regionName, "location_v2" to locationV2, "service" to service, "category" to category, "exhibitions" to exhibitions, "sorting" to sorting, "locations" to locations, "beauty_problems" to beautyProblems, "surgery_type" to surgeryType, "surgery_region_name" to surgeryRegionName, "region_id" to regionId, "sort_filter" to sortFilter, "region_filter" to regionFilter, "service_filter" to serviceFilter, "tab_name" to tabName, "region" to region, "region_id" to region_Id, "exhibition" to exhibition, "my_region_title" to myRegionTitle, "filter_locations" to filterLocations, "event_type" to eventType, "order" to order, "body_parts" to bodyParts, "type" to type, "default_location" to defaultLocation, "default_city" to defaultCity)

    fun sendMainHomeTab(srvType: Any? = null, value2: Any? = null, isMainRegion: Any? = null, regionId: Any? = null) = dispatch("main_home_tab", "srv_type" to srvType, "value2" to value2, "is_main_region" to isMainRegion, "region_id" to regionId)

    // location_filters and beauty_filters are recorded as lists when collections are passed.
    fun sendMainReviewTab(serviceType: Any? = null, category: Any? = null, sortFilter: Any? = null, locationFilters: Any? = null, beautyFilters: Any? = null, regionName: Any? = null, regionId: Any? = null, sort: Any? = null, locations: Any? = null, type: Any? = null, location: Any? = null, beautyProblem: Any? = null) = dispatch("main_review_tab", "service_type" to serviceType, "category" to category, "sort_filter" to sortFilter, "location_filters" to locationFilters, "beauty_filters" to beautyFilters, "region_name" to regionName, "region_id" to regionId, "sort" to sort, "locations" to locations, "type" to type, "location" to location, "beauty_problem" to beautyProblem)

    fun sendMainTalkTab() = legacy.sendMainTalkTab()

    // parent_id and region_id keep numeric ids as numbers.
    fun sendMyRegionPromotionList(regionId: Any? = null, parentId: Any? = null, name: Any? = null, categoryName: Any? = null) = dispatch("my_region_promotion_list", "region_id" to regionId, "parent_id" to parentId, "name" to name, "category_name" to categoryName)

    fun sendOneDoctorDetail(oneDoctor: Any? = null) {
        // A OneDoctor goes to legacy; anything else dispatches one_doctor_detail.
        if (oneDoctor is OneDoctor) legacy.sendOneDoctorDetail(oneDoctor) else dispatch("one_doctor_detail", "one_doctor" to oneDoctor)
    }

    fun sendOneMinEvaluation() = legacy.sendOneMinEvaluation()

    fun sendOneMinShare(shareType: String? = null) {
        if (shareType is String?) legacy.sendOneMinShare(shareType) else dispatch("one_min_share", "share_type" to shareType)
    }

    // type and buttonLabel are String? and are omitted when null.
    fun sendOnsitePaymentEnterAmountPage(type: String? = null, hospitalName: Any? = null, buttonLabel: String? = null, contentName: Any? = null) = dispatch("onsite_payment_enter_amount_page", "type" to type, "hospital_name" to hospitalName, "button_label" to buttonLabel, "content_name" to contentName)

    fun sendOnsitePaymentPage(type: String? = null, onsiteHospitalName: Any? = null) = dispatch("onsite_payment_page", "type" to type, "onsite_hospital_name" to onsiteHospitalName)

    fun sendPaymentVoucherActivation() = dispatch("payment_voucher_activation")

    fun sendPlayDoctorDetailVideo() = legacy.sendPlayDoctorDetailVideo()

    fun sendPointDetail() = dispatch("point_detail")

    fun sendPopupRecommendBottomSheet() = dispatch("popup_recommend_bottom_sheet")

    // The name holds write before payment in the category order, so a navigation-typed argument
    // would log as CREATE, not PAYMENT. Model arguments are reduced to their ids.
    fun sendPrepaymentCompleteStarRatingInWritePage(prepaymentReview: Any? = null, prepaymentEvent: Any? = null) = dispatch("prepayment_complete_star_rating_in_write_page", "prepayment_review" to prepaymentReview, "prepayment_event" to prepaymentEvent)

    fun sendPrepaymentDetailPaymentCtaButtonClick() = dispatch("prepayment_detail_payment_cta_button_click")

    fun sendPrepaymentEventApply(event: Any? = null) = dispatch("prepayment_event_apply", "event" to event)

    fun sendPrepaymentEventQuestionTemplateSelect(second: Any? = null) = dispatch("prepayment_event_question_template_select", "second" to second)

    fun sendPrepaymentReviewListGalleryClick() = dispatch("prepayment_review_list_gallery_click")

    // prepayment_review_option_filter_select reaches filter before payment in the category order,
    // so it would log as FILTER.
    fun sendPrepaymentReviewOptionFilterSelect(selectedReviewOptions: Any? = null) = dispatch("prepayment_review_option_filter_select", "selected_review_options" to selectedReviewOptions)

    fun sendPrepaymentReviewPhotoClick() = dispatch("prepayment_review_photo_click")

    // prepayment_star_rating_page contains payment but not page_view, so a navigation here would
    // log as PAYMENT.
    fun sendPrepaymentStarRatingPage(prepaymentReview: Any? = null, prepaymentEvent: Any? = null) = dispatch("prepayment_star_rating_page", "prepayment_review" to prepaymentReview, "prepayment_event" to prepaymentEvent)

    // popup does not occur in pop_up, so this would log as CLICK rather than POPUP.
    fun sendPromotePushAgreePopUpClick(label: String? = null) = dispatch("promote_push_agree_pop_up_click", "label" to label)

    fun sendQuestionDetailHelpButtonClick() = dispatch("question_detail_help_button_click")

    fun sendRecommendedContentsLocationTypeSelect(isFavoriteSelected: Any? = null, title: Any? = null, value3: Any? = null) = dispatch("recommended_contents_location_type_select", "is_favorite_selected" to isFavoriteSelected, "title" to title, "value3" to value3)

    fun sendReviewComment() = legacy.sendReviewComment()

    fun sendReviewReply() = legacy.sendReviewReply()

    fun sendReviewScrap(review: Any? = null) {
        // A Review goes to legacy; anything else dispatches review_scrap, shared with
        // trackReviewScrap.
        if (review is Review) legacy.sendReviewScrap(review) else dispatch("review_scrap", "review" to review)
    }

    fun sendReviewSearchPage() = dispatch("review_search_page")

    fun sendScrap(event: String? = null, id: Any? = null, category: String? = null) {
        // Needs a non-null String event and an id that is null or a String. Otherwise scrap is
        // dispatched, the name logScrap and trackScrap also use.
        if (event is String && id is String? && category is String?) legacy.sendScrap(event, id, category) else dispatch("scrap", "event" to event, "id" to id, "category" to category)
    }

    fun sendScrapEvent(model: Any? = null) {
        // A Model or null goes to legacy.sendScrapEvent; any other type dispatches scrap_event.
        if (model is Model?) legacy.sendScrapEvent(model) else dispatch("scrap_event", "model" to model)
    }

    fun sendScrapPrepaymentEvent(event: Any? = null) = dispatch("scrap_prepayment_event", "event" to event)

    // A Map categoryMap becomes a JSONObject property, with its values converted the same way as
    // arguments.
    fun sendSearchContent(keyword: Any? = null, categoryMap: Any? = null, value3: Any? = null) = dispatch("search_content", "keyword" to keyword, "category_map" to categoryMap, "value3" to value3)

    fun sendSearchRelatedKeyword(keyword: Any? = null, value2: Any? = null) = dispatch("search_related_keyword", "keyword" to keyword, "value2" to value2)

    fun sendSelectDoctorFilterResult(filter: Any? = null) {
        // Null or a String goes to legacy; any other type dispatches select_doctor_filter_result.
        if (filter is String?) legacy.sendSelectDoctorFilterResult(filter) else dispatch("select_doctor_filter_result", "filter" to filter)
    }

    fun sendSelectHospitalInDoctorDetail() = legacy.sendSelectHospitalInDoctorDetail()

    fun sendSelectReviewInDoctorDetail() = legacy.sendSelectReviewInDoctorDetail()

    fun sendSideEffectDetail(sideEffect: Any? = null) {
        // A SideEffect goes to legacy; trackSideEffect dispatches side_effect instead.
        if (sideEffect is SideEffect) legacy.sendSideEffectDetail(sideEffect) else dispatch("side_effect_detail", "side_effect" to sideEffect)
    }

    fun sendSurgeryEventApplyButtonClick(event: Any? = null) {
        // An Event goes to legacy; otherwise surgery_event_apply_button_click is dispatched, which
        // would log as APPLY with a navigation.
        if (event is Event) legacy.sendSurgeryEventApplyButtonClick(event) else dispatch("surgery_event_apply_button_click", "event" to event)
    }

    fun sendSurgeryEventPopupClick(answer: String? = null) {
        // Only a non-null answer goes to legacy. A null answer dispatches
        // surgery_event_popup_click with no answer key.
        if (answer is String) legacy.sendSurgeryEventPopupClick(answer) else dispatch("surgery_event_popup_click", "answer" to answer)
    }

    fun sendTalkComment(id: Any? = null, categoryName: Any? = null) = dispatch("talk_comment", "id" to id, "category_name" to categoryName)

    fun sendTalkReply(id: Any? = null, categoryName: Any? = null) = dispatch("talk_reply", "id" to id, "category_name" to categoryName)

    fun sendTalkScrap(talk: Any? = null) {
        // A Talk goes to legacy; any other value dispatches talk_scrap, shared with
        // trackTalkScrap.
        if (talk is Talk) legacy.sendTalkScrap(talk) else dispatch("talk_scrap", "talk" to talk)
    }

    fun sendTalkWrite(id: Any? = null, category: Any? = null) {
        // When id and category are each null or a String, the call goes to legacy; any other type
        // in either dispatches talk_write.
        if (id is String? && category is String?) legacy.sendTalkWrite(id, category) else dispatch("talk_write", "id" to id, "category" to category)
    }

    // A call passing a ReviewUblNavigation and a String? resolves to the more specific override
    // above, which sends ubl_impression. This overload sends ubl_impression_event, which still
    // maps to IMPRESSION.
    fun sendUblImpressionEvent(navigation: Any? = null, objectData: Any? = null) = dispatch("ubl_impression_event", "navigation" to navigation, "object_data" to objectData)

    // ubl_page_view_event still contains page_view, so a navigation passed here also becomes the
    // current screen.
    fun sendUblPageViewEvent(navigation: Any? = null, data: Any? = null) = dispatch("ubl_page_view_event", "navigation" to navigation, "data" to data)

    // Coordinates are stored as given; numbers stay numbers.
    fun sendUblRegionLauncher(latitude: Any? = null, longitude: Any? = null, regionGroupId: Any? = null) = dispatch("ubl_region_launcher", "latitude" to latitude, "longitude" to longitude, "region_group_id" to regionGroupId)

    fun sendViewAlertPopUp() = dispatch("view_alert_pop_up")

    fun sendViewAskedDoctorList(askCount: Any? = null) = dispatch("view_asked_doctor_list", "ask_count" to askCount)

    fun sendViewAskedPrepaymentQuestion() = dispatch("view_asked_prepayment_question")

    // This tab_name argument wins over the global tab name when non-null.
    fun sendViewCategoryRankingEventList(title: Any? = null, tabName: Any? = null) = dispatch("view_category_ranking_event_list", "title" to title, "tab_name" to tabName)

    fun sendViewCommentDetail() = dispatch("view_comment_detail")

    // Prices stay numeric when passed as numbers and are otherwise stored as strings or toString()
    // output.
    fun sendViewComparePriceDetail(hospitalName: Any? = null, hospitalId: Any? = null, eventId: Any? = null, eventName: Any? = null, region: Any? = null, price: Any? = null, discountedPrice: Any? = null) = dispatch("view_compare_price_detail", "hospital_name" to hospitalName, "hospital_id" to hospitalId, "event_id" to eventId, "event_name" to eventName, "region" to region, "price" to price, "discounted_price" to discountedPrice)

    fun sendViewCounselReviewBeforeWritingList() = dispatch("view_counsel_review_before_writing_list")

    fun sendViewCounselReviewBoard(value1: Any? = null) = dispatch("view_counsel_review_board", "value1" to value1)

    fun sendViewCreateLiveChat() = dispatch("view_create_live_chat")

    fun sendViewCreateReviewPage(hasEvent: Any? = null) = dispatch("view_create_review_page", "has_event" to hasEvent)

    fun sendViewCreatedPost() = dispatch("view_created_post")

    fun sendViewDisplayAdvertising(scheme: Any? = null) = dispatch("view_display_advertising", "scheme" to scheme)

    // search_keyword and label are String?; every other argument accepts any type.
    fun sendViewDoctorHospitalSubList(serviceType: Any? = null, label: String? = null, name: Any? = null, value4: Any? = null, value5: Any? = null, selectedFilters: Any? = null, value7: Any? = null, service: Any? = null, searchKeyword: String? = null, category: Any? = null, subcategory: Any? = null, filters: Any? = null, exposed: Any? = null) = dispatch("view_doctor_hospital_sub_list", "service_type" to serviceType, "label" to label, "name" to name, "value4" to value4, "value5" to value5, "selected_filters" to selectedFilters, "value7" to value7, "service" to service, "search_keyword" to searchKeyword, "category" to category, "subcategory" to subcategory, "filters" to filters, "exposed" to exposed)

    fun sendViewDoctorMainList(value1: Any? = null, name: Any? = null, filters: Any? = null, filterList: Any? = null) = dispatch("view_doctor_main_list", "value1" to value1, "name" to name, "filters" to filters, "filter_list" to filterList)

    fun sendViewDoctorQnaAsk() = dispatch("view_doctor_qna_ask")

    fun sendViewDoctorQnaList() = dispatch("view_doctor_qna_list")

    fun sendViewEventRankingDetail(categoryName: Any? = null, title: Any? = null) = dispatch("view_event_ranking_detail", "category_name" to categoryName, "title" to title)

    fun sendViewEventRankingList() = dispatch("view_event_ranking_list")

    // selected is a Boolean?, and a null leaves the key out rather than recording false.
    fun sendViewEventSubList(value1: Any? = null, midCategory: Any? = null, currentCategory: Any? = null, selected: Boolean? = null, value5: Any? = null, value6: Any? = null, value7: Any? = null, value8: Any? = null, name: Any? = null, value10: Any? = null, tabTitle: Any? = null, category: Any? = null, lastCategory: Any? = null, isPrepayment: Any? = null, exhibitions: Any? = null, order: Any? = null, locations: Any? = null, entry: Any? = null, level2RegionName: Any? = null, area: Any? = null) = dispatch("view_event_sub_list", "value1" to value1, "mid_category" to midCategory, "current_category" to currentCategory, "selected" to selected, "value5" to value5, "value6" to value6, "value7" to value7, "value8" to value8, "name" to name, "value10" to value10, "tab_title" to tabTitle, "category" to category, "last_category" to lastCategory, "is_prepayment" to isPrepayment, "exhibitions" to exhibitions, "order" to order, "locations" to locations, "entry" to entry, "level2_region_name" to level2RegionName, "area" to area)

    fun sendViewHospitalLiveChatCover() = dispatch("view_hospital_live_chat_cover")

    // view_hospital_main_list would log as CLICK in UBL, since only the listed page words map to
    // PAGE_VIEW.
    fun sendViewHospitalMainList(value1: Any? = null, category: Any? = null, filteredSelected: Any? = null, filters: Any? = null, regionName: Any? = null, regionId: Any? = null, regionCode: Any? = null) = dispatch("view_hospital_main_list", "value1" to value1, "category" to category, "filtered_selected" to filteredSelected, "filters" to filters, "region_name" to regionName, "region_id" to regionId, "region_code" to regionCode)

    fun sendViewHotRisingEventList(serviceType: Any? = null, name: Any? = null) = dispatch("view_hot_rising_event_list", "service_type" to serviceType, "name" to name)

    fun sendViewLiveChat(customType: Any? = null, name: Any? = null, value3: Any? = null) = dispatch("view_live_chat", "custom_type" to customType, "name" to name, "value3" to value3)

    fun sendViewMyLocationDiscountEventDetail(promotion: Any? = null, regionId: Any? = null) = dispatch("view_my_location_discount_event_detail", "promotion" to promotion, "region_id" to regionId)

    fun sendViewMyPrepaymentCouponBook() = dispatch("view_my_prepayment_coupon_book")

    // Takes no arguments and so never reaches UBL.
    fun sendViewNotificationList() = dispatch("view_notification_list")

    fun sendViewOnBoardingLocation() = dispatch("view_on_boarding_location")

    fun sendViewOnSiteSignupPage() = dispatch("view_on_site_signup_page")

    fun sendViewPaidPrepayment() = dispatch("view_paid_prepayment")

    // view_payment_page contains payment but not page_view, so it maps to PAYMENT.
    fun sendViewPaymentPage(value1: Any? = null) = dispatch("view_payment_page", "value1" to value1)

    fun sendViewPaymentVoucherList(size: Any? = null) = dispatch("view_payment_voucher_list", "size" to size)

    fun sendViewPrepaymentCouponBook(book: Any? = null) = dispatch("view_prepayment_coupon_book", "book" to book)

    fun sendViewPrepaymentDetailVoucherList(size: Any? = null) = dispatch("view_prepayment_detail_voucher_list", "size" to size)

    fun sendViewPrepaymentEventQuestionTemplateSelectPage() = dispatch("view_prepayment_event_question_template_select_page")

    // A Model prepaymentEvent or review is recorded by its id.
    fun sendViewPrepaymentReviewDetail(prepaymentEvent: Any? = null, review: Any? = null) = dispatch("view_prepayment_review_detail", "prepayment_event" to prepaymentEvent, "review" to review)

    fun sendViewPrepaymentReviewList() = dispatch("view_prepayment_review_list")

    fun sendViewQnaACommonUse() = dispatch("view_qna_acommon_use")

    fun sendViewRecommendedContents(category: Any? = null, serviceType: Any? = null) = dispatch("view_recommended_contents", "category" to category, "service_type" to serviceType)

    // main_region_id and sub_region_id are separate keys; either may be left out.
    fun sendViewRegionEventList(mainRegionId: Any? = null, subRegionId: Any? = null, keyword: Any? = null, service: Any? = null) = dispatch("view_region_event_list", "main_region_id" to mainRegionId, "sub_region_id" to subRegionId, "keyword" to keyword, "service" to service)

    fun sendViewRegionPrepaymentEventList(mainRegionId: Any? = null, keyword: Any? = null) = dispatch("view_region_prepayment_event_list", "main_region_id" to mainRegionId, "keyword" to keyword)

    fun sendViewReviewApplyButton(label: String? = null, button: Any? = null) = dispatch("view_review_apply_button", "label" to label, "button" to button)

    fun sendViewSubCategoryRanking(name: Any? = null) = dispatch("view_sub_category_ranking", "name" to name)

    fun sendViewTabLiveChat() = dispatch("view_tab_live_chat")

    // Unlike sendAmplitudeEvent, this dispatches web_amplitude_event with event and params as
    // properties. So it queues before init and carries the global stamps.
    fun sendWebAmplitudeEvent(event: Any? = null, params: Any? = null) = dispatch("web_amplitude_event", "event" to event, "params" to params)

    fun sendWriteReview(eventId: Any? = null, askType: Any? = null, hospitalName: Any? = null, region: Any? = null) = dispatch("write_review", "event_id" to eventId, "ask_type" to askType, "hospital_name" to hospitalName, "region" to region)

    // Only an Amplitude event is dispatched here; this method makes no Braze call itself.
    fun setBrazeUserFavoriteLocation(regionNames: Any? = null, value2: Any? = null) = dispatch("set_braze_user_favorite_location", "region_names" to regionNames, "value2" to value2)

    // set_screen_name contains screen, so a screenName that is an ExtraData or a
    // ReviewUblNavigation is logged as PAGE_VIEW and becomes the current screen.
    fun setScreenName(screenName: Any? = null, label: String? = null) = dispatch("set_screen_name", "screen_name" to screenName, "label" to label)

    // Dispatched as an event; this method sets no user property.
    fun setUserFavoriteLocation(regionNames: Any? = null) = dispatch("set_user_favorite_location", "region_names" to regionNames)

    fun setUserGender(value1: Any? = null) = dispatch("set_user_gender", "value1" to value1)

    // Legacy only, with the wrapped content type.
    fun share(contentType: ContentType) = legacy.share(contentType.legacy)

    fun signUpInputClick(label: String? = null) = dispatch("sign_up_input_click", "label" to label)

    fun slang(word: Any? = null) {
        // Null or a String goes to legacy.slang; any other type dispatches slang.
        if (word is String?) legacy.slang(word) else dispatch("slang", "word" to word)
    }

    // Legacy only, with the wrapped content type.
    fun sort(contentType: ContentType) = legacy.sort(contentType.legacy)

    // track matches none of the category words, so a navigation here logs as CLICK without
    // changing the current screen.
    fun track(navigation: Any? = null, uElement: Any? = null) = dispatch("track", "navigation" to navigation, "u_element" to uElement)

    fun trackAbTestEvent(value1: Any? = null) = dispatch("ab_test_event", "value1" to value1)

    fun trackAiResultFabClick() = dispatch("ai_result_fab_click")

    fun trackAiResultFabImpression() = dispatch("ai_result_fab_impression")

    // The scheme is recorded as one unparsed property; sendAmplitudeEvent is the call that parses
    // and sends a scheme.
    fun trackAmplitudeScheme(amplitudeScheme: Any? = null) = dispatch("amplitude_scheme", "amplitude_scheme" to amplitudeScheme)

    fun trackAppLaunch() = dispatch("app_launch")

    // trackAsk and trackEventAsk take the same arguments but are sent as ask and event_ask.
    fun trackAsk(event: Any? = null, categoryName: Any? = null, id: Any? = null, price: Any? = null) = dispatch("ask", "event" to event, "category_name" to categoryName, "id" to id, "price" to price)

    fun trackAskComplete(doctorId: Any? = null, doctorName: Any? = null, region: Any? = null, askId: Any? = null, price: Any? = null) = dispatch("ask_complete", "doctor_id" to doctorId, "doctor_name" to doctorName, "region" to region, "ask_id" to askId, "price" to price)

    fun trackAskMemo(value1: Any? = null) = dispatch("ask_memo", "value1" to value1)

    fun trackAskMemoCarousel(value1: Any? = null) = dispatch("ask_memo_carousel", "value1" to value1)

    fun trackAskPrice(event: Any? = null, price: Any? = null, isAsk: Boolean? = null) = dispatch("ask_price", "event" to event, "price" to price, "is_ask" to isAsk)

    fun trackAskPurchase(id: Any? = null, value2: Any? = null, name: Any? = null, region: Any? = null, price: Any? = null, selectedDoctorSubject: Any? = null, reviewCount: Any? = null) = dispatch("ask_purchase", "id" to id, "value2" to value2, "name" to name, "region" to region, "price" to price, "selected_doctor_subject" to selectedDoctorSubject, "review_count" to reviewCount)

    fun trackAttributeChip(value1: Any? = null, value2: Any? = null) = dispatch("attribute_chip", "value1" to value1, "value2" to value2)

    fun trackAutoCompleteKeyword(keyword: Any? = null, replaceQuery: Any? = null) = dispatch("auto_complete_keyword", "keyword" to keyword, "replace_query" to replaceQuery)

    fun trackBenefitCalculatorClick() = dispatch("benefit_calculator_click")

    fun trackBenefitMission(trackingPage: Any? = null, missionName: Any? = null, eventLabel: Any? = null, point: Any? = null) = dispatch("benefit_mission", "tracking_page" to trackingPage, "mission_name" to missionName, "event_label" to eventLabel, "point" to point)

    fun trackBenefitZoneView(value1: Any? = null, value2: Any? = null) = dispatch("benefit_zone_view", "value1" to value1, "value2" to value2)

    // Reaches Amplitude only; sendBrazeEvent is the call that sends to Braze. trackBrazeTrigger
    // records the same key under braze_trigger.
    fun trackBrazeScheme(brazeScheme: Any? = null) = dispatch("braze_scheme", "braze_scheme" to brazeScheme)

    fun trackBrazeTrigger(brazeScheme: Any? = null) = dispatch("braze_trigger", "braze_scheme" to brazeScheme)

    // event_label is a String?; the other arguments accept any type.
    fun trackBreakaway(value1: Any? = null, id: Any? = null, categoryName: Any? = null, value4: Any? = null, consultType: Any? = null, hospitalId: Any? = null, eventLabel: String? = null, targetId: Any? = null, doctorId: Any? = null) = dispatch("breakaway", "value1" to value1, "id" to id, "category_name" to categoryName, "value4" to value4, "consult_type" to consultType, "hospital_id" to hospitalId, "event_label" to eventLabel, "target_id" to targetId, "doctor_id" to doctorId)

    fun trackButtonClick(referId: Any? = null, title: Any? = null) = dispatch("button_click", "refer_id" to referId, "title" to title)

    fun trackCall(reservationId: Any? = null) = dispatch("call", "reservation_id" to reservationId)

    // trackCancelClick, trackCancelStatusClick, trackCompleteClick and trackStatusClick use the
    // same reservation_id and server_value keys, differing only by event name.
    fun trackCallStatusClick(reservationId: Any? = null, serverValue: Any? = null) = dispatch("call_status_click", "reservation_id" to reservationId, "server_value" to serverValue)

    fun trackCalraTorImpression(eventId: Any? = null, calraTor: Any? = null) = dispatch("calra_tor_impression", "event_id" to eventId, "calra_tor" to calraTor)

    fun trackCancelClick(reservationId: Any? = null, serverValue: Any? = null) = dispatch("cancel_click", "reservation_id" to reservationId, "server_value" to serverValue)

    fun trackCancelStatusClick(reservationId: Any? = null, serverValue: Any? = null) = dispatch("cancel_status_click", "reservation_id" to reservationId, "server_value" to serverValue)

    fun trackCategory(name: Any? = null) = dispatch("category", "name" to name)

    fun trackCategoryTabClick(value1: Any? = null) = dispatch("category_tab_click", "value1" to value1)

    // A false isExpanded is recorded; only null is omitted.
    fun trackCategoryTabExpanded(isExpanded: Any? = null) = dispatch("category_tab_expanded", "is_expanded" to isExpanded)

    fun trackCell() = dispatch("cell")

    fun trackChangeOptionClick() = dispatch("change_option_click")

    fun trackChannelClick(channelName: Any? = null) = dispatch("channel_click", "channel_name" to channelName)

    fun trackChipSelected(value1: Any? = null, value2: Any? = null) = dispatch("chip_selected", "value1" to value1, "value2" to value2)

    // The parameter element_id is stored under the key element_id. A navigation here logs as
    // CLICK.
    fun trackClick(navigation: Any? = null, id: Any? = null, type: String? = null, label: Any? = null, element_id: String? = null, category: Any? = null, targetId: Any? = null, position: Any? = null) = dispatch("click", "navigation" to navigation, "id" to id, "type" to type, "label" to label, "element_id" to element_id, "category" to category, "target_id" to targetId, "position" to position)

    fun trackClickEventDetailFromList(eventIdText: Any? = null) = dispatch("click_event_detail_from_list", "event_id_text" to eventIdText)

    fun trackClusterItemClick(layerOne: Any? = null, item: Any? = null, layerTwo: Any? = null) = dispatch("cluster_item_click", "layer_one" to layerOne, "item" to item, "layer_two" to layerTwo)

    fun trackCommentClick() = dispatch("comment_click")

    fun trackCommentCreate(contentType: String? = null, contentId: Any? = null) = dispatch("comment_create", "content_type" to contentType, "content_id" to contentId)

    // comment_detail logs as CLICK, so an ExtraData passed here reaches UBL but does not become
    // the current screen.
    fun trackCommentDetail(extraData: Any? = null) = dispatch("comment_detail", "extra_data" to extraData)

    fun trackCommentHeaderClick() = dispatch("comment_header_click")

    fun trackCommentReply() = dispatch("comment_reply")

    fun trackCompareResultClick() = dispatch("compare_result_click")

    fun trackCompareScreenView() = dispatch("compare_screen_view")

    fun trackCompleteClick(reservationId: Any? = null, serverValue: Any? = null) = dispatch("complete_click", "reservation_id" to reservationId, "server_value" to serverValue)

    fun trackConsultationCallClick(couponBookId: Any? = null) = dispatch("consultation_call_click", "coupon_book_id" to couponBookId)

    fun trackContentButtonClick() = dispatch("content_button_click")

    fun trackContentMoreClick(sectionTitle: Any? = null) = dispatch("content_more_click", "section_title" to sectionTitle)

    fun trackContentType(value1: Any? = null) = dispatch("content_type", "value1" to value1)

    fun trackCouponBookCall(couponBookId: Any? = null) = dispatch("coupon_book_call", "coupon_book_id" to couponBookId)

    fun trackCouponBookTap(couponBookId: Any? = null) = dispatch("coupon_book_tap", "coupon_book_id" to couponBookId)

    fun trackCouponSchemeClick(couponBookId: Any? = null) = dispatch("coupon_scheme_click", "coupon_book_id" to couponBookId)

    // Takes no arguments, so no UBL entry is ever written, since only an argument can carry a
    // navigation.
    fun trackCreate() = dispatch("create")

    fun trackCrmExhibitionClick(value1: Any? = null) = dispatch("crm_exhibition_click", "value1" to value1)

    fun trackDetail(reservationId: Any? = null) = dispatch("detail", "reservation_id" to reservationId)

    fun trackDetailClick(id: Any? = null) = dispatch("detail_click", "id" to id)

    fun trackDiscountVoucherClick() = dispatch("discount_voucher_click")

    fun trackDiscountVoucherMoreClick() = dispatch("discount_voucher_more_click")

    fun trackDiscountVouchersIssued(value1: Any? = null) = dispatch("discount_vouchers_issued", "value1" to value1)

    // The parameters hid and doctor_name are stored under those keys as written.
    fun trackDoctorAsk(hid: Any? = null, doctor_name: Any? = null, region: Any? = null, doctorId: Any? = null, price: Any? = null) = dispatch("doctor_ask", "hid" to hid, "doctor_name" to doctor_name, "region" to region, "doctor_id" to doctorId, "price" to price)

    fun trackDoctorAskResult(id: Any? = null, value2: Any? = null, name: Any? = null, region: Any? = null, price: Any? = null, bodyParts: Any? = null, review_cnt: Any? = null) = dispatch("doctor_ask_result", "id" to id, "value2" to value2, "name" to name, "region" to region, "price" to price, "body_parts" to bodyParts, "review_cnt" to review_cnt)

    fun trackDoctorBreakaway(doctor: Any? = null) = dispatch("doctor_breakaway", "doctor" to doctor)

    fun trackDoctorScore() = dispatch("doctor_score")

    fun trackDrawerMenuClick(label: String? = null) = dispatch("drawer_menu_click", "label" to label)

    fun trackDrawerMenuPageView() = dispatch("drawer_menu_page_view")

    fun trackEmptyEventOptions() = dispatch("empty_event_options")

    fun trackEngagement() = dispatch("engagement")

    // is_prepayment is a Boolean? and is left out when null.
    fun trackEvent(eventIdText: Any? = null, id: Any? = null, type: String? = null, trackingPage: Any? = null, sectionTitle: Any? = null, eventId: Any? = null, eventIndex: Any? = null, categoryName: Any? = null, eventType: Any? = null, categoryId: Any? = null, categoryTypeRaw: Any? = null, category: String? = null, isPrepayment: Boolean? = null) = dispatch("event", "event_id_text" to eventIdText, "id" to id, "type" to type, "tracking_page" to trackingPage, "section_title" to sectionTitle, "event_id" to eventId, "event_index" to eventIndex, "category_name" to categoryName, "event_type" to eventType, "category_id" to categoryId, "category_type_raw" to categoryTypeRaw, "category" to category, "is_prepayment" to isPrepayment)

    fun trackEventAsk(event: Any? = null, categoryName: Any? = null, id: Any? = null, price: Any? = null) = dispatch("event_ask", "event" to event, "category_name" to categoryName, "id" to id, "price" to price)

    fun trackEventAskMemo(id: Any? = null) = dispatch("event_ask_memo", "id" to id)

    fun trackEventAskMemoList(type: Any? = null, name: Any? = null) = dispatch("event_ask_memo_list", "type" to type, "name" to name)

    fun trackEventAskMemoView(eventAskMemo: Any? = null) = dispatch("event_ask_memo_view", "event_ask_memo" to eventAskMemo)

    fun trackEventAskStart() = dispatch("event_ask_start")

    fun trackEventAskWrite(trustDetails: Any? = null, eventAskMemo: Any? = null) = dispatch("event_ask_write", "trust_details" to trustDetails, "event_ask_memo" to eventAskMemo)

    fun trackEventBreakaway(event: Any? = null) = dispatch("event_breakaway", "event" to event)

    // position and event_id keep numeric values as numbers.
    fun trackEventClick(paymentId: Any? = null, eventIdText: Any? = null, eventId: Any? = null, position: Any? = null, isRepresentEventPriceEnabled: Any? = null, hasTreatmentAttributes: Any? = null) = dispatch("event_click", "payment_id" to paymentId, "event_id_text" to eventIdText, "event_id" to eventId, "position" to position, "is_represent_event_price_enabled" to isRepresentEventPriceEnabled, "has_treatment_attributes" to hasTreatmentAttributes)

    fun trackEventDetail(event: Any? = null, value2: Any? = null, hasSpecialDiscount: Any? = null, isKakaoAsk: Any? = null, hospitalId: Any? = null) = dispatch("event_detail", "event" to event, "value2" to value2, "has_special_discount" to hasSpecialDiscount, "is_kakao_ask" to isKakaoAsk, "hospital_id" to hospitalId)

    fun trackEventId(value1: Any? = null) = dispatch("event_id", "value1" to value1)

    // event_like logs as LIKE; a Model is recorded by its id.
    fun trackEventLike(model: Any? = null, ublScrapObjectSection: Any? = null) = dispatch("event_like", "model" to model, "ubl_scrap_object_section" to ublScrapObjectSection)

    fun trackEventMore() = dispatch("event_more")

    fun trackEventOpen(reservationId: Any? = null, eventId: Any? = null) = dispatch("event_open", "reservation_id" to reservationId, "event_id" to eventId)

    fun trackEventOptionSelected(selectedIndex: Any? = null, selectedOption: Any? = null) = dispatch("event_option_selected", "selected_index" to selectedIndex, "selected_option" to selectedOption)

    fun trackEventRoute() = dispatch("event_route")

    fun trackEventView(id: Any? = null, name: Any? = null, service: Any? = null, categoryName: Any? = null, viewPrice: Any? = null, region: Any? = null, discountPrice: Any? = null, price: Any? = null) = dispatch("event_view", "id" to id, "name" to name, "service" to service, "category_name" to categoryName, "view_price" to viewPrice, "region" to region, "discount_price" to discountPrice, "price" to price)

    fun trackExhibition(id: Any? = null, index: Any? = null, tags: Any? = null, type: Any? = null) = dispatch("exhibition", "id" to id, "index" to index, "tags" to tags, "type" to type)

    fun trackFavoriteCategoryNames(value1: Any? = null) = dispatch("favorite_category_names", "value1" to value1)

    fun trackFeedAdBannerClick(position: Any? = null, value2: Any? = null) = dispatch("feed_ad_banner_click", "position" to position, "value2" to value2)

    fun trackFeedAdBannerImpression(position: Any? = null, value2: Any? = null) = dispatch("feed_ad_banner_impression", "position" to position, "value2" to value2)

    fun trackFeedForwardClick(value1: Any? = null, query: Any? = null) = dispatch("feed_forward_click", "value1" to value1, "query" to query)

    fun trackFeedRowItemClick(trackingABL: Any? = null, name: Any? = null, category: Any? = null) = dispatch("feed_row_item_click", "tracking_abl" to trackingABL, "name" to name, "category" to category)

    fun trackFilterClick(label: String? = null) = dispatch("filter_click", "label" to label)

    // filter_list maps to FILTER; list arguments such as selectedRegions are recorded as lists of
    // converted elements.
    fun trackFilterList(serviceType: Any? = null, firstCategory: Any? = null, secondCategory: Any? = null, thirdCategory: Any? = null, forthCategory: Any? = null, exhibition: Any? = null, sort: Any? = null, selectedRegions: Any? = null, selectedBeautyProblems: Any? = null, locationFilter: Any? = null, selectedRegion: Any? = null, regionKey: Any? = null, isLocationList: Any? = null) = dispatch("filter_list", "service_type" to serviceType, "first_category" to firstCategory, "second_category" to secondCategory, "third_category" to thirdCategory, "forth_category" to forthCategory, "exhibition" to exhibition, "sort" to sort, "selected_regions" to selectedRegions, "selected_beauty_problems" to selectedBeautyProblems, "location_filter" to locationFilter, "selected_region" to selectedRegion, "region_key" to regionKey, "is_location_list" to isLocationList)

    fun trackHackleEvent() = dispatch("hackle_event")

    fun trackHomeBigBannerClick(name: Any? = null, position: Any? = null, value3: Any? = null) = dispatch("home_big_banner_click", "name" to name, "position" to position, "value3" to value3)

    fun trackHomeBigBannerImpression(name: Any? = null, position: Any? = null, value3: Any? = null) = dispatch("home_big_banner_impression", "name" to name, "position" to position, "value3" to value3)

    fun trackHomeButtonClick() = dispatch("home_button_click")

    fun trackHospitalAsk(id: Any? = null, hospital_name: Any? = null, region: Any? = null, hid: Any? = null, price: Any? = null) = dispatch("hospital_ask", "id" to id, "hospital_name" to hospital_name, "region" to region, "hid" to hid, "price" to price)

    fun trackHospitalAskDetails(hospital: Any? = null, price: Any? = null, bodyParts: Any? = null, review_cnt: Any? = null) = dispatch("hospital_ask_details", "hospital" to hospital, "price" to price, "body_parts" to bodyParts, "review_cnt" to review_cnt)

    fun trackHospitalBreakaway(hospital: Any? = null) = dispatch("hospital_breakaway", "hospital" to hospital)

    fun trackHospitalClick(reservationId: Any? = null, hospitalId: Any? = null) = dispatch("hospital_click", "reservation_id" to reservationId, "hospital_id" to hospitalId)

    fun trackHospitalLike(item: Any? = null) = dispatch("hospital_like", "item" to item)

    fun trackHospitalOpen(reservationId: Any? = null, hospitalId: Any? = null) = dispatch("hospital_open", "reservation_id" to reservationId, "hospital_id" to hospitalId)

    fun trackIconClick() = dispatch("icon_click")

    // Same event and keys as logImpression.
    fun trackImpression(navigation: Any? = null, value2: Any? = null) = dispatch("impression", "navigation" to navigation, "value2" to value2)

    fun trackInquiryClick(paymentId: Any? = null) = dispatch("inquiry_click", "payment_id" to paymentId)

    fun trackIssued(issuedVoucherIdList: Any? = null) = dispatch("issued", "issued_voucher_id_list" to issuedVoucherIdList)

    fun trackJoinComplete(loginType: Any? = null, id: Any? = null) = dispatch("join_complete", "login_type" to loginType, "id" to id)

    fun trackKeywordClick(keywordType: Any? = null, keyword: Any? = null, position: Any? = null) = dispatch("keyword_click", "keyword_type" to keywordType, "keyword" to keyword, "position" to position)

    // Shares the name like with the fallback of sendLike, but with type, category_name and type2
    // keys.
    fun trackLike(type: String? = null, id: Any? = null, categoryName: Any? = null, type2: String? = null) = dispatch("like", "type" to type, "id" to id, "category_name" to categoryName, "type2" to type2)

    fun trackLikeClick(model: Any? = null) = dispatch("like_click", "model" to model)

    fun trackLikeDoctor() = dispatch("like_doctor")

    fun trackMainLogoClick(hasScheme: Any? = null) = dispatch("main_logo_click", "has_scheme" to hasScheme)

    // map_navigation contains navigation, so an id that is a navigation would be logged as
    // PAGE_VIEW and become the current screen.
    fun trackMapNavigation(id: Any? = null) = dispatch("map_navigation", "id" to id)

    fun trackMessageSent() = dispatch("message_sent")

    fun trackMissionBenefitPopup(title: Any? = null, missionId: Any? = null) = dispatch("mission_benefit_popup", "title" to title, "mission_id" to missionId)

    fun trackMissionBenefitPopupView(title: Any? = null, missionId: Any? = null) = dispatch("mission_benefit_popup_view", "title" to title, "mission_id" to missionId)

    fun trackMissionClick(id: Any? = null, value2: Any? = null, value3: Any? = null) = dispatch("mission_click", "id" to id, "value2" to value2, "value3" to value3)

    fun trackMissionCta(id: Any? = null, name: Any? = null, ctaText: Any? = null) = dispatch("mission_cta", "id" to id, "name" to name, "cta_text" to ctaText)

    fun trackNotificationTab(tabTitle: Any? = null) = dispatch("notification_tab", "tab_title" to tabTitle)

    fun trackOneDoctorSearch(query: Any? = null) = dispatch("one_doctor_search", "query" to query)

    fun trackOptionClick(name: Any? = null) = dispatch("option_click", "name" to name)

    // page_entry maps to PAGE_VIEW and updates the current screen.
    fun trackPageEntry(navigation: Any? = null) = dispatch("page_entry", "navigation" to navigation)

    // A Context passed as context is recorded by its toString().
    fun trackPageView(navigation: Any? = null, value2: Any? = null, context: Any? = null, pageName: String? = null) = dispatch("page_view", "navigation" to navigation, "value2" to value2, "context" to context, "page_name" to pageName)

    fun trackPassClick() = dispatch("pass_click")

    fun trackPaymentOptionsSelected() = dispatch("payment_options_selected")

    // payment_result maps to PAYMENT; a Model payment or event is recorded by its id.
    fun trackPaymentResult(payment: Any? = null, askId: Any? = null, event: Any? = null, amount: Any? = null, isReserved: Any? = null) = dispatch("payment_result", "payment" to payment, "ask_id" to askId, "event" to event, "amount" to amount, "is_reserved" to isReserved)

    fun trackPersonalEvent(eventIdText: Any? = null, personalEventPosition: Any? = null) = dispatch("personal_event", "event_id_text" to eventIdText, "personal_event_position" to personalEventPosition)

    fun trackPersonalEventMoreClick() = dispatch("personal_event_more_click")

    fun trackPostView(id: Any? = null) = dispatch("post_view", "id" to id)

    fun trackPrepaymentAsk(pre: Any? = null) = dispatch("prepayment_ask", "pre" to pre)

    fun trackPrepaymentCouponVerified(couponId: Any? = null) = dispatch("prepayment_coupon_verified", "coupon_id" to couponId)

    fun trackPrepaymentEventLike(prepaymentEvent: Any? = null) = dispatch("prepayment_event_like", "prepayment_event" to prepaymentEvent)

    fun trackPrepaymentEventRating(review: Any? = null, event: Any? = null) = dispatch("prepayment_event_rating", "review" to review, "event" to event)

    fun trackPrepaymentLike(prepaymentEvent: Any? = null) = dispatch("prepayment_like", "prepayment_event" to prepaymentEvent)

    fun trackPrepaymentReviewSubmitted(couponId: Any? = null, couponName: Any? = null) = dispatch("prepayment_review_submitted", "coupon_id" to couponId, "coupon_name" to couponName)

    // price matches no category word and falls back to CLICK.
    fun trackPrice(eventId: Any? = null, type: String? = null, unitPrice: Any? = null) = dispatch("price", "event_id" to eventId, "type" to type, "unit_price" to unitPrice)

    fun trackPriceComparisonButtonClick(trackingLocation: Any? = null, trackingSource: Any? = null, id: Any? = null, title: Any? = null) = dispatch("price_comparison_button_click", "tracking_location" to trackingLocation, "tracking_source" to trackingSource, "id" to id, "title" to title)

    fun trackQueryParameters(value1: Any? = null) = dispatch("query_parameters", "value1" to value1)

    fun trackRankingDetail(categoryName: Any? = null, title: Any? = null) = dispatch("ranking_detail", "category_name" to categoryName, "title" to title)

    fun trackRecentEventClick(id: Any? = null) = dispatch("recent_event_click", "id" to id)

    fun trackRecentViewClick() = dispatch("recent_view_click")

    fun trackRegionClick(value1: Any? = null, filterTitle: Any? = null, position: Any? = null, label: String? = null) = dispatch("region_click", "value1" to value1, "filter_title" to filterTitle, "position" to position, "label" to label)

    fun trackRegionEventOpened() = dispatch("region_event_opened")

    // region_filter maps to FILTER.
    fun trackRegionFilter(historyNames: Any? = null, value2: Any? = null) = dispatch("region_filter", "history_names" to historyNames, "value2" to value2)

    fun trackReport(type: String? = null, id: Any? = null, categoryName: Any? = null) = dispatch("report", "type" to type, "id" to id, "category_name" to categoryName)

    fun trackReservationApplyClick(value1: Any? = null) = dispatch("reservation_apply_click", "value1" to value1)

    fun trackReservationDetailClick(paymentId: Any? = null) = dispatch("reservation_detail_click", "payment_id" to paymentId)

    fun trackReservationOptionSelected() = dispatch("reservation_option_selected")

    // A list of dates is recorded element by element, and Date objects go through toString().
    fun trackReservationSubmitted(dates: Any? = null) = dispatch("reservation_submitted", "dates" to dates)

    fun trackReservationSuccessView() = dispatch("reservation_success_view")

    fun trackReservationSuccessVisitPayment() = dispatch("reservation_success_visit_payment")

    fun trackReviewClick(id: Any? = null) = dispatch("review_click", "id" to id)

    fun trackReviewItem(review: Any? = null) = dispatch("review_item", "review" to review)

    fun trackReviewList(value1: Any? = null, category: Any? = null, value3: Any? = null, value4: Any? = null, value5: Any? = null, regionName: Any? = null, regionId: Any? = null) = dispatch("review_list", "value1" to value1, "category" to category, "value3" to value3, "value4" to value4, "value5" to value5, "region_name" to regionName, "region_id" to regionId)

    fun trackReviewListView(type: Any? = null, category: Any? = null, serviceDetails: Any? = null, configuredPriceForKrTracking: Any? = null, configuredPriceForGlTracking: Any? = null, viewedLocationName: Any? = null, viewedLocationId: Any? = null) = dispatch("review_list_view", "type" to type, "category" to category, "service_details" to serviceDetails, "configured_price_for_kr_tracking" to configuredPriceForKrTracking, "configured_price_for_gl_tracking" to configuredPriceForGlTracking, "viewed_location_name" to viewedLocationName, "viewed_location_id" to viewedLocationId)

    fun trackReviewScrap(review: Any? = null) = dispatch("review_scrap", "review" to review)

    fun trackReviewSection(value1: Any? = null) = dispatch("review_section", "value1" to value1)

    fun trackScheme(value1: Any? = null) = dispatch("scheme", "value1" to value1)

    // Another scrap event; its keys differ from logScrap and sendScrap.
    fun trackScrap(type: String? = null, id: Any? = null, type2: String? = null) = dispatch("scrap", "type" to type, "id" to id, "type2" to type2)

    fun trackScrapClick(model: Any? = null) = dispatch("scrap_click", "model" to model)

    // screen maps to PAGE_VIEW, so an id that is a navigation becomes the current screen.
    fun trackScreen(id: Any? = null, page: Any? = null) = dispatch("screen", "id" to id, "page" to page)

    // screen_view maps to PAGE_VIEW, like logScreenView.
    fun trackScreenView(navigation: Any? = null, value2: Any? = null, name: Any? = null) = dispatch("screen_view", "navigation" to navigation, "value2" to value2, "name" to name)

    fun trackScrollTopClick() = dispatch("scroll_top_click")

    fun trackSearch(keyword: Any? = null, attributes: Any? = null, trackingPage: Any? = null, searchAction: Any? = null) = dispatch("search", "keyword" to keyword, "attributes" to attributes, "tracking_page" to trackingPage, "search_action" to searchAction)

    fun trackSearchBarClick() = dispatch("search_bar_click")

    fun trackSearchBridgeImpression(impressionItems: Any? = null) = dispatch("search_bridge_impression", "impression_items" to impressionItems)

    fun trackSearchBridgeKeyword(section: Any? = null, keyword: Any? = null) = dispatch("search_bridge_keyword", "section" to section, "keyword" to keyword)

    fun trackSearchDoctor() = dispatch("search_doctor")

    fun trackSearchDoctorClick(doctorId: Any? = null, index: Any? = null) = dispatch("search_doctor_click", "doctor_id" to doctorId, "index" to index)

    fun trackSearchDoctorDetailImageClick() = dispatch("search_doctor_detail_image_click")

    // search_doctor_like contains like, so it maps to LIKE.
    fun trackSearchDoctorLike(item: Any? = null) = dispatch("search_doctor_like", "item" to item)

    fun trackSearchFilter(query: Any? = null, filters: Any? = null) = dispatch("search_filter", "query" to query, "filters" to filters)

    fun trackSearchKeyword(keyword: Any? = null) = dispatch("search_keyword", "keyword" to keyword)

    fun trackSearchResult(query: Any? = null, value2: Any? = null) = dispatch("search_result", "query" to query, "value2" to value2)

    fun trackSectionAction(value1: Any? = null) = dispatch("section_action", "value1" to value1)

    fun trackSectionEventClick(eventIdText: Any? = null, position: Any? = null) = dispatch("section_event_click", "event_id_text" to eventIdText, "position" to position)

    fun trackSectionLog(log: Any? = null) = dispatch("section_log", "log" to log)

    // This tab_name wins over the global tab name when non-null.
    fun trackSectionTabClick(trackingPage: Any? = null, sectionTitle: Any? = null, value3: Any? = null, tabName: Any? = null) = dispatch("section_tab_click", "tracking_page" to trackingPage, "section_title" to sectionTitle, "value3" to value3, "tab_name" to tabName)

    fun trackSelectedRegions(historyNames: Any? = null) = dispatch("selected_regions", "history_names" to historyNames)

    fun trackServiceLauncherClick(title: Any? = null, position: Any? = null, tabFlow: Any? = null, label: String? = null) = dispatch("service_launcher_click", "title" to title, "position" to position, "tab_flow" to tabFlow, "label" to label)

    fun trackServicePreference(type: Any? = null) = dispatch("service_preference", "type" to type)

    fun trackServiceTypeSelect(serviceType: Any? = null) = dispatch("service_type_select", "service_type" to serviceType)

    // Queued like any other dispatch when it runs before init.
    fun trackSessionOpen() = dispatch("session_open")

    fun trackSideEffect(sideEffect: Any? = null) = dispatch("side_effect", "side_effect" to sideEffect)

    fun trackSnackbarButtonClick() = dispatch("snackbar_button_click")

    fun trackStatusClick(reservationId: Any? = null, serverValue: Any? = null) = dispatch("status_click", "reservation_id" to reservationId, "server_value" to serverValue)

    fun trackTabSelected(serviceType: Any? = null, name: Any? = null, detailEntryPoint: Any? = null) = dispatch("tab_selected", "service_type" to serviceType, "name" to name, "detail_entry_point" to detailEntryPoint)

    // Keyed notification_tab_name, separate from the global tab_name stamp.
    fun trackTabView(notificationTabName: Any? = null) = dispatch("tab_view", "notification_tab_name" to notificationTabName)

    fun trackTableEventClick(title: Any? = null, value2: Any? = null, position: Any? = null) = dispatch("table_event_click", "title" to title, "value2" to value2, "position" to position)

    fun trackTalk(value1: Any? = null) = dispatch("talk", "value1" to value1)

    fun trackTalkCategory(id: Any? = null, categoryName: Any? = null) = dispatch("talk_category", "id" to id, "category_name" to categoryName)

    fun trackTalkCreated(id: Any? = null, categoryName: Any? = null, selectedNames: Any? = null, value4: Any? = null, value5: Any? = null) = dispatch("talk_created", "id" to id, "category_name" to categoryName, "selected_names" to selectedNames, "value4" to value4, "value5" to value5)

    fun trackTalkDetailEnter(talk: Any? = null) = dispatch("talk_detail_enter", "talk" to talk)

    fun trackTalkScrap(talk: Any? = null) = dispatch("talk_scrap", "talk" to talk)

    fun trackTalkWriteComplete(navTitle: Any? = null, talkId: Any? = null) = dispatch("talk_write_complete", "nav_title" to navTitle, "talk_id" to talkId)

    fun trackTreatment(hospitalName: Any? = null, hospitalId: Any? = null, eventId: Any? = null, eventName: Any? = null, region: Any? = null, price: Any? = null, discountedPrice: Any? = null) = dispatch("treatment", "hospital_name" to hospitalName, "hospital_id" to hospitalId, "event_id" to eventId, "event_name" to eventName, "region" to region, "price" to price, "discounted_price" to discountedPrice)

    // Dispatches ubl_click by name; any ExtraData in value1 is still logged to UBL, as CLICK.
    fun trackUblClick(value1: Any? = null, label: String? = null, type: String? = null, label2: String? = null) = dispatch("ubl_click", "value1" to value1, "label" to label, "type" to type, "label2" to label2)

    // ubl_page_view contains page_view, so a navigation here becomes the current screen.
    fun trackUblPageView(navigation: Any? = null) = dispatch("ubl_page_view", "navigation" to navigation)

    // Dispatches unregister only; it does not call clear().
    fun trackUnregister(opt: Any? = null) = dispatch("unregister", "opt" to opt)

    // A Model user is recorded by its id.
    fun trackUser(user: Any? = null) = dispatch("user", "user" to user)

    // An Activity passed here is recorded by its toString().
    fun trackVerifyOpen(activity: Any? = null, value2: Any? = null, value3: Any? = null) = dispatch("verify_open", "activity" to activity, "value2" to value2, "value3" to value3)

    // view alone is not a PAGE_VIEW word, so a navigation here logs as CLICK and leaves the
    // current screen unchanged.
    fun trackView(navigation: Any? = null) = dispatch("view", "navigation" to navigation)

    fun trackVoucher(trackingPage: Any? = null, eventAction: Any? = null, eventId: Any? = null) = dispatch("voucher", "tracking_page" to trackingPage, "event_action" to eventAction, "event_id" to eventId)

    // The given name is stored as a property of the web_event event, not used as the event name.
    fun trackWebEvent(eventName: Any? = null) = dispatch("web_event", "event_name" to eventName)

    fun trackYoutubePlay() = dispatch("youtube_play")

    // Lists passed as levelNames or codeKeys are recorded as lists of converted elements.
    fun updateFavoriteCategories(levelNames: Any? = null, codeKeys: Any? = null) = dispatch("update_favorite_categories", "level_names" to levelNames, "code_keys" to codeKeys)

    fun verifySignUpInputCancel() = dispatch("verify_sign_up_input_cancel")

    // The companion is an ordinary instance with no state of its own, because every field is
    // file-level. It and any EventTracker() built elsewhere share one queue, current screen and
    // stamp values.
    companion object : EventTracker()
}
