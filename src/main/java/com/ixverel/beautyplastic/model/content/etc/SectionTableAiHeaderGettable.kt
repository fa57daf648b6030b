/*
 * Groups five getter contracts, including an image thumbnail getter and two title getters, into
 * the single type that SectionTableAiHeader implements; it adds no members.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface SectionTableAiHeaderGettable :
    ImageThumbnailGettable, ModelGettable,
    TitleGettable,
    TitleGettable2,
    PointedTextGettable
{
}
