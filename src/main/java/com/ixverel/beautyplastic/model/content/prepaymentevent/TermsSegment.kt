/*
 * A segment of terms text is a link only when emphasis equals link, and hasNonEmptyLink also needs
 * a non-empty link.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

data class TermsSegment(
    val text: String? = null,
    private val emphasis: String? = null,
    val link: String? = null,
) {
    val isLink: Boolean
        get() = emphasis == EMPHASIS_LINK

    fun hasNonEmptyLink(): Boolean = isLink && !link.isNullOrEmpty()

    companion object {
        private const val EMPHASIS_LINK = "link"
    }
}
