/*
 * Declares a single read-only integer `count` for implementers to supply.
 */
package com.ixverel.beautyplastic.compose.component.block

interface CountSource {
    val count: Int
}
