/*
 * Combines the block-level getter interfaces into one contract that a text banner item component
 * reads, so a single model supplies background, title, pointed text, icon and button data. It adds
 * only getButtonAction, which returns the callback to run when the banner's button is pressed.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.compose.component.block.BackgroundColorGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonIconColorGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonIconProvider
import com.ixverel.beautyplastic.compose.component.block.IconColorable
import com.ixverel.beautyplastic.compose.component.block.ItemDescription
import com.ixverel.beautyplastic.compose.component.block.TitleColorProvider
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface TextBannerGettable:
    BackgroundColorGettable, PointedTextGettable, ModelGettable,
    TitleGettable2,
    TitleColorProvider,
    IconColorable,
    ButtonIconProvider,
    ButtonIconColorGettable,
    ItemDescription {

    fun getButtonAction(): () -> Unit

}
