package com.ixverel.beautyplastic.viewmodel.filter

/**
 * A const val is inlined at use sites, so changing it requires recompiling callers.
 */
const val LIMIT_SELECT_FAVORITE_REGION_COUNT = 2
