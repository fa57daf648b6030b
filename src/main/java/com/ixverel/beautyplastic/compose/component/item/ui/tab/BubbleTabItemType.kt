package com.ixverel.beautyplastic.compose.component.item.ui.tab

/** The tab data of a bubble tab row: its text and whether it shows the new badge. */
typealias BubbleTabItem = com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
