/*
 * Pairs an optional attribute name with its value for display.
 */
package com.ixverel.beautyplastic.viewmodel.event

data class OptionAttributePair(
    val name: String?,
    val value: String
) {

    val displayText: String
        get() {
            val currentName = name
            // A null or blank name yields just the value; name "Size" with value "L" gives "Size
            // L".
            return if (currentName.isNullOrBlank()) value else "$currentName $value"
        }
}
