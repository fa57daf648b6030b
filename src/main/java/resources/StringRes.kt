/*
 * Aliases R.string ids under constant names in camel case, snake_case and, for DETAIL_LABEL, upper
 * case; each is an Int id that Resources.getString or ResourceProvider.getString turns into text.
 */
package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object StringRes {
    const val allTagsLabel = R.string.all_tags_label
    /**
     * The four ask_completed_popup_* ids are separate strings, so a wording change to the popup
     * touches each one.
     */
    const val ask_completed_popup_cancel_button = R.string.ask_completed_popup_cancel_button
    const val ask_completed_popup_go_button = R.string.ask_completed_popup_go_button
    const val ask_completed_popup_message = R.string.ask_completed_popup_message
    const val ask_completed_popup_title = R.string.ask_completed_popup_title
    const val askCountMessage = R.string.ask_count_message
    const val asked_doctor_list_page_name = R.string.asked_doctor_list_page_name
    const val deleted_user_dialog_message = R.string.deleted_user_dialog_message
    const val deleted_user_dialog_title = R.string.deleted_user_dialog_title
    const val DETAIL_LABEL = R.string.detail_label
    /**
     * dialog_confirm and ok are different ids, so changing one leaves the other.
     */
    const val dialog_confirm = R.string.dialog_confirm
    /**
     * The hospitalInfo* ids are separate, one per entry; hospitalInfoSpecialistCount differs from
     * hospitalInfoSpecialist.
     */
    const val hospitalInfoAnesthesia = R.string.hospital_info_anesthesia
    const val hospitalInfoCctv = R.string.hospital_info_cctv
    const val hospitalInfoFemale = R.string.hospital_info_female
    const val hospitalInfoNight = R.string.hospital_info_night
    const val hospitalInfoRecoveryRoom = R.string.hospital_info_recovery_room
    const val hospitalInfoSpecialist = R.string.hospital_info_specialist
    const val hospitalInfoSpecialistCount = R.string.hospital_info_specialist_count
    const val hospitalListEmpty = R.string.hospital_list_empty
    /**
     * label_CrossEvent keeps upper-case letters that its resource, label_cross_event, does not
     * have.
     */
    const val label_1to1_doctor = R.string.label_1to1_doctor
    const val label_CrossEvent = R.string.label_cross_event
    const val label_review_category = R.string.label_review_category
    const val manage_block_user_page_name = R.string.manage_block_user_page_name
    const val ok = R.string.ok
    /**
     * The two prepayment_event_amount_guide_line_* ids are separate, one per numbered line.
     */
    const val prepayment_event_amount_guide_line_1 = R.string.prepayment_event_amount_guide_line_1
    const val prepayment_event_amount_guide_line_2 = R.string.prepayment_event_amount_guide_line_2
    const val prepayment_event_cancellation_and_refund_title = R.string.prepayment_event_cancellation_and_refund_title
    const val prepayment_event_payment_amount_text = R.string.prepayment_event_payment_amount_text
    const val prepayment_onsite_payment_terms_title = R.string.prepayment_onsite_payment_terms_title
    const val prepayment_promotion_code_empty_msg = R.string.prepayment_promotion_code_empty_msg
    const val rankingEmpty = R.string.ranking_empty
    const val relatedKeywordTitle = R.string.related_keyword_title
    const val relatedKeywordTooltip = R.string.related_keyword_tooltip
    const val side_effect_reviews_title = R.string.side_effect_reviews_title
    /**
     * trendingKeywordTitle and trendingUpdatedAt are separate ids, as are relatedKeywordTitle and
     * relatedKeywordTooltip above.
     */
    const val trendingKeywordTitle = R.string.trending_keyword_title
    const val trendingUpdatedAt = R.string.trending_updated_at
    const val unblock_complete_toast = R.string.unblock_complete_toast
    /**
     * defamationTitle and youtubeTitle come after the other entries rather than in name order.
     */
    const val defamationTitle = R.string.defamation_title
    const val youtubeTitle = R.string.youtube_title
}
