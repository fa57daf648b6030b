/*
 * Lets a child page ask its host to switch tabs for a given section header.
 */
package com.ixverel.beautyplastic.fragment.search

import com.ixverel.beautyplastic.model.content.etc.SectionHeader

interface OnPageChangeListener {
    /**
     * 탭 페이지 변경 요청
     */
    fun requestPageChange(sectionHeader: SectionHeader)
}
