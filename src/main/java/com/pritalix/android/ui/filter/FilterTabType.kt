/*
 * Enumerates seven filter tabs, each carrying a fixed label string.
 */
package com.pritalix.android.ui.filter

// Filter tabs with their display labels.
enum class FilterTabType(
    val label: String
) {
    /**
     * Declaration order here sets each constant's ordinal and the values() order.
     */
    CATEGORY("\uBD80\uC704/\uC2DC\uC220"),
    CONCERN("\uBDF0\uD2F0\uACE0\uBBFC"),
    REGION("\uC9C0\uC5ED"),
    PRICE("\uAC00\uACA9"),
    GENDER("\uC131\uBCC4"),
    CAREER("\uACBD\uB825"),
    OPERATING_TIME("\uC9C4\uB8CC\uC2DC\uAC04")
}
