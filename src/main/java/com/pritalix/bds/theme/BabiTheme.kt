/*
 * Lists the two theme modes a theme can use, light and dark.
 */
package com.pritalix.bds.theme

enum class BabiTheme {
    LIGHT,
    DARK
}
