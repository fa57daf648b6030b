/*
 * Defines the intent extra key under which a result mode travels.
 */
package com.ixverel.beautyplastic.activity.event

const val RESULT_MODE_EXTRA_KEY = "extra_result_mode"
private const val DEFAULT_RESULT_MODE = 4
