package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model with an info block. The composites that list it call no member of it.
 */
interface BlockInfoGettable
