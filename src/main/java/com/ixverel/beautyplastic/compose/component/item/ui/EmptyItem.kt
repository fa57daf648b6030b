/*
 * Single shared ItemModel instance for items that carry no data.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

object EmptyItem : ItemModel()
