/*
 * Gives screens constant names for string resource ids from the generated R class. Each entry is
 * an Int id, not the text, and is turned into text against a Context or in Compose when shown.
 */
package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object Strings {
    /**
     * A const val accepts only compile-time constants, so each R.string field used here must be
     * final in this module's R class. Renaming or removing a resource in XML breaks the matching
     * line at compile time.
     */
    const val aiResultFabEmptyLabel = R.string.ai_result_fab_empty_label
    const val aiResultFabLabel = R.string.ai_result_fab_label
    /**
     * The names mix snake_case and camelCase. Callers must use each one exactly as declared,
     * because the object adds no aliases.
     */
    const val badge_best = R.string.badge_best
    const val badge_liked = R.string.badge_liked
    const val badge_vote = R.string.badge_vote
    const val benefit_empty_button = R.string.benefit_empty_button
    const val benefit_empty_description = R.string.benefit_empty_description
    const val benefit_empty_title = R.string.benefit_empty_title
    const val buttonLabel = R.string.button_label
    const val cancel = R.string.cancel
    const val cancelEditButton = R.string.cancel_edit_button
    const val confirm = R.string.confirm
    const val deletePhoto = R.string.delete_photo
    const val editButton = R.string.edit_button
    const val emailLogin = R.string.email_login
    const val emailTooLong = R.string.email_too_long
    const val emailVerificationSentFormat = R.string.email_verification_sent_format
    const val emailVerificationTitle = R.string.email_verification_title
    const val enterVerificationCode = R.string.enter_verification_code
    const val event_ask_memo_detail_title = R.string.event_ask_memo_detail_title
    const val kakaoLogin = R.string.kakao_login
    const val leave_dialog_check = R.string.leave_dialog_check
    const val leave_dialog_message = R.string.leave_dialog_message
    const val leave_success = R.string.leave_success
    const val leave_title = R.string.leave_title
    const val noData = R.string.no_data
    const val page_leave = R.string.page_leave
    const val page_leave_survey = R.string.page_leave_survey
    const val profileEditPageName = R.string.profile_edit_page_name
    const val rate = R.string.rate
    const val report = R.string.report
    const val review_single_badge = R.string.review_single_badge
    const val searchEmptyButton = R.string.search_empty_button
    const val searchEmptyDescription = R.string.search_empty_description
    const val searchEmptyTitle = R.string.search_empty_title
    const val selectPhoto = R.string.select_photo
    const val smsRetrieveFailed = R.string.sms_retrieve_failed
}
