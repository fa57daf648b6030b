package com.ixverel.beautyplastic.compose.component.block

/**
 * ProfileImageThumbnailGettable under the name some models list.
 */
interface ProfileImageGettable : ProfileImageThumbnailGettable
