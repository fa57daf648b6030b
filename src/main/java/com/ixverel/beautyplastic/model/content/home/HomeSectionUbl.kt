/*
 * Builds analytics records for home screen sections. Each builder maps a HomeSectionType, plus
 * cell, tab or impression context, to a Log or Impression, and returns null when that combination
 * is not logged. resolveSectionName supplies the section label that every builder starts from, so
 * a null type yields null throughout. For MediumEvent, callers first derive a Variant from the CTA
 * scheme with Variant.resolveVariant, then pass it to the name, button, event and impression
 * builders so the label and ids agree. trimTrailingArrows normalizes tab text before it becomes an
 * id or extra value.
 */
package com.ixverel.beautyplastic.model.content.home

object HomeSectionUbl {

    /**
     * One click record. objectIdx is a 1-based position where a builder sets it, and extra carries
     * optional key/value details such as the selected tab.
     */
    data class Log(
        val objectSection: String,
        val objectType: String,
        val objectId: String?,
        val objectIdx: Int? = null,
        val extra: Map<String, String>? = null,
    )

    /**
     * An exposure record, which carries only the section label and optional extra.
     */
    data class Impression(
        val objectSection: String,
        val extra: Map<String, String>? = null,
    )

    /**
     * Each constant's string is written into Log.objectType for cell clicks.
     */
    enum class CellKind(val objectType: String) {
        EVENT("event"),
        REVIEW("review"),
        TALK("talk"),
        HOSPITAL("hospital"),
        KEYWORD("keyword"),
    }

    /**
     * EVENT tabs never produce a tab log, because buildTabLog returns null for them before
     * anything else.
     */
    enum class TabKind { LAUNCHER, BUBBLE, SWITCH, EVENT }

    /**
     * Which part of a section was shown; buildImpression decides per section type whether it is
     * logged.
     */
    enum class ImpressionTarget { CAROUSEL, EVENT_TAB, CONTAINER }

    /**
     * Variant only changes the MediumEvent label. Callers that rely on the DEFAULT argument get
     * the non-scrap label for MediumEvent.
     */
    fun resolveSectionName(type: HomeSectionType?, variant: Variant = Variant.DEFAULT): String? = when (type) {
        null -> null
        HomeSectionType.DefaultSearchSuggest -> "바비들이 많이 찾아본 검색어"
        HomeSectionType.LowReview -> "외모 고민별 많이 받은"
        HomeSectionType.LowCommunity -> "바비들의 커뮤니티 게시글"
        HomeSectionType.MediumReviewPrice -> "가격별로 비교하기"
        HomeSectionType.MediumReview -> "후기 비교하기"
        HomeSectionType.MediumEvent -> when (variant) {
            Variant.MEDIUM_SCRAP -> "비용, 병원 정보 비교하기"
            else -> "찜하고 다시보기"
        }
        HomeSectionType.HighReview -> "실제로 방문한 바비들의 후기"
        HomeSectionType.HighHospital -> "바비들이 함께 찾아본 병원"
        HomeSectionType.GeneralEvent -> "함께 찾아볼 만한 이벤트"
        HomeSectionType.GeneralReview -> "최신 시술후기"
        HomeSectionType.GeneralEventAsk -> "상담신청 많은 이벤트"
        HomeSectionType.GeneralPopularEvent -> "후기 많은 이벤트"
        HomeSectionType.GeneralFirstVisitEvent -> "1회 체험가 이벤트"
    }

    // ctaScheme 경로에 비교 화면 경로가 들어 있으면 MEDIUM_SCRAP 으로 판단
    enum class Variant {
        /**
         * resolveVariant returns DEFAULT for every type except MediumEvent, and never returns
         * DEFAULT for MediumEvent.
         */
        DEFAULT, MEDIUM_SCRAP, MEDIUM_RECENT_VIEWED;

        companion object {
            private val compareSchemes = listOf("/event/comparison", "/events/compare")
            fun resolveVariant(type: HomeSectionType?, ctaScheme: String?): Variant {
                if (type != HomeSectionType.MediumEvent) return DEFAULT
                val hit = compareSchemes.any { ctaScheme?.contains(it) == true }
                return if (hit) MEDIUM_SCRAP else MEDIUM_RECENT_VIEWED
            }
        }
    }

    private const val TYPE_TAB = "tab"
    private const val TYPE_CATEGORY = "category"
    private const val TYPE_LAUNCHER_TAB = "launcher_tab"
    private const val TYPE_BUBBLE_TAB = "bubble_tab"
    private const val TYPE_BUTTON = "button"
    private const val COUPON_RECEIVE_ALL = "모두받기"

    private const val CTA_COMPARE = "비교하러 가기"
    private const val CTA_RECENT_VIEWED_MORE = "최근 본 이벤트 더보기"

    private const val TRUE = "true"
    private const val RECENT_VIEWED_SUFFIX = "_최근 본"

    private const val EXTRA_TAB = "tab"
    private const val EXTRA_IS_RECENT_VIEWED = "is_recent_viewed"
    private const val EXTRA_CATEGORY = "category"

    private const val EVENT_ACTIVITY = "event_activity"

    private const val MORE = "더보기"
    private const val SEARCH_TAB_SUFFIX = " 검색어"

    /**
     * Uses the default variant, so MediumEvent cells get the non-scrap label here. Keyword cells
     * take rank when given, else index + 1, and add the trimmed tab as extra. Other kinds ignore
     * rank and selectedTabText; for example, index 0 gives objectIdx 1.
     */
    fun buildSectionLog(
        type: HomeSectionType?,
        kind: CellKind,
        objectId: String?,
        index: Int,
        rank: Int? = null,
        selectedTabText: String? = null,
    ): Log? = resolveSectionName(type)?.let { section ->
        if (kind == CellKind.KEYWORD) Log(
            objectSection = section,
            objectType = kind.objectType,
            objectId = objectId,
            objectIdx = rank ?: (index + 1),
            extra = trimTrailingArrows(type, selectedTabText)?.let { mapOf(EXTRA_TAB to it) },
        )
        else Log(section, kind.objectType, objectId, index + 1)
    }

    /**
     * These characters are stripped only from the end. The variation selector is included so emoji
     * arrows followed by U+FE0F come off together with spaces.
     */
    private val TRAILING_ARROWS = charArrayOf('⬆', '⬇', '\uFE0F', ' ')
    /**
     * Null text gives null. For DefaultSearchSuggest the search suffix is appended unless it is
     * already present, so "abc ⬆️" becomes "abc" and then "abc 검색어". Text that trims to empty
     * becomes just the suffix.
     */
    private fun trimTrailingArrows(type: HomeSectionType?, text: String?): String? =
        text?.trimEnd(*TRAILING_ARROWS)?.let { trimmed ->
            if (type == HomeSectionType.DefaultSearchSuggest && !trimmed.endsWith(SEARCH_TAB_SUFFIX)) {
                "$trimmed$SEARCH_TAB_SUFFIX"
            } else {
                trimmed
            }
        }

    /**
     * The tab type comes from the table below; a null tab type means no log for that section/kind
     * pair.
     */
    fun buildTabLog(
        type: HomeSectionType?, kind: TabKind, tabText: String?, tabIndex: Int,
        hospitalName: String? = null,
    ): Log? = if (kind == TabKind.EVENT) null else resolveSectionName(type)?.let { section ->
        val tabType = when (type) {
            // takeIf gives null for every kind other than SWITCH, so those tabs are not logged.
            HomeSectionType.DefaultSearchSuggest -> TYPE_TAB.takeIf { kind == TabKind.SWITCH }
            HomeSectionType.LowReview -> when (kind) {
                TabKind.LAUNCHER -> TYPE_LAUNCHER_TAB
                TabKind.BUBBLE -> TYPE_BUBBLE_TAB
                else -> null
            }
            HomeSectionType.MediumReviewPrice -> when (kind) {
                TabKind.LAUNCHER -> TYPE_CATEGORY
                TabKind.SWITCH -> TYPE_TAB
                else -> null
            }
            HomeSectionType.MediumReview -> TYPE_CATEGORY.takeIf { kind == TabKind.LAUNCHER }
            HomeSectionType.HighReview -> TYPE_BUTTON.takeIf { kind == TabKind.LAUNCHER }
            // These four types log every non-EVENT kind as a plain tab.
            HomeSectionType.GeneralReview,
            HomeSectionType.GeneralEventAsk,
            HomeSectionType.GeneralPopularEvent,
            HomeSectionType.GeneralFirstVisitEvent -> TYPE_TAB
            else -> null
        }
        // HighReview alone sets objectIdx (tabIndex + 1) and prefers a non-blank hospitalName over
        // the trimmed tab text as id. Other branches leave objectIdx null.
        tabType?.let {
            if (type == HomeSectionType.HighReview) {
                val id = hospitalName?.takeIf { n -> n.isNotBlank() } ?: trimTrailingArrows(type, tabText)
                Log(section, TYPE_BUTTON, id, tabIndex + 1)
            } else {
                Log(section, it, trimTrailingArrows(type, tabText))
            }
        }
    }

    /**
     * Only GeneralFirstVisitEvent is logged, always with the fixed "more" button id.
     */
    fun buildFirstVisitLog(type: HomeSectionType?): Log? =
        if (type != HomeSectionType.GeneralFirstVisitEvent) null
        else resolveSectionName(type)?.let { Log(it, TYPE_BUTTON, MORE) }

    /**
     * The variant selects both the section label and the button id, so a scrap section always logs
     * the compare CTA.
     */
    fun buildCompareButtonLog(type: HomeSectionType?, variant: Variant): Log? {
        if (type != HomeSectionType.MediumEvent) return null
        val section = resolveSectionName(type, variant) ?: return null
        val id = when (variant) {
            Variant.MEDIUM_SCRAP -> CTA_COMPARE
            else -> CTA_RECENT_VIEWED_MORE
        }
        return Log(section, TYPE_BUTTON, id)
    }

    /**
     * Returns a fixed event name that does not depend on the section label; DEFAULT maps to the
     * recent-viewed name.
     */
    fun resolveMediumEventName(type: HomeSectionType?, variant: Variant): String? {
        if (type != HomeSectionType.MediumEvent) return null
        return if (variant == Variant.MEDIUM_SCRAP) "home_mid_scrap_event" else "home_mid_recent_viewed_event"
    }

    /**
     * Identical to buildMediumRecentViewedLog; the variant argument, not the function chosen,
     * decides the label.
     */
    fun buildMediumScrapLog(
        type: HomeSectionType?, variant: Variant, eventId: String?, index: Int,
    ): Log? = buildEventLog(type, variant, eventId, index)

    fun buildMediumRecentViewedLog(
        type: HomeSectionType?, variant: Variant, eventId: String?, index: Int,
    ): Log? = buildEventLog(type, variant, eventId, index)

    // GeneralEvent 는 섹션명 뒤에 '_최근 본' 을 붙임
    private fun buildEventLog(
        type: HomeSectionType?, variant: Variant, eventId: String?, index: Int,
    ): Log? {
        // Any type with a label is accepted here, not only MediumEvent; a null type returns null.
        val base = resolveSectionName(type, variant) ?: return null
        // For example, a base label "X" becomes "X_최근 본" for GeneralEvent.
        val section = if (type == HomeSectionType.GeneralEvent) "$base$RECENT_VIEWED_SUFFIX" else base
        return Log(section, CellKind.EVENT.objectType, eventId, index + 1)
    }

    /**
     * Only HighHospital is logged; cardIndex 0 gives objectIdx 1.
     */
    fun buildHighHospitalEventLog(
        type: HomeSectionType?, eventId: String?, cardIndex: Int,
    ): Log? {
        if (type != HomeSectionType.HighHospital) return null
        return resolveSectionName(type)?.let {
            Log(it, CellKind.EVENT.objectType, eventId, cardIndex + 1)
        }
    }

    // 섹션 타입과 target 에 따라 노출 로그 여부와 extra(is_recent_viewed, category)가 달라짐
    fun buildImpression(
        type: HomeSectionType?, variant: Variant, target: ImpressionTarget, selectedTabText: String?,
    ): Impression? {
        // A null label means no impression. The table below then chooses per type and target, and
        // unlisted types give null.
        val section = resolveSectionName(type, variant) ?: return null
        return when (type) {
            HomeSectionType.HighHospital -> when (target) {
                // The HighHospital container is marked as recent-viewed, while its carousel is
                // not.
                ImpressionTarget.CONTAINER -> Impression(section, mapOf(EXTRA_IS_RECENT_VIEWED to TRUE))
                ImpressionTarget.CAROUSEL -> Impression(section)
                ImpressionTarget.EVENT_TAB -> null
            }
            HomeSectionType.MediumEvent -> when (target) {
                ImpressionTarget.EVENT_TAB -> Impression(section)
                else -> null
            }
            HomeSectionType.GeneralEvent -> when (target) {
                ImpressionTarget.CAROUSEL -> Impression(section)
                ImpressionTarget.EVENT_TAB -> Impression(section, mapOf(EXTRA_IS_RECENT_VIEWED to TRUE))
                ImpressionTarget.CONTAINER -> null
            }
            HomeSectionType.GeneralEventAsk,
            HomeSectionType.GeneralPopularEvent,
            HomeSectionType.GeneralFirstVisitEvent -> if (target == ImpressionTarget.CAROUSEL)
                // The category extra is set only when tab text is non-null. These types are not
                // DefaultSearchSuggest, so no suffix is appended.
                Impression(section, trimTrailingArrows(type, selectedTabText)?.let { mapOf(EXTRA_CATEGORY to it) })
            else null
            else -> null
        }
    }

    // 기존 event_activity 파라미터를 빼고 새 값을 쿼리 끝에 붙인 뒤 fragment 를 되붙임
    fun withEventActivityParam(scheme: String, value: String): String {
        // The fragment is split off first so a '?' inside it is not read as the query start. For
        // example, "a/b?x=1&event_activity=old#top" with "new" gives
        // "a/b?x=1&event_activity=new#top", and "a/b" gives "a/b?event_activity=new".
        val hashIndex = scheme.indexOf('#')
        val fragment = if (hashIndex >= 0) scheme.substring(hashIndex) else ""
        val head = if (hashIndex >= 0) scheme.substring(0, hashIndex) else scheme
        val qIndex = head.indexOf('?')
        val pathPart = if (qIndex >= 0) head.substring(0, qIndex) else head
        val queryPart = if (qIndex >= 0) head.substring(qIndex + 1) else ""
        val params = if (queryPart.isEmpty()) emptyList()
        else queryPart.split('&').filter { it.isNotEmpty() && it.substringBefore('=') != EVENT_ACTIVITY }
        val newParams = params + "$EVENT_ACTIVITY=$value"
        return "$pathPart?${newParams.joinToString("&")}$fragment"
    }

    /**
     * HighHospital hospitals get the recent-viewed suffix and no objectIdx. GeneralFirstVisitEvent
     * logs the receive-all coupon button, and every other type gives null.
     */
    fun buildHospitalLog(type: HomeSectionType?, hospitalName: String?): Log? = when (type) {
        HomeSectionType.HighHospital -> resolveSectionName(type)?.let {
            Log(
                "${it}_최근 본",
                CellKind.HOSPITAL.objectType,
                hospitalName,
            )
        }
        HomeSectionType.GeneralFirstVisitEvent -> resolveSectionName(type)?.let { Log(
            objectSection = it,
            objectType = TYPE_BUTTON,
            objectId = COUPON_RECEIVE_ALL,
        ) }
        else -> null
    }
}
