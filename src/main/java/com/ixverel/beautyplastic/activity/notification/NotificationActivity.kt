package com.ixverel.beautyplastic.activity.notification

/**
 * The result code must differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), which 102
 * does.
 */
const val REFRESH_REQUEST_CODE = 101
const val REFRESH_RESULT_CODE = 102
