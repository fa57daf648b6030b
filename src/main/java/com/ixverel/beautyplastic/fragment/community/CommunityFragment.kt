package com.ixverel.beautyplastic.fragment.community

/**
 * Community category ids are plain strings, so each value must be distinct.
 */
const val COMMUNITY_CATEGORY_REAL_TIME_TALKS_ID = "real_time_talks"
const val COMMUNITY_CATEGORY_TALK_ID = "talk"
const val COMMUNITY_CATEGORY_DOCTOR_QNA_ID = "doctor_qna"
const val COMMUNITY_CATEGORY_ANONYMOUS_ID = "anonymous"
