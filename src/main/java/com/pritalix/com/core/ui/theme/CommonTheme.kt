/*
 * Names the two theme modes that CommonMaterialTheme chooses between, light and dark.
 */
package com.pritalix.com.core.ui.theme

enum class CommonTheme {
    LIGHT,
    DARK
}
