package com.sendbird.android.annotation

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * AIChatBotExperimental
 *
 * This annotation indicates that the API or feature is experimental and may be subject to change in the future.
 * Usages of the annotated class or function require an explicit opt-in.
 */
@RequiresOptIn(
    "This API is experimental. It may be changed in the future without notice."
)
/**
 * RequiresOptIn markers need BINARY or RUNTIME retention so the opt-in check still applies to
 * callers in other modules.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class AIChatBotExperimental
