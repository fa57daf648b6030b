package com.ixverel.beautyplastic.compose.component.block

/**
 * ImageThumbnailGettable under the name the event, exhibition and tab models list.
 */
interface ThumbnailGettable : ImageThumbnailGettable
