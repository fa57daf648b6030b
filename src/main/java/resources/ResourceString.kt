package resources

import com.ixverel.beautyplastic.R

/**
 * Readable names for the app's id resources, as the screens refer to them.
 */
object ResourceString {
    const val allAgreement = R.id.all_agreement
    const val allAgreementCaption = R.id.all_agreement_caption
    const val detailDescription = R.id.detail_description
    const val photoAgreementCaption = R.id.photo_agreement_caption
    const val photoAgreementFormat = R.id.photo_agreement_format
    const val photoOptionChecked = R.id.photo_option_checked
    const val photoOptionUnchecked = R.id.photo_option_unchecked
    const val textAgreement = R.id.text_agreement
}
