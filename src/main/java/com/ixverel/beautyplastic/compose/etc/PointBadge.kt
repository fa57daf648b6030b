/*
 * Defines two badge variants, one holding a count and one a point value, sharing a scheme,
 * optional icon and text, and a click callback that defaults to doing nothing.
 */
package com.ixverel.beautyplastic.compose.etc

/**
 * Sealed, so a when over both subtypes is exhaustive without an else branch.
 */
sealed class PointBadge {
    abstract val scheme: String
    abstract val icon: Int?
    abstract val badgeText: String?
    abstract val onClick: () -> Unit

    data class WritableCount(
        val count: Int,
        override val scheme: String,
        override val icon: Int? = null,
        override val badgeText: String? = null,
        override val onClick: () -> Unit = {}
    ) : PointBadge()

    data class Accruable(
        val point: Int,
        override val scheme: String,
        override val icon: Int? = null,
        override val badgeText: String? = null,
        override val onClick: () -> Unit = {}
    ) : PointBadge()
}
