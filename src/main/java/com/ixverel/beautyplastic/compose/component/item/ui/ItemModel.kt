/*
 * Sealed root of item models, so when over its subtypes can be exhaustive.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

sealed class ItemModel
