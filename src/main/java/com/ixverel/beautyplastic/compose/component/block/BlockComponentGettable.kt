package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model drawn as a block component. The composites that list it call no member of it.
 */
interface BlockComponentGettable
