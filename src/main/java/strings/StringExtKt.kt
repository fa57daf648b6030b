package strings

import com.ixverel.beautyplastic.R

/**
 * Readable names for the string resources of the review photo step.
 */
object StringExtKt {
    const val scrollToAgreementText = R.string.scroll_to_agreement_text
    const val sensitiveAgreementText = R.string.sensitive_agreement_text
}
