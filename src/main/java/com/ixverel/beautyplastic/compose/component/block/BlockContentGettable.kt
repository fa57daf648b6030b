package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model with a content block. The composites that list it call no member of it.
 */
interface BlockContentGettable
