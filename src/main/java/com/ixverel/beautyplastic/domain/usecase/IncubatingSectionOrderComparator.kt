/*
 * Orders sections by ascending sortOrder, with missing values last.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.ixverel.beautyplastic.model.content.incubating.IncubatingSection

class IncubatingSectionOrderComparator : Comparator<IncubatingSection> {
    override fun compare(o1: IncubatingSection, o2: IncubatingSection): Int {
        // Null counts as Int.MAX_VALUE, so it ties with a sortOrder actually equal to MAX_VALUE.
        val a = o1.sortOrder ?: Int.MAX_VALUE
        val b = o2.sortOrder ?: Int.MAX_VALUE
        return a.compareTo(b)
    }
}
