package com.ixverel.beautyplastic.compose.component.block

/**
 * ImageThumbnailGettable under the name the event tab model lists.
 */
interface ThumbnailBlockGettable : ImageThumbnailGettable
