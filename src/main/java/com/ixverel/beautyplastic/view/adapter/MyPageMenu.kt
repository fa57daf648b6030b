/*
 * Lists the My Page menu entries in declaration order. Each entry has a string resource for its
 * title and a flag for whether it starts a new visual section.
 */
package com.ixverel.beautyplastic.view.adapter

import androidx.annotation.StringRes

import com.ixverel.beautyplastic.R

enum class MyPageMenu(
    @StringRes
    val stringId : Int,
    val sectionStart : Boolean = false
) {
    /**
     * The first entry is marked as a section start, so the menu opens with a gap after whatever
     * row comes before it.
     */
    MY_POST_ITEM(R.string.my_post, true),
    PREPAYMENT_EVENT_PURCHASED_ITEM(R.string.purchased_prepayment_event, true),
    PREPAYMENT_EVENT_QNA_ITEM(R.string.title_prepayment_event_qna),
    EVENT_ASKED_LIST_ITEM(R.string.event_ask_history, true),
    DOCTOR_ASKED_LIST_ITEM(R.string.event_asked_list),
    EVENT_SURVEY_LIST_ITEM(R.string.event_evaluate),
    SCRAP_EVENT_ITEM(R.string.scrap_event, true),
    SCRAP_REVIEW_ITEM(R.string.scrap_review),
    SCRAP_EVENT_ASK_MEMO_ITEM(R.string.scrap_event_ask_memo),
    LIKE_HOSPITAL_ITEM(R.string.like_hospital),
    LIKE_DOCTOR_ITEM(R.string.like_doctor),
    SCRAP_TALK_ITEM(R.string.scrap_talk),
    SCRAP_VIDEO_ITEM(R.string.one_doctor_liked_list),
    SUBSCRIBE_PRITALIX_ITEM(R.string.subscribe_pritalix, true),
    SETTINGS_NOTICE(R.string.title_notice, true),
    SETTINGS_ITEM(R.string.title_setting),
    HELP_ITEM(R.string.customer_center),
}
