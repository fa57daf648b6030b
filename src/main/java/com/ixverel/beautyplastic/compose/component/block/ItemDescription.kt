package com.ixverel.beautyplastic.compose.component.block

/**
 * The description line of an item whose highlighted part (the pointed text and its colour) the
 * item blocks draw.
 */
interface ItemDescription : PointedTextGettable
