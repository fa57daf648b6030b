/*
 * Groups the thumbnail, title, category-ad action and model-detail contracts that a YouTube video
 * item must provide into one type.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.ModelDetailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2

interface YoutubeVideoGettable : ImageThumbnailGettable, TitleGettable2, CategoryAdAction, ModelDetailGettable
