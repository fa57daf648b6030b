package com.ixverel.beautyplastic.activity.home

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

/**
 * Nested scroll connection that keeps every default behaviour and consumes nothing.
 */
class ReviewListNestedScrollConnection internal constructor() : NestedScrollConnection
