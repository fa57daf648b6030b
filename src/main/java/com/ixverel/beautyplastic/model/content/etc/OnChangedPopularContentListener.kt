/*
 * Gets notified when the popular-content toggle changes and which content type.
 */
package com.ixverel.beautyplastic.model.content.etc

interface OnChangedPopularContentListener {
    fun onChanged(
        toggle: Boolean,
        type: HomePopularSectionHeader.PopularContentType?
    )
}
