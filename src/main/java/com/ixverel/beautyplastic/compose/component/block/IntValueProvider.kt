package com.ixverel.beautyplastic.compose.component.block

/**
 * Int 값을 제공하는 인터페이스
 */
fun interface IntValueProvider {
    /**
     * Int 값을 반환
     *
     * @return 제공할 Int 값
     */
    fun getValue2(): Int
}
