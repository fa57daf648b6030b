/*
 * Defines a one-method callback with no arguments and no return value.
 */
package com.ixverel.beautyplastic.fragment

interface FabClickInterface {
    fun fabClick()
}
