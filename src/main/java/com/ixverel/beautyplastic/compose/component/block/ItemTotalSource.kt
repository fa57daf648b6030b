/*
 * Declares a single read-only integer `total` for implementers to supply.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ItemTotalSource {
    val total: Int
}
