/*
 * Exposes an image model's content image and whether its full view is shown.
 */
package com.ixverel.beautyplastic.model.content.image

import com.ixverel.beautyplastic.compose.component.block.ContentImageProvider
import com.ixverel.beautyplastic.model.ModelGettable

interface ImageGettable : ModelGettable, ContentImageProvider{
    val isFullImageShown: Boolean
}
