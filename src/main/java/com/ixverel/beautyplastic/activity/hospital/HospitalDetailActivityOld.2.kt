package com.ixverel.beautyplastic.activity.hospital

/**
 * Distinct ids for the share and scrap actions; the two values must stay different.
 */
const val SHARE_ID = 1
const val SCRAP_ID = 2
