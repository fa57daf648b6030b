/*
 * Titled list of terms blocks. Two instances are equal when both the title and the list match, and
 * the list compares element by element through TermsBlock equality.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * JvmName on both getters keeps them from clashing with the explicit getTitle and getBlocks.
 */
class PaymentTerms(@get:JvmName("titleValue") val title: String? = null, @get:JvmName("blocksValue") val blocks: List<TermsBlock>? = null) {

    fun getBlocks(): List<TermsBlock>? {
        return blocks
    }

    fun getTitle(): String? {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentTerms) return false

        if (title != other.title) return false
        if (blocks != other.blocks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (blocks?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentTerms(title=$title, blocks=$blocks)"
    }

}
