package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model that shows a price. The composites that list it call no member of it.
 */
interface PriceDisplayProvider
