package com.pritalix.com.core.ui.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 최소 단위 컴포넌트(Unit)에 대한 정보를 설명하기 위한 annotation 입니다.
 * @param message 해당 컴포넌트에 대한 설명을 입력합니다.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class UnitComponent(
    val message: String = "Unit 컴포넌트는 직접 사용이 권장되지 않습니다. 해당하는 Block 컴포넌트를 사용하세요.",
)
