package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's string resources, as the screens refer to them.
 */
object ResourceString {
    const val allAgreement = R.string.all_agreement
    const val allAgreementCaption = R.string.all_agreement_caption
    const val detailDescription = R.string.detail_description
    const val photoAgreementCaption = R.string.photo_agreement_caption
    const val photoAgreementFormat = R.string.photo_agreement_format
    const val photoOptionChecked = R.string.photo_option_checked
    const val photoOptionUnchecked = R.string.photo_option_unchecked
    const val textAgreement = R.string.text_agreement
}
