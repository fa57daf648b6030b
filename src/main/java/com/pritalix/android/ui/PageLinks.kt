/*
 * Holds optional next and previous page directions, each null by default.
 */
package com.pritalix.android.ui

import com.pritalix.android.data.common.PageDirection

data class PageLinks(
    val next: PageDirection.Next? = null,
    val previous: PageDirection.Previous? = null
)
