/*
 * Aliases R.string ids under constant names; string entries are also spread over StringRes,
 * AppStrings, ResourceString, SystemString, Hospital2 and StringResources, so check those before
 * adding a duplicate.
 */
package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object StringIds {
    /**
     * askMessageClinic and askMessageEvent are distinct ids, so changing one text leaves the other
     * as it was.
     */
    const val askMessageClinic = R.string.ask_message_clinic
    const val askMessageEvent = R.string.ask_message_event
    const val cancel = R.string.cancel
    /**
     * The three comment_* status strings are separate from message_deleted below; edit each on its
     * own.
     */
    const val comment_blind = R.string.comment_blind
    const val comment_blocked = R.string.comment_blocked
    const val comment_deleted = R.string.comment_deleted
    const val comment_item_anony = R.string.comment_item_anony
    const val comment_item_writer = R.string.comment_item_writer
    const val comment_reply_item_me = R.string.comment_reply_item_me
    const val comment_writer_number = R.string.comment_writer_number
    const val dr_detail = R.string.dr_detail
    const val event_review_empty_button = R.string.event_review_empty_button
    const val event_review_empty_message = R.string.event_review_empty_message
    const val message_deleted = R.string.message_deleted
    const val missionButtonLabel = R.string.mission_button_label
    const val more_events = R.string.more_events
    /**
     * The prepayment*Title entries use camel case, unlike the snake_case prepayment_* ids in
     * StringRes.
     */
    const val prepaymentCategoryTitle = R.string.prepayment_category_title
    const val prepaymentFeatureListTitle = R.string.prepayment_feature_list_title
    const val prepaymentFeatureTitle = R.string.prepayment_feature_title
    const val prepaymentHourTitle = R.string.prepayment_hour_title
    const val prepaymentManagementServiceTitle = R.string.prepayment_management_service_title
    /**
     * section_event_categories_empty is its own id beside section_event_categories.
     */
    const val section_event_categories = R.string.section_event_categories
    const val section_event_categories_empty = R.string.section_event_categories_empty
    const val section_hospitals = R.string.section_hospitals
    const val section_reviews = R.string.section_reviews
    const val section_search_doctors = R.string.section_search_doctors
    const val share_dialog_title = R.string.share_dialog_title
    const val share_model_event = R.string.share_model_event
    const val share_one_doctor_event = R.string.share_one_doctor_event
    const val share_option_model = R.string.share_option_model
    const val share_option_one_doctor = R.string.share_option_one_doctor
    /**
     * titleDoctor, titleEvent and titleHospital differ from Hospital2's category_* ids, which
     * point to other string resources.
     */
    const val titleDoctor = R.string.title_doctor
    const val titleEvent = R.string.title_event
    const val titleHospital = R.string.title_hospital
}
