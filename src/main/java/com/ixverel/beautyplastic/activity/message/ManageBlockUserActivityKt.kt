/*
 * Declares one compile-time constant, reachable from Java through the ManageBlockUserActivityKt
 * class.
 */
@file:JvmName("ManageBlockUserActivityKt")

package com.ixverel.beautyplastic.activity.message

const val REFRESH_RESULT_CODE = 102
