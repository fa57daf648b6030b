package com.ixverel.beautyplastic.compose.component.block

/**
 * The thumbnail a carousel cell shows, as ReviewCarouselItemComponent reads it.
 */
interface CarouselItemGettable : ImageThumbnailGettable
