package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object AppStrings {
    const val doctorAnswerBannerText = R.string.doctor_answer_banner_text
    const val doctorAnswerSectionTitle = R.string.doctor_answer_section_title
    const val imageSavedMessage = R.string.image_saved_message
    const val qnaUspSectionTitle = R.string.qna_usp_section_title
}
