/*
 * Lists the two theme choices, light and dark, as enum constants.
 */
package com.pritalix.android.gallerypicker.theme

enum class BabiTheme {
    LIGHT,
    DARK,
}
