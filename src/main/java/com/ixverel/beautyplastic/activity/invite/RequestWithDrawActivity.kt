package com.ixverel.beautyplastic.activity.invite

/**
 * Intent extra key; sender and receiver must use this exact string.
 */
const val EXTRA_BANKS = "extra_banks"
