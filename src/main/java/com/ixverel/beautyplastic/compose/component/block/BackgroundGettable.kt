package com.ixverel.beautyplastic.compose.component.block

/**
 * BackgroundImageGettable under the name some models list.
 */
interface BackgroundGettable : BackgroundImageGettable
