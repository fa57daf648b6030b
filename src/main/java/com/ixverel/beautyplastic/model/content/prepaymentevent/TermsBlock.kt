package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * A block of terms text: its type and the segments it is made of.
 */
data class TermsBlock(
    val type: String? = null,
    val segments: List<TermsSegment>? = null,
) {
    /**
     * Null when the type is missing or is not one of the listed values.
     */
    val resolvedType: Type?
        get() = Type.fromValue(type)

    enum class Type(val value: String) {
        HEADING("heading"),
        BULLET("bullet"),
        NOTE("note"),
        ;

        companion object {
            /**
             * Matches the wire value exactly and case-sensitively.
             */
            fun fromValue(value: String?): Type? = entries.firstOrNull { it.value == value }
        }
    }
}
