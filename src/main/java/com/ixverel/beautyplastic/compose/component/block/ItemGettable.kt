package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model drawn as an item. The composites that list it call no member of it.
 */
interface ItemGettable
