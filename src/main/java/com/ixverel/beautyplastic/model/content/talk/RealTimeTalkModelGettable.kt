/*
 * Merges eight block getter interfaces into one type and declares nothing of its own, so any class
 * implementing it must supply the members of all eight, and one object can then be handed to any
 * compose block that takes one of those getters.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.DateTimeGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.MemberCountGettable
import com.ixverel.beautyplastic.compose.component.block.RealInfoGettable
import com.ixverel.beautyplastic.compose.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable

interface RealTimeTalkModelGettable : ImageThumbnailGettable,
    TitleGettable,
    DescriptionGettable,
    SingleBadgeGettable,
    BadgeListGettable,
    MemberCountGettable,
    DateTimeGettable,
    RealInfoGettable
