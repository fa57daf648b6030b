/*
 * Contract for any object that reports its height as an integer.
 */
package com.ixverel.beautyplastic.compose.component.block

interface HeightProvider {
    fun height(): Int
}
