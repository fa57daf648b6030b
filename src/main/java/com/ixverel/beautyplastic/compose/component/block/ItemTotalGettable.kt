package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a header that counts the items below it. The composites that list it call no member of it.
 */
interface ItemTotalGettable
