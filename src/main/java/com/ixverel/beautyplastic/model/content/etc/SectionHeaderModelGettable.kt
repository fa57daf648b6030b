/*
 * Combines ModelGettable with eight component getter contracts into one interface, so a section
 * header model implements a single type and any code that needs all of those getters can accept
 * that one type; it declares no members of its own.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonIconColorGettable
import com.ixverel.beautyplastic.compose.component.block.ClickableGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.HeaderGettable
import com.ixverel.beautyplastic.compose.component.block.MoreTextGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface SectionHeaderModelGettable :
    ModelGettable,
    TitleGettable,
    PointedTextGettable,
    DescriptionGettable2,
    MoreTextGettable,
    SingleBadgeGettable,
    ButtonIconColorGettable,
    HeaderGettable,
    ClickableGettable
{
}
