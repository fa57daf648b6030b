/*
 * Sealed page-state type whose one case holds a fragment's visibility and hidden flags.
 */
package com.ixverel.beautyplastic.compose

sealed class PageStatus {
    data class FragmentStatus(val userVisibleHint: Boolean, val hidden: Boolean) : PageStatus()
}
