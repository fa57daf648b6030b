package com.ixverel.beautyplastic.viewmodel.search

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Debounce window of 500 milliseconds, declared at top level so it can be shared.
 */
val debounceDelay: Duration = 500.toDuration(DurationUnit.MILLISECONDS)
