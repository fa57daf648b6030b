package com.ixverel.beautyplastic.compose.component.block

/**
 * What a section header draws behind and around its content: background color, padding and
 * thumbnail, as SectionHeaderItemComponent reads them.
 */
interface HeaderGettable : BackgroundColorGettable, PaddingGettable, ImageThumbnailGettable
