package com.ixverel.beautyplastic.compose.component.block

/**
 * ContentImageGettable under the name the image and display-ad models list.
 */
interface ContentImageProvider : ContentImageGettable
