package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model that sits at a position in its list. The composites that list it call no member of it.
 */
interface PositionGettable
