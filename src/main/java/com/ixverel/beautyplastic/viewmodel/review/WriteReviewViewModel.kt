package com.ixverel.beautyplastic.viewmodel.review

/**
 * Internal, so other files in this module can read it; the limits below are private to this file.
 */
internal val PRICE_LIMIT_ARRAY: List<Long> = listOf(
    1111100L,
    2222200L,
    3333300L,
    4444400L,
    5555500L,
    6666600L,
    7777700L,
    8888800L,
    9999900L,
    11111000L,
    22222000L,
    33333000L,
    1234500L,
    12345000L
)

const val PRICE_LIMIT_MAX: Int = 90_000_000

private const val PRICE_LIMIT_EVENT_STANDARD: Int = 20_000

private const val PRICE_LIMIT_EVENT_STANDARD_UNDER_MAXIMUM: Int = 1_000

private const val PRICE_LIMIT_EVENT_STANDARD_OVER_MAXIMUM: Int = 10_000

private const val PRICE_LIMIT_AUTO_CUTTING: Long = 100L
