package com.pritalix.com.core.ui.theme.color

/**
 * 디자인 시스템의 투명도(Opacity) 상수입니다.
 * 객체(object)로 그룹화하여 관리하며, 모든 투명도 값은 상수로 정의합니다.
 */
object AtomicOpacity {
    /**
     * Alpha fractions from 0 to 1; the suffix is the percent, so o3 is 0.03.
     */
    const val o3 = 0.03f
    const val o5 = 0.05f
    const val o10 = 0.1f
    const val o20 = 0.2f
    const val o50 = 0.5f
    const val o70 = 0.7f
    const val o90 = 0.9f
}
