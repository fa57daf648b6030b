package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model shown as a display item. The composites that list it call no member of it.
 */
interface DisplayGettable
