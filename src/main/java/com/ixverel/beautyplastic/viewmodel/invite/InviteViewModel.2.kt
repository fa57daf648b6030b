package com.ixverel.beautyplastic.viewmodel.invite

/**
 * Top-level constant, visible to every file in this package.
 */
const val PAGE_COUNT = 20
