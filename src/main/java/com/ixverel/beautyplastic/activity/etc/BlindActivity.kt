package com.ixverel.beautyplastic.activity.etc

/**
 * Top-level compile-time constant, readable anywhere without creating a class instance.
 */
const val EXTRA_SCHEME = "extra_scheme"
