/*
 * Lists the my-page menu entries. Each entry ties a string resource for its label to a flag
 * marking whether it opens a new section.
 */
package com.ixverel.beautyplastic.activity.mypage.model

import com.ixverel.beautyplastic.R

/**
 * sectionStart defaults to false. Six entries set it to true: MY_POST_ITEM,
 * PREPAYMENT_EVENT_PURCHASED_ITEM, EVENT_ASKED_LIST_ITEM, SCRAP_EVENT_ITEM,
 * SUBSCRIBE_PRITALIX_ITEM and HELP_ITEM.
 */
enum class MyPageMenu(val stringId: Int, val sectionStart: Boolean = false) {
    MY_POST_ITEM(
        R.string.activity_mypage_menu_button_my_post,
        sectionStart = true
    ),
    PREPAYMENT_EVENT_PURCHASED_ITEM(
        R.string.activity_mypage_menu_button_prepayment_event_purchased,
        sectionStart = true
    ),
    PREPAYMENT_EVENT_QNA_ITEM(
        R.string.activity_mypage_menu_button_prepayment_event_qna
    ),
    ONSITE_PAYMENT_LIST_ITEM(
        R.string.activity_mypage_menu_button_onsite_payment
    ),
    /**
     * Here the bare true is passed positionally as sectionStart, which has the same effect as the
     * named form used in the first two entries.
     */
    EVENT_ASKED_LIST_ITEM(
        R.string.activity_mypage_menu_button_event_asked,
        true
    ),
    DOCTOR_ASKED_LIST_ITEM(
        R.string.activity_mypage_menu_button_doctor_asked
    ),
    EVENT_SURVEY_LIST_ITEM(
        R.string.activity_mypage_menu_button_event_survey
    ),
    SCRAP_EVENT_ITEM(
        R.string.activity_mypage_menu_button_scrap_event,
        true
    ),
    SCRAP_REVIEW_ITEM(
        R.string.activity_mypage_menu_button_scrap_review
    ),
    SCRAP_EVENT_ASK_MEMO_ITEM(
        R.string.activity_mypage_menu_button_scrap_event_ask_memo
    ),
    LIKE_HOSPITAL_ITEM(
        R.string.activity_mypage_menu_button_like_hospital
    ),
    LIKE_DOCTOR_ITEM(
        R.string.activity_mypage_menu_button_like_doctor
    ),
    SCRAP_TALK_ITEM(
        R.string.activity_mypage_menu_button_scrap_talk
    ),
    SCRAP_VIDEO_ITEM(
        R.string.activity_mypage_menu_button_scrap_video
    ),
    SUBSCRIBE_PRITALIX_ITEM(
        R.string.activity_mypage_menu_button_subscribe_pritalix,
        true
    ),
    HELP_ITEM(
        R.string.activity_mypage_menu_button_help,
        true
    ),
    SUGGESTION_ITEM(
        R.string.activity_mypage_menu_button_suggestion
    ),
    SETTINGS_NOTICE(
        R.string.activity_mypage_menu_button_settings_notice
    ),
    SETTINGS_ITEM(
        R.string.activity_mypage_menu_button_settings
    )
}
