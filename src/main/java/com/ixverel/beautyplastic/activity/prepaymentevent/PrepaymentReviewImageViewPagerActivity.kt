package com.ixverel.beautyplastic.activity.prepaymentevent

/**
 * Fixed pagination limit of 3, private to this file.
 */
private const val PAGINATION_LIMIT = 3
