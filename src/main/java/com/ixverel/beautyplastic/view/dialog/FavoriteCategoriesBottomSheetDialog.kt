package com.ixverel.beautyplastic.view.dialog

/**
 * Most columns a row may hold.
 */
private const val MAX_COLUMN_COUNT = 4
