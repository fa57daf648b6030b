package com.ixverel.beautyplastic.activity.talk

/**
 * This is the upper limit on input count.
 */
private const val MAX_INPUT_COUNT = 1000
/**
 * This is the fewest input count accepted for writing.
 */
private const val MIN_WRITE_INPUT_COUNT = 10
