/*
 * Combines the display-related getter interfaces a post needs into one type, so a single
 * PostModelGettable value covers every capability listed. It declares no members of its own. Post
 * implements it and, for reportType, GetDateTimeName, GetExpirationDateTime and GetIdentity,
 * returns the implementations it inherits through this interface.
 */
package com.ixverel.beautyplastic.model.content

import com.ixverel.beautyplastic.compose.component.block.BlindMineGettable
import com.ixverel.beautyplastic.compose.component.block.ModelLikeGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.BlindGettable
import com.ixverel.beautyplastic.compose.component.block.CommentCountGettable
import com.ixverel.beautyplastic.compose.component.block.ContentBlockGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable
import com.ixverel.beautyplastic.compose.component.block.IdentityGettable
import com.ixverel.beautyplastic.compose.component.block.ShareableGettable
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * Adding or removing a parent here changes what every implementer, Post included, must provide.
 */
interface PostModelGettable : BlindMineGettable, ModelLikeGettable, ImageThumbnailGettable, ModelGettable, CountGettable,
                              CountBlock, ShareableGettable,
                              IdentityGettable, ViewCountGettable,
                              CommentCountGettable, ContentBlockGettable,
                              DateTimeGettable, BlindGettable,
                              DescriptionGettable
