/*
 * Groups the getter contracts that a highlight-banner talk item must provide into one type, so a
 * single value can supply all of them.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.CommentCountGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.ModelServiceTypeGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * Adds no members of its own; it only combines the badge, title, description, thumbnail,
 * view-count, comment-count and service-type getters.
 */
interface HighlightBannerTalkGettable : ModelGettable, ThumbnailBadgeGettable, TitleGettable,
    DescriptionGettable, ImageThumbnailGettable, ViewCountGettable, CommentCountGettable, ModelServiceTypeGettable
