package com.ixverel.beautyplastic.compose.component.item

/**
 * Only two sizes exist, so a `when` over this enum needs both branches.
 */
enum class MultiLineTextFieldSize {
    SMALL,
    LARGE;
}
