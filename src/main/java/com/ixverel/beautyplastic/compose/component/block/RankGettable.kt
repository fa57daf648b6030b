package com.ixverel.beautyplastic.compose.component.block

/**
 * Marks a model that carries a rank. The composites that list it call no member of it.
 */
interface RankGettable
