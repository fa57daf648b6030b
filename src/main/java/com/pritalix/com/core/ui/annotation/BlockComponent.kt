package com.pritalix.com.core.ui.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Block Component(Main, Feature,..) 컴포넌트에 대한 설명을 표시하는 annotation 입니다.
 * @param description 컴포넌트에 대한 설명을 입력합니다.
 * @param units 해당 컴포넌트에서 사용된 Unit 컴포넌트를 입력합니다.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class BlockComponent(
    val description: String = "",
    val units: Array<String> = [],
)
