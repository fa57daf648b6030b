package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model that can be shared. The composites that list it call no member of it.
 */
interface ShareableGettable
