/*
 * Maps a home section-component path to one section by its segment and type query values. Each
 * section carries its layout height, an empty-state message resource and a refresh-on-resume flag.
 * fromPath first checks that the path contains the section path, then parses the query by hand. It
 * returns the constant whose segment and type both match, or null.
 */
package com.ixverel.beautyplastic.model.content.home

import resources.ResourceIds

/**
 * 홈 섹션 컴포넌트(`/home/recommendations/section_component?segment=X&type=Y`)의
 * (segment, type) 조합을 식별한다.
 */
enum class HomeSectionType(
    val segment: String,
    val typeParam: String,
    val heightDp: Int = HEIGHT_UNSPECIFIED,
    /** 빈 상태 메시지 리소스 ID. */
    @Suppress("unused")
    val emptyMessageRes: Int = ResourceIds.emptyDefault,
    /** 재진입 시 새로고침이 필요한 섹션이면 true. */
    val refreshOnResume: Boolean = false,
) {
    /**
     * Keeps the default empty message.
     */
    DefaultSearchSuggest("default", "search", heightDp = 294),

    LowReview("low", "review", heightDp = 502, emptyMessageRes = ResourceIds.empty_review),

    LowCommunity("low", "community", heightDp = 218, emptyMessageRes = ResourceIds.empty_community),

    MediumReviewPrice("medium", "review_price", heightDp = 510, emptyMessageRes = ResourceIds.empty_review),
    MediumReview("medium", "review", heightDp = 540, emptyMessageRes = ResourceIds.empty_review),
    MediumEvent("medium", "event", heightDp = 204),

    HighReview("high", "review", heightDp = 494, emptyMessageRes = ResourceIds.empty_review),
    HighHospital("high", "hospital", heightDp = 345, emptyMessageRes = ResourceIds.empty_hospital),

    GeneralEvent("general", "event", heightDp = 442, emptyMessageRes = ResourceIds.empty_event),
    GeneralReview("general", "review", heightDp = 398, emptyMessageRes = ResourceIds.empty_review),
    GeneralEventAsk("general", "event_ask", heightDp = 402, emptyMessageRes = ResourceIds.empty_event),
    GeneralPopularEvent("general", "popular_event", heightDp = 402, emptyMessageRes = ResourceIds.empty_event),
    /**
     * This is the only section that asks for a refresh on re-entry.
     */
    GeneralFirstVisitEvent("general", "first_visit_event", heightDp = 485, emptyMessageRes = ResourceIds.empty_event, refreshOnResume = true);

    companion object {
        /**
         * Means the section has no fixed height.
         */
        const val HEIGHT_UNSPECIFIED = 0
        private const val SECTION_COMPONENT = "/home/recommendations/section_component"
        private const val SEGMENT = "segment"
        private const val TYPE = "type"
        private const val SEGMENT_GENERAL = "general"

        /** 경로에 섹션 컴포넌트 경로가 포함되어 있는지 검사한다. */
        fun isSectionComponentPath(path: String): Boolean = path.contains(SECTION_COMPONENT)

        fun fromPath(path: String): HomeSectionType? {
            if (!isSectionComponentPath(path)) return null
            // A missing segment means general, so "…/section_component?type=event" resolves to
            // GeneralEvent.
            val segment = path.getQueryParameter(SEGMENT) ?: SEGMENT_GENERAL
            // A missing or empty type gives null, since a section cannot be chosen without it.
            val type = path.getQueryParameter(TYPE) ?: return null
            // Every (segment, typeParam) pair is distinct, so at most one constant matches. An
            // unknown combination gives null.
            return entries.firstOrNull { it.segment == segment && it.typeParam == type }
        }

        /**
         * Takes the first pair whose name matches, without URL decoding. For "a=1&type=review",
         * asking for "type" returns "review".
         */
        private fun String.getQueryParameter(name: String): String? =
            substringAfter('?', "")
                .takeIf { it.isNotEmpty() }
                ?.split('&')
                ?.firstNotNullOfOrNull { pair ->
                    val idx = pair.indexOf('=')
                    // Skips pairs that have no '=' or an empty name. An empty value counts as
                    // absent, and any later '=' stays part of the value.
                    if (idx > 0 && pair.substring(0, idx) == name) pair.substring(idx + 1).takeIf { it.isNotEmpty() } else null
                }
    }
}
