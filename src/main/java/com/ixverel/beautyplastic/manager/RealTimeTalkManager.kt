package com.ixverel.beautyplastic.manager

/**
 * File-private, so only code in this file can read it.
 */
private const val REAL_TIME_TALK_LIMIT_COUNT: Int = 50
