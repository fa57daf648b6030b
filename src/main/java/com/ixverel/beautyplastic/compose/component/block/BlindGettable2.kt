package com.ixverel.beautyplastic.compose.component.block

/**
 * BlindMineGettable under the name some models list.
 */
interface BlindGettable2 : BlindMineGettable
