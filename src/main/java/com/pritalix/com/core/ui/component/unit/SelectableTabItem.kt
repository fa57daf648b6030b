package com.pritalix.com.core.ui.component.unit

/**
 * Implemented by tab entries; key and label are both non-null strings.
 */
interface SelectableTabItem {
    /** 탭 식별용 고유 키 */
    val key: String

    /** 탭에 표시할 라벨 텍스트 */
    val label: String
}
