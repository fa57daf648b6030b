package com.ixverel.beautyplastic.view.custom

/**
 * Top-level compile-time constants are inlined where used; keep values 0 and 1 distinct.
 */
const val ON_SCROLL = 0

const val ON_SETTLED = 1
